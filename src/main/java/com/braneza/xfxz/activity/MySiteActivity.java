/*
 * Shows a grid of ten icon tiles and opens a screen for the tapped tile, but only when the saved
 * login flag is set. onCreate reads that flag from the "logininfo" preferences, then builds the
 * views, sets the title and wires the back button, in that order because the later steps use views
 * found in initView. Taps on the grid reach onItemClick, which turns the tile position into an
 * Intent; the back arrow reaches onClick and closes the screen.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.fragment.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MySiteActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mTopViewBack;
    private TextView mTopViewText;
    private MyGridView gridView; //网格显示缩略图
    private SharedPreferences mSharedPreferences;
    private ArrayList<Map<String, Object>> data_list;
    private SimpleAdapter simple_adapter;
    /**
     * Read once in onCreate from the "login" key, defaulting to false; onItemClick checks this
     * stored copy rather than the preferences.
     */
    private boolean mLogin;

    //图标
    private int icon[] = {R.drawable.mysite_adopt, R.drawable.mysite_diary, R.drawable.mysite_apply,
            R.drawable.mysite_record, R.drawable.mysite_adoptrecord, R.drawable.mysite_give,
            R.drawable.mysite_redpacket, R.drawable.mysite_privilege, R.drawable.mysite_image,
            R.drawable.mysite_distribute};
    //图标下的文字
    private String iconName[] = {"我的认养", "生产日记", "配送申请", "配送记录", "认养记录",
            "转赠记录", "稻田红包", "优惠券"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_site);
        mSharedPreferences = getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
        mLogin = mSharedPreferences.getBoolean("login", false);

        initView();
        setData();
        setListener();
    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        gridView = (MyGridView) findViewById(R.id.gv_my_site);

        // One map per icon, each holding only the drawable id under "image"; SimpleAdapter binds
        // that key to the item's ImageView, so the grid has as many tiles as icon has entries, ten
        // here, and tile i shows icon[i].
        data_list = new ArrayList<>();
        String[] from = new String[]{"image"};
        int[] to = new int[]{R.id.img_mysite_item};

        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            data_list.add(map);
        }

        simple_adapter = new SimpleAdapter(this, data_list, R.layout.mysite_grid_item, from, to);
        gridView.setAdapter(simple_adapter);
        gridView.setOnItemClickListener(this);
    }

    private void setData() {
        mTopViewText.setText("我的一亩三分地");
    }

    private void setListener() {
        mTopViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without login every tile only shows a toast and starts nothing.
        if (!mLogin) {
            Toast.makeText(MySiteActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // Positions follow the icon array order, so position 3 is the fourth drawable,
            // mysite_record, and opens DistributeRecordActivity. A position outside 0 to 9 matches
            // no case and does nothing.
            switch (position) {
                case 0://点击我的认养
                    startActivity(new Intent(this, InadaActivity.class));
                    break;
                case 1://生产日记
                    startActivity(new Intent(this, ProducteDiaryActivity.class));
                    break;
                case 2://配送申请
                    startActivity(new Intent(this, DistributeApplyActivity.class));
                    break;
                case 3://配送记录
                    startActivity(new Intent(this, DistributeRecordActivity.class));
                    break;
                case 4://认养记录
                    // Positions 4 and 8 open the same AdoptRecordActivity; the "flag" extra, 0
                    // here and 1 at position 8, is what tells them apart.
                    Intent intent = new Intent(this, AdoptRecordActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                    break;
                case 5://转赠记录
                    startActivity(new Intent(this, DonationRecordActivity.class));
                    break;
                case 6://稻田红包
                    startActivity(new Intent(this, PaddyRedPacketActivity.class));
                    break;
                case 7://优惠券
                    startActivity(new Intent(this, CouponActivity.class));
                    break;
                case 8://我的对象
                    Intent intent2 = new Intent(this, AdoptRecordActivity.class);
                    intent2.putExtra("flag", 1);
                    startActivity(intent2);
                    break;
                case 9://配送服务中心
                    startActivity(new Intent(this, DistributeActivity.class));
                    break;
            }
        }
    }
}
