/*
 * Shows one community activity handed over by the opening screen and lets the user sign up for it.
 * initData takes the bean from the intent, setData copies its title, time and head count into the
 * views, and the join button sends a GET carrying the bean's id. The reply comes back as a toast
 * built from its JSON. The bean is read once and shared by setData and onClick, and both treat a
 * missing bean as nothing to show.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DiscountActivityBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Detail of one community activity ("community", from PreferentialActivityAdapter), with the same
 * sign-up call as the list's join button.
 */
public class CommunityActivity extends XBaseActivity implements View.OnClickListener {

    /**
     * Null when the intent had no "community" extra. setData then leaves the fields empty, and any
     * click closes the screen.
     */
    private DiscountActivityBean.InfoBean mBean;
    private TextView mTvTitle, mTvName, mTvTime, mTvPeoples;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvName = (TextView) findViewById(R.id.tv_community_title);
        mTvTime = (TextView) findViewById(R.id.tv_community_time);
        mTvPeoples = (TextView) findViewById(R.id.tv_community_peoples);
    }

    @Override
    protected void initData() {
        // Must run before setData and onClick, because both of them read mBean.
        mBean = (DiscountActivityBean.InfoBean) getIntent().getSerializableExtra("community");
    }

    @Override
    protected void setData() {
        mTvTitle.setText("活动详情");
        if (mBean != null) {
            mTvName.setText(mBean.getTitle());
            mTvTime.setText(mBean.getHd_time());
            mTvPeoples.setText(mBean.getPeoples());
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.btn_community_join).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a bean there is no id to send, so the join button also just closes the screen.
        if (v.getId() == R.id.top_view_back || mBean == null) {
            finish();
            return;
        }
        // tag(this) groups the request under this activity so it can be cancelled by that tag. The
        // reply is read as JSON with result and msg fields.
        OkGo.get("http://203.0.113.4/api.php?act=AppOther&type=entered&id=" + mBean.getId())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a result of exactly "success" counts as signed up. Any other
                            // result shows the server's msg, which optString gives as an empty
                            // string when the field is absent.
                            if (TextUtils.equals("success", jsonObject.optString("result"))) {
                                Toast.makeText(CommunityActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CommunityActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged, so the user sees no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
