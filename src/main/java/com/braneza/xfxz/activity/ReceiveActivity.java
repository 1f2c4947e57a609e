/*
 * Shows the signed-in user's transfer records, split into ones they received and ones they sent.
 * onCreate reads a title and a mode flag from the intent and the user id from the "logininfo"
 * preferences, builds the views, then fetches the records with one GET request. The response is
 * parsed with Gson, and each record goes into a received or a sent list by comparing its to_uid
 * with the user id. loadData then copies the list that matches the flag into the list the adapter
 * shows. The pending request is cancelled by its tag when the activity is destroyed.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GiveAdapter;
import com.braneza.xfxz.model.ZhuanzengBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReceiveActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView mLvReceiveList;
    private ImageView mTopViewBack;
    private TextView mTopViewText;

    private String mTitle;
    private int mFlag;
    /**
     * Values of the intent's "flag" extra; onCreate falls back to the received mode when the extra
     * is absent.
     */
    private final int RECEIVE_ZHUANZENG = 0;
    private final int SEND_ZHUANZENG = 1;
    private TextView mTvNone;
    private String mUserid;
    private SharedPreferences mSharedPreferences;
    private boolean login;
    private final String BASEURL = "http://203.0.113.1/api/app/usercenter.php?act=give_list&user_id=";
    /**
     * The same list object is handed to GiveAdapter, so filling it and calling
     * notifyDataSetChanged is what redraws the ListView.
     */
    private List<ZhuanzengBean.DataBean> mData = new ArrayList<>();
    /**
     * Created in initView; they must exist before the request's callback runs, because the
     * callback appends to them.
     */
    private List<ZhuanzengBean.DataBean> mReceiveData;
    private List<ZhuanzengBean.DataBean> mSendData;
    private GiveAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);

        mTitle = getIntent().getStringExtra("title");
        mFlag = getIntent().getIntExtra("flag", RECEIVE_ZHUANZENG);
        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Null when no user id was stored; string concatenation then puts the text "null" into the
        // request URL.
        mUserid = mSharedPreferences.getString("userid", null);
        initView();
        requestData(mFlag);
    }

    private void requestData(final int flag) {
        String url = BASEURL + mUserid;
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (TextUtils.isEmpty(s)) {
                            Toast.makeText(ReceiveActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Gson gson = new Gson();
                            ZhuanzengBean bean = gson.fromJson(s, ZhuanzengBean.class);
                            mData.addAll(bean.getData());
                            for (ZhuanzengBean.DataBean dataBean : mData) {
                                // A record whose to_uid equals this user's id counts as received;
                                // every other record, including one with a null to_uid, counts as
                                // sent.
                                if (TextUtils.equals(dataBean.getTo_uid(), mUserid)) {
                                    mReceiveData.add(dataBean);
                                } else {
                                    mSendData.add(dataBean);
                                }
                            }
                            // Only flag values 0 and 1 reach loadData, which toggles the empty
                            // placeholder and notifies the adapter.
                            switch (flag) {
                                case RECEIVE_ZHUANZENG:
                                    loadData(RECEIVE_ZHUANZENG);
                                    break;
                                case SEND_ZHUANZENG:
                                    loadData(SEND_ZHUANZENG);
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ReceiveActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadData(int flag) {
        // The shown list is cleared and refilled from one of the split lists, so switching modes
        // never mixes received and sent records.
        mData.clear();
        switch (flag) {
            case RECEIVE_ZHUANZENG:
                mData.addAll(mReceiveData);
                break;
            case SEND_ZHUANZENG:
                mData.addAll(mSendData);
                break;
        }
        // The "none" text stays visible only while the chosen list is empty.
        if (mData.size() > 0) {
            mTvNone.setVisibility(View.GONE);
        } else {
            mTvNone.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs before requestData so the adapter, the split lists and the placeholder view exist
     * before any response arrives.
     */
    private void initView() {
        mReceiveData = new ArrayList<>();
        mSendData = new ArrayList<>();
        mAdapter = new GiveAdapter(this, mData);

        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewBack.setOnClickListener(this);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        mTopViewText.setText(mTitle);
        mTvNone = (TextView) findViewById(R.id.tv_adopt_give_none);
        mLvReceiveList = (ListView) findViewById(R.id.lv_receive_list);
        mLvReceiveList.setAdapter(mAdapter);

        mLvReceiveList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so its callback does not touch
        // views after destruction.
        OkGo.getInstance().cancelTag(this);
    }


}
