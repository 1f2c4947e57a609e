/*
 * Shows the signed-in user's coin balance and a collapsible list of coin records. loadData sends
 * two independent GET requests, one for the balance and one for the records. Both use the user id
 * stored in the "logininfo" preferences, and each uses its own URL as its cache key. Both requests
 * are tagged with this activity and cancelled in onDestroy. Tapping the detail row toggles the
 * record list and the arrow icon.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.CoinAdapter;
import com.braneza.xfxz.bean.CoinBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralActivity extends Activity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvFlag;
    private TextView mTvCount;
    private RelativeLayout mRlDetail;
    /**
     * Tracks whether the record list is shown. It starts false, so the first tap shows the list.
     */
    private boolean flag = false;
    private ListView mListView;
    /**
     * The same list object is shared with CoinAdapter, and records are appended to it in place.
     */
    private List<CoinBean.DataBean> mData;
    private CoinAdapter mAdapter;
    /**
     * Holds the raw user_money value returned by the server.
     */
    private int mCoinMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvFlag = (ImageView) findViewById(R.id.iv_happy_money_flag);
        mIvBack.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.top_view_text);
        textView.setText("我的幸福币");
        mTvCount = (TextView) findViewById(R.id.tv_happy_money_count);
        mRlDetail = (RelativeLayout) findViewById(R.id.rl_happy_money_to_detail);
        mRlDetail.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_my_integral_record);

        // The footer is added before setAdapter, as older Android versions require for ListView
        // footers.
        TextView footerView = new TextView(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        footerView.setText("暂无其它记录了");
        footerView.setPadding(0,20,0,20);
        footerView.setGravity(Gravity.CENTER_HORIZONTAL);
        mListView.addFooterView(footerView);
        mData = new ArrayList<>();
        mAdapter = new CoinAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        loadData();

    }

    private void loadData() {
        SharedPreferences preferences = getSharedPreferences("logininfo", MODE_PRIVATE);
        String url = "http://203.0.113.4/api/app/xfb.php?act=get_xfb&user_id=";
        // If no user id is stored, the default is an empty string and the URL ends with
        // "user_id=".
        String userId = preferences.getString("userid", "");
        String loadUrl = url + userId;
        OkGo.<String>get(loadUrl)
                .tag(this)
                .cacheKey(loadUrl)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt and getJSONObject throw JSONException when a field is missing
                            // or not numeric. That case falls into the catch below and shows the
                            // same failure toast.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                mCoinMoney = jsonObject1.getInt("user_money");
                                // The displayed count is user_money times 100; for example, 3 is
                                // shown as "300".
                                mTvCount.setText(mCoinMoney * 100 + "");
                            } else {
                                Toast.makeText(MyIntegralActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyIntegralActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(MyIntegralActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });

        String url1 = "http://203.0.113.4/api/app/usercenter.php?act=xfb_list&user_id=";
        String loadUrl1 = url1 + userId;
        OkGo.<String>get(loadUrl1)
                .tag(this)
                .cacheKey(loadUrl1)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The records reply is parsed with Gson and checked for code 200 before
                        // use.
                        CoinBean coinBean = new Gson().fromJson(s, CoinBean.class);
                        if (coinBean.getCode()==200){
                            // Records are appended rather than replacing mData, so every
                            // successful reply adds rows.
                            mData.addAll(coinBean.getData());
                            mAdapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(MyIntegralActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(MyIntegralActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels this activity's tagged requests so that late callbacks do not update views after
        // the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.rl_happy_money_to_detail:
                // Each tap flips the flag, then shows or hides the list and swaps the arrow image
                // to match.
                flag = !flag;
                if (flag) {
                    mListView.setVisibility(View.VISIBLE);
                    mIvFlag.setImageResource(R.drawable.bottom_navigation_img);
                } else {
                    mListView.setVisibility(View.GONE);
                    mIvFlag.setImageResource(R.drawable.right_navigation_img);
                }
                break;
        }
    }
}
