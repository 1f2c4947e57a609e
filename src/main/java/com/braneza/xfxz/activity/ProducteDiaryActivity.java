/*
 * Loads the signed-in user's production log entries into a list and opens a detail screen for a
 * tapped entry. initView takes the user id from the login preferences. loadData appends that id to
 * the request prefix, or shows a login prompt and sends nothing when the id is missing. The
 * response is turned from HTML into plain text before it is parsed as JSON. Parsed entries go into
 * the list shared with the adapter, and onItemClick indexes into that same list.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.ShengchanItemAdapter;
import com.braneza.xfxz.bean.ProductionBeen;
import com.braneza.xfxz.utils.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProducteDiaryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTvTitle;
    private ImageView mIvBack, mIvShare;
    private ListView mListView;
    /**
     * Request prefix ending in an empty user id parameter; loadData supplies the value by plain
     * string concatenation.
     */
    private String BASEURL = "http://203.0.113.4/api/app/usercenter.php?act=notes&user_id=";
    private TextView mTvNone;
    private List<ProductionBeen.DataBean> mData;
    private ShengchanItemAdapter mAdapter;
    private SharedPreferences mSharedPreferences;
    private String mUserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_apply);
        initView();
        initData();
        setData();
        loadData();
        setListener();
    }

    private void initView() {
        // Preferences are read here, before loadData runs, so mUserid is already set when the
        // request is built.
        mSharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mUserid = mSharedPreferences.getString("userid", null);
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_distribute_apply_none);
        mListView = (ListView) findViewById(R.id.lv_distribute_apply);
    }

    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new ShengchanItemAdapter(this, mData);
    }

    private void setData() {
        mTvTitle.setText("生产日志");
        mListView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Without a stored user id no request is made, and the empty label stays as the layout
        // defines it.
        if (mUserid == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            OkGo.<String>get(BASEURL + mUserid)//
                    .tag(this)//
                    .cacheKey("cacheKey")//
                    .cacheMode(CacheMode.DEFAULT)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Html.fromHtml strips markup and unescapes entities such as &quot;,
                            // so JSON that arrives HTML-escaped can still be parsed.
                            String sss = Html.fromHtml(s).toString();
                            if (sss == null || sss.equals("")) {
                                Toast.makeText(ProducteDiaryActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            } else if (sss.startsWith("{") || sss.startsWith("[")) {
                                Gson gson = new Gson();
                                ProductionBeen shengchanBeen = gson.fromJson(sss, ProductionBeen.class);
                                // A missing data field leaves the list unchanged. If nothing was
                                // loaded before either, the empty label is shown.
                                if (shengchanBeen.getData() != null) {
                                    mData.addAll(shengchanBeen.getData());
                                }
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
                            // Shows the exception's message as the only feedback for a failed
                            // request.
                            Toast.makeText(ProducteDiaryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent detailIntent = new Intent(this, ShenChanDetailActivity.class);
        // The position indexes mData directly, which matches the rows because the adapter is
        // backed by the same list. putExtra accepts the entry only as a Serializable or Parcelable
        // type.
        detailIntent.putExtra("riji", mData.get(i));
        startActivity(detailIntent);
    }
}
