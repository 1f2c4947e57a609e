/*
 * Loads the logged-in user's transfer records and shows them split into received and sent tabs.
 * onCreate reads the user id from the "logininfo" preferences, builds the three lists and the
 * adapter, binds the adapter to the list view, then fetches all records once with OkGo. The
 * response is split into mReceiveData and mSendData. loadData copies one of them into mData, the
 * list the adapter reads, so switching tabs only repopulates mData and never refetches. Requests
 * are tagged with the activity and cancelled in onDestroy.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GiveAdapter;
import com.braneza.xfxz.model.ZhuanzengBean;
import com.braneza.xfxz.utils.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DonationRecordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView top_view_back;
    private ImageView mIvShare;
    private TextView top_view_text;
    private TextView mTvNone;
    //typeflag
    private final int RECEIVE_ZHUANZENG = 0;
    private final int SEND_ZHUANZENG = 1;
    private ListView zhuanzeng_listView;
    private RadioGroup mRgType;
    //接收转增列表
    private List<ZhuanzengBean.DataBean> mReceiveData;
    //支出转增列表
    private List<ZhuanzengBean.DataBean> mSendData;
    //数据源――所有的转增列表
    private List<ZhuanzengBean.DataBean> mData;
    /**
     * Built over mData in initData, so every change to the displayed rows has to go through mData
     * followed by notifyDataSetChanged.
     */
    private GiveAdapter mAdapter;

    private SharedPreferences mSharedPreferences;
    /**
     * Null when no "userid" preference exists; requestData then only shows a login toast and sends
     * no request.
     */
    private String mUserid;

    private final String BASEURL = "http://203.0.113.10/api/app/usercenter.php?act=give_list&user_id=";

    private SpinKitView mSpinKitView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_zhuanzeng);
        mSharedPreferences = getSharedPreferences("logininfo",MODE_PRIVATE);
        mUserid = mSharedPreferences.getString("userid",null);
        initView();
        // initData must run before setData and requestData, because both use mAdapter and the
        // lists it creates.
        initData();
        setData();
        requestData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests tagged with this activity so their callbacks don't touch views after the
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
    }




    private void initView() {
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_adopt_give_none);
        mRgType = (RadioGroup) findViewById(R.id.rg_donation_record_type);
        mSpinKitView = (SpinKitView) findViewById(R.id.spinkit_zhuanzeng);
        zhuanzeng_listView = (ListView) findViewById(R.id.zhuanzeng_listView);
    }

    private void initData() {
        mData = new ArrayList<>();
        mReceiveData = new ArrayList<>();
        mSendData = new ArrayList<>();
        mAdapter = new GiveAdapter(this,mData);
    }

    private void setData() {
        top_view_text.setText("转赠记录");
        zhuanzeng_listView.setAdapter(mAdapter);
    }

    /**
     * 使用okGo库加载数据
     */
    private void requestData() {
        if (mUserid==null){
            Toast.makeText(this, "请登陆", Toast.LENGTH_SHORT).show();
        }else{
            // The user id is appended directly to the query string, and tag(this) links the call
            // to the cancelTag in onDestroy.
            OkGo.get(BASEURL+mUserid)
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (TextUtils.isEmpty(s)){
                                mSpinKitView.setVisibility(View.GONE);
                                Toast.makeText(DonationRecordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }else{
                                ZhuanzengBean zhuanzengBean = new Gson().fromJson(s, ZhuanzengBean.class);
                                // The full response is first put into mData so the loop below can
                                // classify it; loadData then clears mData and refills it with one
                                // side only.
                                mData.addAll(zhuanzengBean.getData());

                                //分类
                                for (ZhuanzengBean.DataBean dataBean : mData) {
                                // A record counts as received when its to_uid equals the logged-in
                                // id, otherwise as sent; with user id "7", a record to "7" goes to
                                // mReceiveData and one to "9" goes to mSendData.
                                if (TextUtils.equals(dataBean.getTo_uid(),mUserid)){
                                    mReceiveData.add(dataBean);
                                }else{
                                    mSendData.add(dataBean);
                                }
                                }
                                //判断是否隐藏转圈
                                if (mSpinKitView.isShown())
                                    mSpinKitView.setVisibility(View.GONE);
                                // The received tab is shown first once loading finishes.
                                loadData(RECEIVE_ZHUANZENG);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            mSpinKitView.setVisibility(View.GONE);
                            Toast.makeText(DonationRecordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void loadData(int flag) {
        //清空数据源
        mData.clear();
        switch (flag){
            case RECEIVE_ZHUANZENG:
                mData.addAll(mReceiveData);
                break;
            case SEND_ZHUANZENG:
                mData.addAll(mSendData);
                break;
        }

        // Shows the empty-state text when the chosen list has no rows, e.g. a user who has only
        // sent transfers sees it on the received tab.
        if (mData.size()>0){
            mTvNone.setVisibility(View.GONE);
        }else{
            mTvNone.setVisibility(View.VISIBLE);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        top_view_back.setOnClickListener(this);
        mRgType.setOnCheckedChangeListener(this);
        zhuanzeng_listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this,null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab switches reuse the lists filled by requestData; before the response arrives both are
        // empty, so either tab shows the empty-state text.
        switch (checkedId){
            case R.id.rb_zhuanzeng_receive:
                loadData(RECEIVE_ZHUANZENG);
                break;
            case R.id.rb_zhuanzeng_send:
                loadData(SEND_ZHUANZENG);
                break;
        }
    }
}
