/*
 * Shows the top-level goods categories in a three-column grid, and opens ClassificationActivity
 * for the one tapped. Loads happen on first visibility, on every resume once the fragment is
 * prepared, on pull-to-refresh and on load-more. All of them go through requestCommentList and
 * then setDataView. A response for the begin page replaces the list and adapter, and a response
 * for any other page is appended to the existing list.
 */
package com.galmenex.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.ClassificationActivity;
import com.galmenex.adp.TabClassificationAdp;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.TabClassificationInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TabClassificationFragment extends BaseFragment implements OnAllListener {
    private IRecyclerView recyclerView;
    private TabClassificationAdp tabClassificationAdp;
    /**
     * Backs the adapter: replaced on the begin page, appended to otherwise, and read by the item
     * click handler.
     */
    private List<TabClassificationInfo> tabClassificationInfoList;


    @Override
    protected int onGetChildView() {
        return R.layout.fragment_tab_classification_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        // One listener handles both refresh and load-more.
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setTransparentStatusBarTextColorStyle(true);
        // onReloadData clears the first-load flag, so later visibility changes do not reload.
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // Cleared before the request, so even a failed first load is not retried by onVisible.
        setFirstLoad(false);
        if (!isRefresh) {
            showBar();
        }
        // On success it shows content, resets paging and renders as the begin page; on error a
        // first load shows the error view and a refresh only stops the indicator.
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
     * Shared by the initial load and load-more; the listener passed in decides how the response is
     * applied.
     */
    private void requestCommentList(int page, ResponseListener responseListener) {
        request(getRequest().getGoodsTopTypeList(), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    /**
     * Passes the current page to setDataView, so rows are appended unless that page equals the
     * begin page.
     */
    @Override
    public void onLoadMore() {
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

    private void setDataView(int page, String data) {
        // The TypeToken keeps the generic element type, which Gson needs to build
        // TabClassificationInfo entries.
        ListDataInfo<TabClassificationInfo> tabClassificationInfoListDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<TabClassificationInfo>>() {
        }.getType());

        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            tabClassificationInfoList = tabClassificationInfoListDataInfo.getList();
            tabClassificationAdp = new TabClassificationAdp(this.getActivity(), tabClassificationInfoList);
            tabClassificationAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adapter positions include the two header rows of the IRecyclerView
                    ClassificationInfo classificationInfo = new ClassificationInfo();
                    // Example: a tap at adapter position 4 reads list entry 2, the third category.
                    classificationInfo.setId(tabClassificationInfoList.get(position - 2).getId());
                    classificationInfo.setName(tabClassificationInfoList.get(position - 2).getName());
                    // The category is passed already marked as checked.
                    classificationInfo.setCheck(true);
                    startActivity(classificationInfo, ClassificationActivity.class);
                }
            });
            // A new three-column grid manager is set each time a begin page arrives.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setIAdapter(tabClassificationAdp);

            Util.judgePullRefreshStatus(recyclerView, 0);
        } else {
            // Appends the later page and refreshes the existing adapter.
            tabClassificationInfoList.addAll(tabClassificationInfoListDataInfo.getList());
            tabClassificationAdp.notifyDataSetChanged();
        }

        // Updates the list's pull and load-more state after every render.
        Util.judgePullRefreshStatus(recyclerView, 0);
    }

    /**
     * Once prepared, every resume reloads through onRefresh without a progress bar, and any
     * exception is ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
