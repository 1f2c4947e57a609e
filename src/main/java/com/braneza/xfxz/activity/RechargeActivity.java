/*
 * Lists the user's top-up history and opens the screen for starting a new top-up. onCreate binds
 * the views, attaches an adapter to an empty list, requests the history and sets the click
 * listeners. The history is requested again in every onResume, so the list reloads each time the
 * user comes back from the top-up screen. On a response with code 200, the list is refilled and
 * either the ListView or the "none" layout is shown. Any other code shows an error toast.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.XBaseAdapter;
import com.braneza.xfxz.bean.RechargeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充值中心
 */
public class RechargeActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    /**
     * 充值中心
     */
    private TextView mTvTitle;
    /**
     * 我要充值
     */
    private Button mBtnYes;
    private LinearLayout mLlNone;
    private ListView mLvRecord;
    /**
     * The single list shared by the activity and RechargeAdapter; setData refills it in place
     * rather than replacing it, so the adapter keeps seeing the current data.
     */
    private List<RechargeBean.DataBean> mData;
    private RechargeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        initView();
        initData();
        setData();
        setListener();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mLlNone = (LinearLayout) findViewById(R.id.ll_recharge_none);
        mLvRecord = (ListView) findViewById(R.id.lv_recharge_record);
        mBtnYes = (Button) findViewById(R.id.btn_recharge_yes);
    }

    private void initData() {
        mTvTitle.setText("充值中心");
        mData = new ArrayList<>();
        mAdapter = new RechargeAdapter(mData);
        mLvRecord.setAdapter(mAdapter);
    }

    /**
     * Called from onCreate and from every onResume, so a fresh launch sends the request twice; the
     * result replaces the list each time rather than appending to it.
     */
    private void setData() {
        SharedPreferences userInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // An empty string is used when no user id is stored, and it is appended to the URL as is.
        String userId=userInfo.getString("userid","");
        String url = "http://203.0.113.1/api/app/usercenter.php?act=xfb_insert_log&user_id=" + userId;
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        RechargeBean rechargeBean = gson.fromJson(s, RechargeBean.class);
                        // Only code 200 updates the list; on any other code the previous contents
                        // and visibility stay as they were.
                        if (rechargeBean.getCode() == 200) {
                            mData.clear();
                            mData.addAll(rechargeBean.getData());
                            // Exactly one of the list and the "none" layout is visible after each
                            // successful load.
                            if (mData.size() > 0) {
                                mLvRecord.setVisibility(View.VISIBLE);
                                mLlNone.setVisibility(View.GONE);
                            } else {
                                mLvRecord.setVisibility(View.GONE);
                                mLlNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(RechargeActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_recharge_yes:
                // Opens the top-up screen; the history reloads through onResume when the user
                // returns.
                startActivity(new Intent(RechargeActivity.this, RechargeDetailActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Caches the four row views so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        private TextView mTvTime;
        private TextView mTvType;
        private TextView mTvCount;
        private TextView mTvWords;

        public ViewHolder(View convertView) {
            mTvTime = (TextView) convertView.findViewById(R.id.tv_happy_money_record_time);
            mTvType = (TextView) convertView.findViewById(R.id.tv_happy_money_record_type);
            mTvCount = (TextView) convertView.findViewById(R.id.tv_happy_money_record_count);
            mTvWords = (TextView) convertView.findViewById(R.id.tv_happy_money_record_words);
        }
    }

    /**
     * Inner class so it can inflate rows with the activity as the Context.
     */
    public class RechargeAdapter extends XBaseAdapter {

        public RechargeAdapter(List data) {
            super(data);
            // Keeps the activity's list object, so refills done in setData are visible to getView.
            this.mData = data;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and tagged with its holder only when the ListView has no
            // recycled view to offer; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = View.inflate(RechargeActivity.this, R.layout.item_happy_coin_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RechargeBean.DataBean item = (RechargeBean.DataBean) mData.get(i);
            holder.mTvTime.setText(item.getAdd_time());
            holder.mTvType.setText(item.getUser_note());
            // Concatenating with "" turns the amount into text, so setText receives a
            // CharSequence.
            holder.mTvCount.setText("" + item.getUser_xfb());
            // Only the label prefix is coloured through the font tag; the payment name after it
            // uses the default text colour.
            String str = "<font color='#2aa147'>充值方式：</font>" + item.getPayment();
            holder.mTvWords.setText(Html.fromHtml(str));
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }
}
