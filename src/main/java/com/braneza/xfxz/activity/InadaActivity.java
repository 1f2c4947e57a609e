/*
 * Lists the logged-in user's adoption records. onCreate inflates the layout, and initView binds
 * the views, attaches an InadaAdapter2 over inadaBeanList and starts initData. setPopupMenu then
 * builds the drop-down menu. initData reads the stored user id, fetches the records with a GET
 * tagged with this activity, and appends them to inadaBeanList for the adapter. Tapping a row
 * sends that record as the Serializable extra "data" to InadaDetailsActivity, and onDestroy
 * cancels pending requests carrying this activity's tag.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.InadaAdapter2;
import com.braneza.xfxz.bean.InadaBean;
import com.braneza.xfxz.utils.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InadaActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView top_view_back;
    private ImageView top_view_show;
    private ListView inada_list;
    private LinearLayout fragment_inada;//整体布局
    private LinearLayout inada_giveredpacket;//送出认养
    private LinearLayout inada_historygive;//历史认养
    private LinearLayout inada_search;//认养查找
    private LinearLayout inada_updata;//更新任务
    private TextView top_view_text;
    /**
     * Tracks whether the popup was last shown by the toggle in onClick, which uses it to decide
     * between showing and dismissing.
     */
    private boolean isShow = false;
    private PopupWindow mPopupWindow;

    /**
     * The user id is appended directly to the end of this URL.
     */
    private static String URL_INADA = "http://203.0.113.4/api/app/usercenter.php?act=my_daotian&user_id=";
    private InadaBean inadaBean;
    /**
     * The same instance is shared with inadaAdapter2, so initData appends to it and then notifies
     * the adapter.
     */
    private List<InadaBean.DataBean> inadaBeanList;
    private InadaAdapter2 inadaAdapter2;
    private EditText inada_redpacket_search;
    private ImageButton inada_redpacket_search_button;//搜索
    private LinearLayout search_box;//搜索框
    private ImageView indad_cancle_search;//取消搜索
    private TextView give_confirm_button;//确定搜索
    private ImageView mIvShare;
    private SharedPreferences mSharedPreferences;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载认养界面
        View inadaView = LayoutInflater.from(this).inflate(R.layout.fragment_inada, null, false);
        setContentView(inadaView);
        initView(inadaView);
        // This must run after initView, because it uses fragment_inada, which is found there.
        setPopupMenu();
    }

    private void initView(View mView) {
        // The "logininfo" preferences hold the "userid" that initData reads.
        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        inadaBeanList = new ArrayList<>();
        top_view_text = (TextView) mView.findViewById(R.id.top_view_text);
        top_view_text.setText("我的认养");
        inada_list = (ListView) mView.findViewById(R.id.inada_list);
        top_view_back = (ImageView) mView.findViewById(R.id.top_view_back);
        // Looked up on the activity rather than on mView, which works because setContentView has
        // already installed inadaView.
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        top_view_back.setOnClickListener(this);
        inada_list.setOnItemClickListener(this);

        top_view_show = (ImageView) mView.findViewById(R.id.top_view_show);
        top_view_show.setVisibility(View.INVISIBLE);
        top_view_show.setOnClickListener(this);
        fragment_inada = (LinearLayout) mView.findViewById(R.id.fragment_inada);

        //搜索框
        inada_redpacket_search = (EditText) mView.findViewById(R.id.inada_redpacket_search);
        inada_redpacket_search_button = (ImageButton) mView.findViewById(R.id.inada_redpacket_search_button);
        inada_redpacket_search_button.setOnClickListener(this);
        search_box = (LinearLayout) mView.findViewById(R.id.search_box);
        indad_cancle_search = (ImageView) mView.findViewById(R.id.indad_cancle_search);
        indad_cancle_search.setOnClickListener(this);
        give_confirm_button = (TextView) mView.findViewById(R.id.give_confirm_button);
        give_confirm_button.setOnClickListener(this);
        //listView添加适配器
        inadaAdapter2 = new InadaAdapter2(inadaBeanList, InadaActivity.this);
        inada_list.setAdapter(inadaAdapter2);
        inadaAdapter2.notifyDataSetChanged();
        // Called last because its callback uses mSharedPreferences, inadaBeanList and
        // inadaAdapter2, all of which are set above.
        initData();
    }

    private void setPopupMenu() {

        /**
         * 找到需要的view
         */
        View mView = LayoutInflater.from(this).inflate(R.layout.add_pop_dialog, null, false);
        // The popup is one third of the display in each direction, for example 360 by 640 on a
        // 1080 by 1920 screen; setContentView on the next lines replaces the initial content.
        mPopupWindow = new PopupWindow(fragment_inada, getWindowManager().getDefaultDisplay().getWidth() / 3, getWindowManager().getDefaultDisplay().getHeight() / 3);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(mView);
        // Being focusable and outside-touchable lets a tap outside the popup close it.
        mPopupWindow.setOutsideTouchable(true);

        /**
         * 设置布局里面的资源监听
         */
        inada_giveredpacket = (LinearLayout) mView.findViewById(R.id.inada_giveredpacket);
        inada_giveredpacket.setOnClickListener(this);
        inada_historygive = (LinearLayout) mView.findViewById(R.id.inada_historygive);
        inada_historygive.setOnClickListener(this);
        inada_search = (LinearLayout) mView.findViewById(R.id.inada_search);
        inada_search.setOnClickListener(this);
        inada_updata = (LinearLayout) mView.findViewById(R.id.inada_updata);
        inada_updata.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this,null);
                break;
            case R.id.top_view_show:
                if (isShow) {
                    mPopupWindow.dismiss();
                    isShow = false;
                } else {
                    mPopupWindow.showAsDropDown(top_view_show);
                    isShow=true;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, InadaDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes inadaBeanList directly; no header rows are added, so rows and
        // records line up.
        bundle.putSerializable("data", inadaBeanList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 加载网络数据
     */
    private void initData() {
        // With no stored id, only a toast is shown and no request is sent.
        String userid = mSharedPreferences.getString("userid", null);
        if(userid==null){
            Toast.makeText(InadaActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
        }else {
            GetRequest stringGetRequest = OkGo.get(URL_INADA + userid)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT);
            stringGetRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty body only raises a toast; a body that does not start with { or [ is
                    // ignored silently.
                    if (s == null || s.equals("")) {
                        Toast.makeText(InadaActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    } else if (s.startsWith("{") || s.startsWith("[")) {
                        inadaBean = new Gson().fromJson(s, InadaBean.class);
                        // Records are appended only when the data list is non-empty.
                        if (inadaBean.getData().size() > 0) {
                            inadaBeanList.addAll(inadaBean.getData());
                            inadaAdapter2.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The toast shows the exception's own message.
                    Toast.makeText(InadaActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

}
