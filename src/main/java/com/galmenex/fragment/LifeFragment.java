/*
 * Shows a two-column grid of goods for one classification inside a LifePavilionActivity, with
 * pull-to-refresh and load-more. Each request sends the classification id, a page number and the
 * host activity's id. The response holds groups, each with its own goods list, and these are
 * flattened into one list that the grid shows. The first load waits until the page becomes
 * visible. The adapter is created once and then updated through that same list. The classification
 * also supplies the request tag and the title.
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
import com.galmenex.activity.LifePavilionActivity;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.LifeHomeInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LifeFragment extends BaseFragment implements OnAllListener {
    private int position;
    /**
     * Supplies the id sent with every request, along with the request tag and the title.
     */
    private ClassificationInfo classificationInfo;

    private IRecyclerView recyclerView;
    private List<GoodsInfo> goodsInfoList;
    private GoodsGridAdp goodsGridAdp;


    public ClassificationInfo getClassificationInfo() {
        return classificationInfo;
    }

    public void setClassificationInfo(ClassificationInfo classificationInfo) {
        this.classificationInfo = classificationInfo;
    }

    /**
     * Stores the classification and the page position on the new instance; the position later
     * becomes the root view's tag.
     */
    public static LifeFragment getInstance(ClassificationInfo classificationInfo, int position) {
        LifeFragment classificationFragment = new LifeFragment();
        classificationFragment.classificationInfo = classificationInfo;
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
        // Sets up a two-column grid with 10dp spacing; no data is loaded here, so the first
        // request happens in onVisible.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10.0F), 2);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    /**
     * Public entry point that lets other code force a reload, with or without the progress bar.
     */
    public void reload(boolean isRefresh) {
        onReloadData(isRefresh);
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        setFirstLoad(false);
        if (!isRefresh) {
            showBar();
        }
        // Casting getActivity() to LifePavilionActivity requires that the fragment is hosted
        // there, because its id is part of the request.
        request(getRequest().indexThreeGetGoodsListNew(classificationInfo.getId(), recyclerView.getBeginPage(), ((LifePavilionActivity)getActivity()).id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                recyclerView.resetCurrentPage();
                isShowContent(true);
                ListDataInfo<LifeHomeInfo.GoodsList> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<LifeHomeInfo.GoodsList>>() {
                }.getType());
                if (listDataInfo.getList()!=null){
                    // The list is created on the first success and cleared in place after that, so
                    // the adapter, which was built on this same list object, sees the new
                    // contents.
                    if (goodsInfoList==null){
                        goodsInfoList = new ArrayList<>();
                    }else{
                        goodsInfoList.clear();
                    }
                    // Flattens the groups in order: for example, groups holding 3 and 2 goods give
                    // 5 grid cells, and a group whose goods list is null adds nothing.
                    for (LifeHomeInfo.GoodsList goodsList : listDataInfo.getList()) {
                        if (goodsList.getGoods_list()!=null){
                            for (int i = 0; i < goodsList.getGoods_list().size(); i++) {
                                goodsInfoList.add(goodsList.getGoods_list().get(i));
                            }
                        }
                    }
                }



                // The first success builds and binds the adapter with an empty view and a click
                // handler; later reloads only notify it.
                if (goodsGridAdp == null) {
                    goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
                    goodsGridAdp.bindToRecyclerView(LifeFragment.this.recyclerView);
                    goodsGridAdp.setEmptyView(R.layout.item_empty);
                    goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // the list's two header rows come before the items
                            startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(goodsGridAdp);
                } else {
                    goodsGridAdp.notifyDataSetChanged();
                }
                // The load-more state is decided from the response's total.
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed pull-refresh keeps the existing grid, and only an initial load shows
                // the error view.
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
        // Asks for the list's current page with the same classification and activity ids as a
        // reload.
        request(getRequest().indexThreeGetGoodsListNew(classificationInfo.getId(), recyclerView.getCurrentPage(), ((LifePavilionActivity)getActivity()).id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                ListDataInfo<LifeHomeInfo.GoodsList> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<LifeHomeInfo.GoodsList>>() {
                }.getType());
                // Appends the flattened goods to the existing list, which relies on an earlier
                // successful reload having created goodsInfoList and goodsGridAdp.
                if (listDataInfo.getList()!=null){

                    for (LifeHomeInfo.GoodsList goodsList : listDataInfo.getList()) {
                        if (goodsList.getGoods_list()!=null){
                            for (int i = 0; i < goodsList.getGoods_list().size(); i++) {
                                goodsInfoList.add(goodsList.getGoods_list().get(i));
                            }
                        }
                    }
                }

                goodsGridAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public String getRequestTag() {
        // Uses the classification id as the request tag, and falls back to the base tag when no
        // classification is set.
        return classificationInfo != null ? classificationInfo.getId() : super.getRequestTag();
    }

    @Override
    public String getTitle() {
        // The title falls back to the base class in the same way when no classification is set.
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
