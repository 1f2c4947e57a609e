/*
 * Shows a paged goods list in an XListView that supports pull to refresh and pull to load more.
 * loadData fetches page mPage of mSize items through OkGo, parses it with Gson, and either
 * replaces the list (page 1) or appends to it. onRefresh and onLoadMore set the page number and
 * call loadData. A request counter discards responses that have been overtaken by a newer request.
 */
package com.braneza.xfxz.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.external.maxwin.view.XListView;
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

public class TestXListViewActivity extends Activity implements XListView.IXListViewListener {

    private XListView mListView;
    private List<GoodsListBean.GoodslistBean> mData;
    private GoodsListAdapter mAdapter;

    /**
     * Page numbers start at 1. A response for page 1 replaces the list, and later pages append to
     * it.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Gates onLoadMore. It is false while a request is in flight and becomes true again only after
     * a successful full page.
     */
    private boolean mCanLoad;
    private int mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_xlist_view);

        mListView = findViewById(R.id.test_x_list_view);

        mData = new ArrayList<>();
        mAdapter = new GoodsListAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        loadData();

        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setRefreshTime();

        mListView.setXListViewListener(this, 1);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(TestXListViewActivity.this, "position == " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadData() {
        mCanLoad = false;
        // Each call takes a new number, and the callback compares its copy with the field. For
        // example, a refresh (request 4) sent while a load more (request 3) is pending makes the
        // response for request 3 return early.
        final int request = ++mRequest;
        Log.e("RRR", "loadData: " + mPage);
        String url = "http://203.0.113.4/api.php?act=AppOther&type=GoodsList&City=0&Size=" + mSize + "&Page=" + mPage;
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (request != mRequest) {
                            return;
                        }
                        GoodsListBean listBean = new Gson().fromJson(s, GoodsListBean.class);
                        // Any missing level in the parsed response stops the spinners and leaves
                        // the list and mCanLoad as they were.
                        if (listBean != null && listBean.getInfo() != null && listBean.getInfo().getGoodslist() != null) {
                            if (mPage == 1) {
                                mData.clear();
                            }
                            mData.addAll(listBean.getInfo().getGoodslist());
                            mAdapter.notifyDataSetChanged();
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            mListView.setRefreshTime();
                            // A full page suggests more may follow. With mSize 10, a page of 7
                            // items sets this to false and turns off pull to load more.
                            mCanLoad = listBean.getInfo().getGoodslist().size() == mSize;
                            mListView.setPullLoadEnable(mCanLoad);
                        } else {
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // mCanLoad stays false after an error, so onLoadMore does nothing until a
                        // refresh succeeds.
                        Toast.makeText(TestXListViewActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        mListView.setRefreshTime();
                    }
                });
    }

    @Override
    public void onRefresh(int id) {
        // Resetting to page 1 makes the next successful response clear mData before adding items.
        mPage = 1;
        loadData();
        Log.e("ContentValues", "onRefresh: id = " + id);
    }

    @Override
    public void onLoadMore(int id) {
        // Ignored while a request is pending or after a short last page, so the page number only
        // advances once per finished load.
        if (mCanLoad) {
            mPage += 1;
            loadData();
            Log.e("ContentValues", "onLoadMore: id = " + id);
        }
    }
}
