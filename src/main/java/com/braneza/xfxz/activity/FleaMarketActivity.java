/*
 * Shows the user's idle goods in a ListView and loads them five per page. Each page is appended to
 * mData, which is the same list instance given to FleaMarketAdapter. onScroll records whether the
 * bottom of the list is visible. onScrollStateChanged requests the next page when scrolling stops
 * there, as long as no request is running and the last page was not empty. A FleaEvent posted on
 * EventBus with isLoad true clears the list and reloads it from page 1. Tapping an item opens
 * AddIdleGoodsActivity in edit mode (flag 1) with that item, and addGoods opens it with flag 0.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braneza.xfxz.R;
import com.braneza.xfxz.adapter.FleaMarketAdapter;
import com.braneza.xfxz.bean.FleaMarketBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的闲置商品界面
 */

public class FleaMarketActivity extends XBaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private TextView mTvNone;
    private ListView mListView;
    private FleaMarketAdapter mAdapter;

    /**
     * Shared by reference with the adapter, so it must be changed in place (addAll, clear)
     * followed by notifyDataSetChanged, never reassigned.
     */
    private List<FleaMarketBean.InfoBean> mData;

    /**
     * 1-based page number; it is incremented before a paging request and rolled back if that
     * request fails.
     */
    private int mPage = 1;

    /**
     * True only while the last visible row is the last item, as computed in onScroll.
     */
    private boolean mCanLoadData = false;

    /**
     * Set just before a request and cleared in both callbacks, so a second idle scroll event
     * cannot start a parallel page load.
     */
    private boolean mLoading = false;

    /**
     * Cleared when a page comes back empty or unparsed, and restored only by reload.
     */
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market);
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.top_view_text);
        tvTitle.setText("我的闲置商品");

        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvNone = (TextView) findViewById(R.id.tv_flea_market_none);
        mListView = (ListView) findViewById(R.id.lv_flea_market);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new FleaMarketAdapter(this, mData);

        // Registration here is paired with the unregister in onDestroy, so reload receives
        // FleaEvent posts only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The page size is fixed at 5, and the page number is read from mPage when the URL is
        // built.
        String url = "http://203.0.113.10/api.php?act=Tmarket&type=mylist&size="
                + "5" + "&page=" + mPage;

        mLoading = true;

        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        mLoading = false;
                        FleaMarketBean fleaMarketBean = new Gson().fromJson(s, FleaMarketBean.class);

                        // A null body or empty "info" list marks the end, so later scrolls stop
                        // requesting pages until reload resets mHasMore.
                        if (fleaMarketBean == null || fleaMarketBean.getInfo() == null || fleaMarketBean.getInfo().size() == 0) {
                            mHasMore = false;
                        }

                        if (fleaMarketBean != null) {
                            if (fleaMarketBean.getInfo() != null && fleaMarketBean.getInfo().size() != 0) {
                                mData.addAll(fleaMarketBean.getInfo());

                                mAdapter.notifyDataSetChanged();

                                // The empty-list label is only updated when items arrive, so it
                                // stays in whatever state the layout gives it until the first
                                // non-empty page.
                                if (mData.size() > 0) {
                                    mTvNone.setVisibility(View.GONE);
                                } else {
                                    mTvNone.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mLoading = false;
                        // Rolling back lets the next idle scroll retry the same page; page 1 is
                        // never rolled back below 1.
                        if (mPage > 1) {
                            mPage -= 1;
                        }
                        Toast.makeText(FleaMarketActivity.this, "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    public void addGoods(View view) {
        Intent intent = new Intent(this, AddIdleGoodsActivity.class);
        intent.putExtra("flag", 0);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AddIdleGoodsActivity.class);
        intent.putExtra("flag", 1);
        // The position indexes mData directly, and the item is passed as an Intent extra for the
        // edit screen.
        intent.putExtra("data", mData.get(position));
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Example: with 5 items all on screen, firstVisibleItem 0 + visibleItemCount 5 equals
            // totalItemCount 5, so stopping the scroll requests page 2.
            if (mCanLoadData && !mLoading && mHasMore) {
                mPage += 1;
                loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑到列表底部时允许加载下一页
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            mCanLoadData = true;
        } else {
            mCanLoadData = false;
        }
    }

    @Subscribe
    public void reload(AddIdleGoodsActivity.FleaEvent object) {
        if (object.isLoad()) {
            // Resetting page, the end flag and the list together makes the reload behave like a
            // first load; notifyDataSetChanged runs before loadData so the cleared list is shown
            // while the request runs.
            mPage = 1;
            mHasMore = true;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            loadData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering FleaEvent to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
