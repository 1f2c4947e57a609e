/*
 * Shows a three-column grid of suppliers, requested with the launching intent's string extra, and
 * puts a search icon in the title bar. The first load and pull refresh go through onReloadData. It
 * always fetches the begin page and rebuilds shopInfoList, the adapter and the grid layout.
 * onLoadMore fetches the current page and appends to that list, so it relies on a prior successful
 * reload. Tapping a cell opens ShopDetailActivity with the shop's id.
 */
package com.galmenex.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.ShopListWithThreeAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ShopListWithThreeActivity extends BaseActivity implements View.OnClickListener, OnAllListener {

    private IRecyclerView recyclerView;
    private ShopListWithThreeAdp shopListWithThreeAdp;
    private List<ShopInfo> shopInfoList;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_shop_list_with_three;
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
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("全部商家");
        // The right-hand title image serves as the search button; onImgRightPressed opens
        // SearchShopActivity.
        isShowImgRight(true);
        getImgRight().setImageResource(R.drawable.shop_icon_search);
        onReloadData(false);
    }

    @Override
    public void onImgRightPressed() {
        super.onImgRightPressed();
        startActivity(SearchShopActivity.class);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // Both this call and onLoadMore pass getStringExtra(), so each page is requested with the
        // same extra.
        request(getRequest().getSupplierList(getStringExtra(), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // Unlike ShopListActivity, content is not hidden beforehand; it is shown as soon
                // as a reload succeeds.
                isShowContent(true);
                ListDataInfo<ShopInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<ShopInfo>>() {
                }.getType());
                shopInfoList = listDataInfo.getList();
                shopListWithThreeAdp = new ShopListWithThreeAdp(getActivity(), shopInfoList);
                shopListWithThreeAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same offset of 2 as the shop list: position 3 maps to
                        // shopInfoList.get(1).
                        startActivity(shopInfoList.get(position - 2).getId(), ShopDetailActivity.class);
                    }
                });
                // A new three-column GridLayoutManager is set on each successful reload, replacing
                // the previous one.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setIAdapter(shopListWithThreeAdp);
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed initial load shows the error view; a failed pull refresh keeps the
                // current grid and only stops the indicator.
                if (!isRefresh) {
                    isShowError(true);
                }
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltSearch:
                startActivity(SearchShopActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        request(getRequest().getSupplierList(getStringExtra(), recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                ListDataInfo<ShopInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<ShopInfo>>() {
                }.getType());
                // Appends the next page to shopInfoList and redraws shopListWithThreeAdp; both are
                // set only by a successful onReloadData.
                shopInfoList.addAll(listDataInfo.getList());
                shopListWithThreeAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }
}
