/*
 * Shows a grid of goods fetched from the server for the category id, title and keyword carried by
 * the launching intent. initView binds the views, initData reads the extras and builds an empty
 * list plus an adapter over that same list, setData attaches the title and adapter, and loadData
 * requests the goods and appends them to the shared list. The empty-state text is toggled after
 * each successful load. Tapping a cell opens GoodsDetailActivity with that item.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GoodsListAdapter;
import com.braneza.xfxz.bean.GoodsListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品列表页
 */

public class GoodsListActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // 标题、商品数据为空
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Empty-state label, hidden once at least one item has loaded.
     */
    private TextView mTvNone;

    // 商品列表
    private GridView mGv;

    // 适配器数据
    private List<GoodsListBean.GoodslistBean> mData;
    /**
     * Wraps the same list object as mData, so items appended in loadData show up after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    private GoodsListAdapter mAdapter;

    // 传递的值
    private String mTitle = "";
    /**
     * These defaults are replaced in initData, because getStringExtra returns null rather than
     * keeping them when an extra is absent.
     */
    private String mCId = "0";
    private String mKeyword = "";

    // 保存的记录
    private SharedPreferences mSp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView looks views up in this layout, so the content view must be set before it runs.
        setContentView(R.layout.activity_goods_list);

    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.top_view_back);
        mTvTitle = findViewById(R.id.top_view_text);
        mTvNone = findViewById(R.id.tv_goods_list_activity_none);
        mGv = findViewById(R.id.gv_goods_list);
    }

    @Override
    protected void initData() {
        // 获取传递的值
        Intent data = getIntent();
        // A missing extra yields null here; loadData maps a null keyword to an empty string before
        // encoding it.
        mCId = data.getStringExtra("id");
        mTitle = data.getStringExtra("title");
        mKeyword = data.getStringExtra("keyword");

        // Supplies the longitude and latitude sent with the request; a missing key falls back to
        // an empty string.
        mSp = getSharedPreferences("logininfo", MODE_PRIVATE);

        // 商品列表
        mData = new ArrayList<>();
        mAdapter = new GoodsListAdapter(this, mData);
    }

    @Override
    protected void setData() {
        // Depends on mTvTitle from initView and mAdapter from initData, so both must have run
        // first.
        mTvTitle.setText(mTitle);
        mGv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        String url = "http://203.0.113.1/api.php?act=AppOther&type=GoodsList";
        // Fixed query values are City 0, Page 1, Size 10 and Order 0. Uri.encode percent-encodes
        // the keyword, so "a b" is sent as "a%20b". Other screens in this package use the same
        // "cacheKey" literal for their requests.
        OkGo.<String>get(url + "&City=0&Page=1&Size=10&Order=0&Cid=" + mCId
                + "&Log=" + mSp.getString("longitude", "")
                + "&Lat=" + mSp.getString("latitude", "")
                + "&Keyword=" + Uri.encode(mKeyword == null ? "" : mKeyword))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        GoodsListBean bean = gson.fromJson(s, GoodsListBean.class);
                        if(bean != null) {
                            if(bean.getInfo() != null && bean.getInfo().getGoodslist() != null) {
                                // New items are appended, not swapped in, so a second successful
                                // load adds to what is already shown.
                                mData.addAll(bean.getInfo().getGoodslist());
                                mAdapter.notifyDataSetChanged();

                                // Reached only when both info and goodslist are non-null;
                                // otherwise the empty-state label keeps its earlier visibility.
                                if(mData.size() > 0) {
                                    mTvNone.setVisibility(View.GONE);
                                } else {
                                    mTvNone.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only a toast is shown; the list and the empty-state label stay as they
                        // were.
                        Toast.makeText(GoodsListActivity.this,
                                "数据加载失败，请稍后再试",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mGv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到商品详情
        Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);

        // position indexes mData directly, which matches the grid because the adapter is backed by
        // the same list.
        intent.putExtra("data", mData.get(position));

        startActivity(intent);
    }
}
