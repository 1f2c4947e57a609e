/*
 * Shows the user's collected goods as a paged, pull-to-refresh list. onReloadData and onRefresh
 * load the first page, and onLoadMore requests the list's current page. Both paths end in
 * setDataView, which parses the JSON into a ListDataInfo and either rebuilds the adapter (first
 * page) or appends to the shared list. Every resume after setup refreshes the list, and tapping a
 * row opens that item's goods detail.
 */
package com.galmenex.activity;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.MyCollectionAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.MyCollectionInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyCollectionActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    private MyCollectionAdp myCollectionAdpAdp;
    /**
     * Shared between the adapter and the click handler; it is replaced on a first-page load and
     * grown on later pages.
     */
    private List<MyCollectionInfo> myCollectionInfoList;
    private boolean isSelectAddressMode = false;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_my_collection_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);

    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(AddAddressActivity.class);
    }

    @Override
    protected void onChildViewCreated() {
        // The extra, when present, must be a Boolean, or the cast throws.
        if (getSerializableExtra() != null) {
            isSelectAddressMode = (boolean) getSerializableExtra();
        }
        showBackImgLeft();
        setTitleTxt("我的收藏");
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        onReloadData(false);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // Only the initial load shows the progress bar, and on failure the full error view; a pull
        // refresh that fails just stops the spinner.
        if (!isRefresh) {
            showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                recyclerView.resetCurrentPage();
                setDataView(recyclerView.getBeginPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 请求接口
     */
    private void requestCommentList(int page, ResponseListener responseListener) {
        request(getRequest().getGoodsCollectLis(page), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page the list currently reports; a failure only ends the loading state
        // and keeps the rows already shown.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * 设置视图
     *
     * @param data 数据源
     */
    private void setDataView(int page, String data) {
        ListDataInfo<MyCollectionInfo> info = new Gson().fromJson(data, new TypeToken<ListDataInfo<MyCollectionInfo>>() {
        }.getType());
        // A first page replaces the list and adapter outright, so rows from an earlier filter or
        // load are dropped; any other page appends and notifies the adapter.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            this.myCollectionInfoList = info.getList();
            myCollectionAdpAdp = new MyCollectionAdp(this, myCollectionInfoList);
            myCollectionAdpAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row index is position minus 2, so position 2 opens the first collected
                    // item.
                    startActivity(myCollectionInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                }
            });
            recyclerView.setIAdapter(myCollectionAdpAdp);
        } else {
            myCollectionInfoList.addAll(info.getList());
            myCollectionAdpAdp.notifyDataSetChanged();
        }
        // Passes the server's total count so the list can decide whether more pages remain.
        Util.judgePullRefreshStatus(recyclerView, info.getTotal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Gated by isPrepared() so a resume refreshes only after setup; any exception from the
            // refresh is swallowed.
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }
    }
}
