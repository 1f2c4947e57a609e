/*
 * Group-buy list screen that reads a title, a category id and a status from the intent. It
 * requests up to 30 items for that category and status and appends them to a list shared with
 * GoodsVipAdapter, then toggles the empty-state text. A tapped item is routed by its is_start
 * value: 1 opens GoodsDetailActivity, 0 and -1 show a not-started or ended toast, and any other
 * value does nothing. The search icon is hidden when the view is set up.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.GoodsVipAdapter;
import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.bean.GroupListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 团购特惠
 */

public class GoodsVipActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // 初始化的控件
    private ImageView mIvBack;
    private ImageView mIvSearch;
    private TextView mTvTitle;
    private TextView mTvNone;

    private ListView mLv;

    // 适配器的数据
    private List<GoodsListBean.GoodslistBean> mData;
    private GoodsVipAdapter mAdapter;

    // 传递过来的值
    private String mTitle = "团购";
    private String mId = "0";
    private String mStatus = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coods_vip);

    }

    @Override
    protected void initView() {
        // 判断传入的值是否规范
        Intent data = getIntent();
        // Views are looked up only inside this branch, so setData and setListener expect a
        // non-null intent.
        if(data != null) {
            mTitle = data.getStringExtra("title");
            mId = data.getStringExtra("id");
            mStatus = data.getStringExtra("status");

            mIvBack = findViewById(R.id.top_view_back);
            mIvSearch = findViewById(R.id.top_view_search);
            // While hidden the icon cannot be tapped, so the search case in onClick is not reached
            // through it.
            mIvSearch.setVisibility(View.GONE);
            mTvTitle = findViewById(R.id.top_view_text);

            mTvNone = findViewById(R.id.tv_goods_vip_none);

            mLv = findViewById(R.id.lv_goods_vip_activity);
        }
    }

    @Override
    protected void initData() {

        mData = new ArrayList<>();
        // The adapter is backed by mData itself, so loadData can append to it and then notify.
        mAdapter = new GoodsVipAdapter(this, mData);

    }

    @Override
    protected void setData() {
        mTvTitle.setText(mTitle);

        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {

        String url = "http://203.0.113.1/api.php?act=Group&type=list";

        // Fixed query values are city 1, order DESC, page 1 and size 30; category and status come
        // from the intent, inserted as is.
        OkGo.<String>get(url
                + "&city=1&order=DESC&page=1&size=30&category="
                + mId + "&status=" + mStatus)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        GroupListBean bean;
                        // Gson reports malformed JSON with a subclass of JsonParseException, so a
                        // bad body shows a toast here instead of crashing the callback.
                        try {
                            bean = gson.fromJson(s, GroupListBean.class);
                        } catch (JsonParseException e) {
                            Toast.makeText(GoodsVipActivity.this,
                                    "数据加载失败，请稍后再试",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(bean != null) {
                            if(bean.getInfo() != null) {
                                mData.addAll(bean.getInfo());
                            }

                            // Unlike the goods list, this check runs even when info is null, so an
                            // empty reply shows the empty-state label. The adapter is notified
                            // only when there is something to show.
                            if(mData.size() > 0) {
                                mTvNone.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mTvNone.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        Toast.makeText(GoodsVipActivity.this,
                                "数据加载失败，请稍后再试",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mLv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_search:// 搜索功能
                Intent goodsIntent = new Intent(GoodsVipActivity.this, SearchGoodsActivity.class);
                goodsIntent.putExtra("flag", 0);
                startActivity(goodsIntent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // is_start is read separately in each branch; 1 means the group buy can be opened.
        if(mData.get(position).getIs_start() == 1) {
            // 跳转到详情
            Intent intent = new Intent(GoodsVipActivity.this,
                    GoodsDetailActivity.class);
            // The item is passed to the detail screen under the same "data" key that
            // GoodsListActivity uses.
            intent.putExtra("data", mData.get(position));
            startActivity(intent);
        } else if (mData.get(position).getIs_start() == 0){
            Toast.makeText(this,
                    "团购尚未开始，敬请期待",
                    Toast.LENGTH_SHORT).show();
        } else if(mData.get(position).getIs_start() == -1) {
            Toast.makeText(this,
                    "团购已结束，请选择其他团购",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
