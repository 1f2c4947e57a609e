/*
 * Shows flea-market listings ten per request and loads the next page when the user stops scrolling
 * at the bottom. onScroll records whether the last row is visible; onScrollStateChanged turns that
 * into a page increment and a new loadData. Each reply appends to the shared list. mPage is the
 * single paging cursor: it is raised before a load and lowered again if that load fails. Tapping a
 * listing dials the seller, and the mine button opens the user's own listings.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 跳蚤市场: everyone's idle goods, page by page; a tap calls the seller; "mine" opens the user's own list.
 */
public class TMarketActivity extends XBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private TextView mTvTitle, mTvNone;
    private ListView mListView;
    private FleaMarketAdapter mAdapter;
    private List<FleaMarketBean.InfoBean> mData;
    /**
     * The page the next loadData requests, starting at 1.
     */
    private int mPage = 1;
    /**
     * True while the last row is on screen. onScroll sets it, and it is read when scrolling stops.
     */
    private boolean mCanLoadData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_market);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvNone = (TextView) findViewById(R.id.tv_t_market_none);
        mListView = (ListView) findViewById(R.id.lv_t_market);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new FleaMarketAdapter(this, mData);
    }

    @Override
    protected void setData() {
        mTvTitle.setText("跳蚤市场");
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Each request asks for size 10, and only the page number changes between requests.
        OkGo.<String>get("http://203.0.113.10/api.php?act=Tmarket&type=list&size=10&page=" + mPage)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FleaMarketBean bean = new Gson().fromJson(s, FleaMarketBean.class);
                        if (bean != null && bean.getInfo() != null) {
                            // Pages are appended and never cleared, so the list grows as pages 1,
                            // 2, 3 arrive.
                            mData.addAll(bean.getInfo());
                            mAdapter.notifyDataSetChanged();
                        }
                        // The none label shows only when no page has returned any listings.
                        mTvNone.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Undoes the increment from onScrollStateChanged, so the next stop at the
                        // bottom retries the same page. Page 1 is never lowered.
                        if (mPage > 1) {
                            mPage -= 1;
                        }
                        Toast.makeText(TMarketActivity.this, "网络请求数据加载错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.tv_t_market_mine).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_t_market_mine) {
            startActivity(new Intent(this, FleaMarketActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added, so the list position indexes mData directly.
        String mobile = mData.get(position).getMobile();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "卖家未留电话", Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when scrolling has settled with the last row visible. Example: with
        // 10 rows loaded, a first visible row of 6 plus 4 visible rows equals the total of 10, so
        // stopping there requests page 2.
        if (scrollState == SCROLL_STATE_IDLE && mCanLoadData) {
            mPage += 1;
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Also true when all rows fit on screen, and when the list is empty, since 0 + 0 equals 0.
        mCanLoadData = firstVisibleItem + visibleItemCount == totalItemCount;
    }
}
