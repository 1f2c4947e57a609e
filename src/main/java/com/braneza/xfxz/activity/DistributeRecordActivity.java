/*
 * Lists the current user's delivery records, reusing the layout and view ids of the application
 * list screen. The id saved in the "logininfo" preferences is appended to the record URL and
 * fetched with OkGo. Gson parses the JSON body into PeiSongRecListBean, and its items are added to
 * mData, which the adapter draws from. An empty result shows the placeholder text, and a row tap
 * opens PeisongDetailActivity with the tapped record. onDestroy cancels the requests tagged with
 * this activity.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.DeliveryRecordAdapter;
import com.braneza.xfxz.bean.PeiSongRecListBean;
import com.braneza.xfxz.utils.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查看配送记录
 */
public class DistributeRecordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * The id is concatenated unescaped onto the end of this string.
     */
    private String BASEURL = "http://203.0.113.4/api/app/usercenter.php?act=express_list&user_id=";//拼接地址

    private ListView mListView;

    private DeliveryRecordAdapter mAdapter;

    private List<PeiSongRecListBean.DataBean> mData;

    private String mUser_id;

    private ImageView mIvBack;

    private ImageView mIvShare;

    private TextView mTvNone;

    private TextView mTvTitle;
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_apply);
        mSharedPreferences = getSharedPreferences("logininfo",MODE_PRIVATE);
        // This is null when no login was saved, and loadData then asks the user to log in and
        // sends nothing.
        mUser_id = mSharedPreferences.getString("userid", null);
        initView();
        initData();
        setData();
        // loadData runs after initData and setData, because it fills the list and adapter those
        // two build and attach.
        loadData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request that loadData tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_distribute_apply_none);
        mListView = (ListView) findViewById(R.id.lv_distribute_apply);
    }

    /**
     * 初始化listView的数据
     */
    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new DeliveryRecordAdapter(mData, DistributeRecordActivity.this);
    }

    private void setData() {
        mTvTitle.setText("配送记录");
        mListView.setAdapter(mAdapter);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        if (mUser_id == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // The cache key string here is the same one DistributeApplyActivity passes.
            OkGo.get(BASEURL + mUser_id)//
                    .tag(this)//
                    .cacheKey("cacheKey")//
                    .cacheMode(CacheMode.DEFAULT)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s == null || s.equals("")) {
                                Toast.makeText(DistributeRecordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            } else if (s.startsWith("{") || s.startsWith("[")) {
                                PeiSongRecListBean mDispatchBean = new Gson().fromJson(s, PeiSongRecListBean.class);
                                if (mDispatchBean.getData() != null){
                                    // addAll appends to whatever is already in mData, which the
                                    // adapter shares, so no new adapter is needed.
                                    mData.addAll(mDispatchBean.getData());
                                }
                                // notifyDataSetChanged is called only when the list holds rows.
                                // Otherwise the placeholder text becomes visible.
                                if (mData.size() > 0) {
                                    mTvNone.setVisibility(View.GONE);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mTvNone.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Toast.makeText(DistributeRecordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this, null);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(this, PeisongDetailActivity.class);
        // position matches mData because the adapter displays that list. The record is sent under
        // "peisong".
        detailIntent.putExtra("peisong", mData.get(position));
        startActivity(detailIntent);
    }
}
