/*
 * Lists the logged-in user's adoption records in a ListView. The user id comes from the
 * "logininfo" preferences, and the intent's flag picks the title; only flag 1 makes rows open
 * TraceActivity. loadData requests BASEURL plus the user id and parses the JSON with Gson into
 * AdoptRecordBean. It appends the records to mData, the list given to AdoptRecordAdapter, and
 * switches between the list and the "none" text.
 */
package com.braneza.xfxz.activity;

import android.content.Context;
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
import com.braneza.xfxz.adapter.AdoptRecordAdapter;
import com.braneza.xfxz.bean.AdoptRecordBean;
import com.braneza.xfxz.utils.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 认养记录页面
 */

public class AdoptRecordActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The user id is appended as the last query value, e.g. user id 42 gives "...&user_id=42".
     */
    public static final String BASEURL = "http://203.0.113.4/api/app/usercenter.php?act=renyang&user_id=";

    private ImageView mIvBack;
    private ImageView mIvShare;
    private TextView mTvTitle;
    private TextView mTvNone;
    private ListView mListView;

    private SharedPreferences mSharedPreferences;
    private String mUserid;
    /**
     * Defaults to 0 when the intent has no flag extra.
     */
    private int mFlag = 0;

    private AdoptRecordAdapter mAdapter;
    private List<AdoptRecordBean.DataBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adopt_record);
    }

    @Override
    protected void initView() {

        mFlag = getIntent().getIntExtra("flag",0);

        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Null when no user id is stored, and loadData then shows a login prompt instead of
        // requesting.
        mUserid = mSharedPreferences.getString("userid", null);

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_adopt_record_none);
        mListView = (ListView) findViewById(R.id.lv_adopt_record_activity);
    }

    @Override
    protected void initData() {

        mData = new ArrayList<>();
        // mData is handed to the adapter here, and loadData later fills it and calls
        // notifyDataSetChanged.
        mAdapter = new AdoptRecordAdapter(this,mData);
    }

    @Override
    protected void setData() {

        // Any non-zero flag gets the "实景" title, but setListener enables row clicks only for flag
        // 1.
        if (mFlag == 0){
            mTvTitle.setText("认养记录");
        }else {
            mTvTitle.setText("认养实景");
        }

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {

        if (mUserid == null){
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }else {

            // All users share the fixed cache key "cacheKey" for this request.
            OkGo.<String>get(BASEURL+mUserid)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {


                            if (s == null || s.equals("")){
                                Toast.makeText(AdoptRecordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }else {
                                // Only a body that looks like a JSON object or array is parsed;
                                // any other text is dropped with no message.
                                if (s.startsWith("{") || s.startsWith("[")){

                                    AdoptRecordBean bean = new Gson().fromJson(s, AdoptRecordBean.class);

                                    // A response without a data list adds nothing, so the
                                    // empty-state text is shown if mData was already empty.
                                    if (bean.getData() != null){
                                        // Records are appended, not replaced, so every successful
                                        // callback adds to what is already listed.
                                        mData.addAll(bean.getData());
                                    }

                                    if (mData.size() > 0){
                                        mTvNone.setVisibility(View.GONE);
                                        mAdapter.notifyDataSetChanged();
                                    }else {
                                        mTvNone.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // Shows the exception message of the failed request directly to the
                            // user.
                            Toast.makeText(AdoptRecordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }


    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        // Row clicks are wired only for flag 1, and onItemClick checks the flag again.
        if (mFlag == 1){
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mFlag == 1){

            Intent intent = new Intent(this, TraceActivity.class);
            // Every row opens TraceActivity with the same empty "data" extra, whichever position
            // was tapped.
            intent.putExtra("data","");
            startActivity(intent);
        }
    }
}
