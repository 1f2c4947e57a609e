/*
 * Shows one category's goods as a two-column grid that loads from the server, refreshes and pages.
 * getInstance stores the category and a position before the views are bound. The first time the
 * fragment becomes visible it loads the first page, pull-to-refresh repeats that load, and
 * load-more appends the next page. Both paths parse the response with Gson into the shared goods
 * list that the grid adapter wraps. The category's id doubles as the request tag and its name as
 * the title.
 */
package com.galmenex.fragment;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassificationFragment extends BaseFragment implements OnAllListener {

    public ClassificationInfo getClassificationInfo() {
        return classificationInfo;
    }

    public void setClassificationInfo(ClassificationInfo classificationInfo) {
        this.classificationInfo = classificationInfo;
    }

    private ClassificationInfo classificationInfo;
    private IRecyclerView recyclerView;
    private GoodsGridAdp goodsGridAdp;
    private List<GoodsInfo> goodsInfoList;
    private int position;

    /**
     * The category must be set before any load, because onReloadData and onLoadMore read its id
     * without a null check; only getRequestTag and getTitle tolerate a null category.
     */
    public static ClassificationFragment getInstance(ClassificationInfo classificationInfo, int position) {
        ClassificationFragment classificationFragment = new ClassificationFragment();
        classificationFragment.setClassificationInfo(classificationInfo);
        classificationFragment.position = position;
        return classificationFragment;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_classification_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        getRootView().setTag(position);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // Lays out two columns with 10dp spacing, converted to pixels, and a transparent divider.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10), 2);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads only once on first visibility; later visibility changes keep the current list.
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    public void reload(boolean show) {
        onReloadData(show);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // The flag is cleared before the request is sent, so becoming visible again while the
        // request is in flight does not start a second load.
        setFirstLoad(false);
        // The progress bar appears only on a first or explicit load, since a pull-to-refresh
        // already shows its own indicator.
        if (!isRefresh) {
            showBar();
        }
        // Always asks for the begin page; on success, resetCurrentPage restarts the counter that
        // onLoadMore reads.
        request(getRequest().indexGetGoodsList(classificationInfo.getId(), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                recyclerView.resetCurrentPage();
                isShowContent(true);
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(response, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                // The first response keeps the parsed list itself. Later responses clear and
                // refill that same list because the adapter holds a reference to it, and assigning
                // a new list would leave the grid showing stale items.
                if (goodsInfoList == null) {
                    goodsInfoList = listDataInfo.getList();
                } else {
                    goodsInfoList.clear();
                    goodsInfoList.addAll(listDataInfo.getList());
                }
                // The adapter is built and bound once; later loads only notify it of the changed
                // list.
                if (goodsGridAdp == null) {
                    goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
                    goodsGridAdp.bindToRecyclerView(recyclerView);
                    goodsGridAdp.setEmptyView(R.layout.item_empty);
                    goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The click position includes the recycler view's two header rows
                            startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(goodsGridAdp);
                } else {
                    goodsGridAdp.notifyDataSetChanged();
                }
                // Passes the server's total to the shared helper that sets the recycler view's
                // refresh and load-more state.
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int code, String message) {
                // A failed refresh keeps the existing list and only stops the spinner, while a
                // failed first load shows the error view.
                if (!isRefresh) {
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Needs a prior successful onReloadData, because the success path appends to goodsInfoList
        // and notifies goodsGridAdp without null checks.
        request(getRequest().indexGetGoodsList(classificationInfo.getId(), recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(response, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                goodsInfoList.addAll(listDataInfo.getList());
                goodsGridAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int code, String message) {
                // On failure nothing is appended and only the loading indicator is stopped.
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public String getRequestTag() {
        // Requests are tagged with the category id, falling back to the base tag when no category
        // is set.
        return classificationInfo != null ? classificationInfo.getId() : super.getRequestTag();
    }

    @Override
    public String getTitle() {
        return classificationInfo != null ? classificationInfo.getName() : super.getTitle();
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
