/*
 * Lists the plots of one category. initData reads "flag" and builds the adapter over mData,
 * setData sets the title and the adapter, and loadData fetches the category's list with OkGo under
 * a per-id cache key and appends it to mData. Tapping an item depends on the flag: 1 opens
 * TraceActivity with the item as JSON. Otherwise a signed-out user is sent to sign-in and a
 * signed-in user to InadaAdoptDetailActivity with the item as a Serializable.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.AdoptLvAdapter;
import com.braneza.xfxz.bean.PaddyBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Plots of one adoption category ("id", title "title"). "flag" 0 adopts (detail and pay, after
 * sign-in), 1 traces (the plot's cameras and notes).
 */
public class AdoptActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mTvTitle, mTvNone;
    private ListView mListView;
    private AdoptLvAdapter mAdapter;
    /**
     * The same list the adapter shows; it grows only by appending in onSuccess.
     */
    private List<PaddyBean.DataBean> mData;
    /**
     * Any value other than 1 takes the adopt path in onItemClick.
     */
    private int mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adopt);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_adopt_none);
        mListView = (ListView) findViewById(R.id.lv_adopt);
    }

    @Override
    protected void initData() {
        // Defaults to 0, the adopt mode, when the extra is absent.
        mFlag = getIntent().getIntExtra("flag", 0);
        mData = new ArrayList<>();
        // The adapter is also given the flag so its rows can differ by mode.
        mAdapter = new AdoptLvAdapter(this, mData, mFlag);
    }

    @Override
    protected void setData() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The id's string form goes into the URL and the cache key, so each category has its own
        // cache entry; CacheMode.DEFAULT follows the HTTP cache headers.
        OkGo.<String>get("http://203.0.113.4/api/app/nongye.php?act=daotian_list&cat_id=" + getIntent().getExtras().get("id"))
                .tag(this)
                .cacheKey("cacheKey" + getIntent().getExtras().get("id"))
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PaddyBean bean = new Gson().fromJson(s, PaddyBean.class);
                        // A body that parses to null, or that has no data, adds nothing.
                        if (bean != null && bean.getData() != null) {
                            mData.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                        // The empty message is shown whenever the list has no items, including
                        // after an unusable reply.
                        mTvNone.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On error only a toast is shown; the empty message keeps its current
                        // visibility.
                        Toast.makeText(AdoptActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaddyBean.DataBean item = mData.get(position);
        if (mFlag == 1) {
            // Trace mode passes the item as a JSON string rather than as a Serializable.
            startActivity(new Intent(this, TraceActivity.class).putExtra("data", new Gson().toJson(item)));
        } else if (!getSharedPreferences("logininfo", MODE_PRIVATE).getBoolean("login", false)) {
            startActivity(new Intent(this, A0_SigninActivity.class));
        } else {
            Bundle bundle = new Bundle();
            // Putting the item as a Serializable requires DataBean to be Serializable.
            bundle.putSerializable("data", item);
            startActivity(new Intent(this, InadaAdoptDetailActivity.class).putExtras(bundle));
        }
    }
}
