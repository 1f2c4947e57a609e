/*
 * Shows a list of nearby farm shops that can be sorted three ways and loaded page by page. The
 * chosen sort key lives in `order`. Each radio-button change that alters it calls `onReloadData`,
 * which fetches the first page and builds a fresh adapter around `shopInfoList`. `onLoadMore`
 * fetches the current page with the same sort key and location, appends it to that same list, and
 * notifies the adapter. A failed first-page load swaps the list for an error view, and tapping
 * that view retries.
 */
package com.braneza.newxfxz.shop;

import android.view.View;
import android.widget.RadioGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.PageInfo;
import com.braneza.newxfxz.home.FarmSearchActivity;
import com.braneza.newxfxz.shop.adp.FarmShopAdp;
import com.braneza.newxfxz.shop.bean.FarmShopInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmShopListActivity extends BaseActivity implements View.OnClickListener, OnAllListener {

    private IRecyclerView recyclerViewShop;
    private View viewError;
    private RadioGroup radioGroup;
    private FarmShopAdp farmShopAdp;
    private String order;// 为null的话，综合排序  距离排序填distance 销量排序填sales
    /**
     * Holds the rows given to the adapter on each reload; `onLoadMore` appends to it, and item
     * clicks index into it.
     */
    private List<FarmShopInfo> shopInfoList;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_shop_list;
    }

    @Override
    protected void onBindChildViews() {
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        recyclerViewShop = (IRecyclerView) findViewById(R.id.recyclerViewShop);
        viewError = findViewById(R.id.viewError);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerViewShop.setOnAllListener(this);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each branch reloads only when the tapped choice differs from the current
                // `order`. For example, tapping "sales" while `order` is already "sales" sends no
                // request.
                switch (checkedId) {

                    case R.id.radioBtnComprehensive:

                        if (order != null) {

                            order = null;

                            onReloadData(false);


                        }

                        break;

                    case R.id.radioBtnDistance:

                        if (order != null) {

                            if (!order.equals("distance")) {

                                order = "distance";

                                onReloadData(false);

                            }

                        } else {

                            order = "distance";

                            onReloadData(false);

                        }

                        break;

                    case R.id.radioBtnSales:

                        if (order != null) {

                            if (!order.equals("sales")) {

                                order = "sales";

                                onReloadData(false);

                            }

                        } else {

                            order = "sales";

                            onReloadData(false);

                        }

                        break;
                    default:
                        break;
                }


            }
        });
        viewError.setOnClickListener(this);
    }


    @Override
    protected void onChildViewCreated() {
        radioGroup.check(R.id.radioBtnComprehensive);
        showContent();
        CNIRecyclerViewUtil.setNoSpaceVerticalLinearLayoutManager(this, recyclerViewShop);
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        // Asks for the first page (`getBeginPage`) with the current sort key and the longitude and
        // latitude strings stored in `SpUtils`.
        request(getRequest().getNearbyFarmShopList(getCurrentUserId(), getCurrentDeviceId(), order, recyclerViewShop.getBeginPage(), SpUtils.getStr("longitude"), SpUtils.getStr("latitude"))
                , new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        PageInfo<FarmShopInfo> pageInfo = new Gson().fromJson(data, new TypeToken<PageInfo<FarmShopInfo>>() {
                        }.getType());
                        shopInfoList = pageInfo.getList();

                        // A new adapter is created and set on every reload, so changing the sort
                        // drops any pages loaded under the previous one.
                        farmShopAdp = new FarmShopAdp(getActivity(), shopInfoList);
                        farmShopAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The click position is reduced by 2 before indexing
                                // `shopInfoList`, so position 2 opens the first shop, passing its
                                // supplier id to the detail screen.
                                startActivity(shopInfoList.get(position - 2).getSupplier_id(), FarmShopDetailNewActivity.class);
                            }
                        });

                        recyclerViewShop.setIAdapter(farmShopAdp);

                        Util.judgePullRefreshStatusResetPage(recyclerViewShop, pageInfo.getCount());

                        showContent();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        // Only the error view is shown; its click handler in `onClick` calls
                        // `onReloadData` again.
                        showError();
                    }
                });

    }

    private void showError() {
        closeBar();
        viewError.setVisibility(View.VISIBLE);
        recyclerViewShop.setVisibility(View.GONE);
    }

    private void showContent() {
        closeBar();
        viewError.setVisibility(View.GONE);
        recyclerViewShop.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.galmenex.R.id.imgBackSub:
                finish();
                break;
            case com.galmenex.R.id.txtSearch:
                startActivity(FarmSearchActivity.class);
                break;
            case R.id.viewError:
                onReloadData(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    @Override
    public void onRefresh() {


    }

    @Override
    public void onLoadMore() {

        // Unlike the reload, this uses `getCurrentPage`, but the same `order` and location, so
        // appended pages follow the sort already on screen.
        request(getRequest().getNearbyFarmShopList(getCurrentUserId(), getCurrentDeviceId(), order, recyclerViewShop.getCurrentPage(), SpUtils.getStr("longitude"), SpUtils.getStr("latitude")),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {

                        PageInfo<FarmShopInfo> pageInfo = new Gson().fromJson(data, new TypeToken<PageInfo<FarmShopInfo>>() {
                        }.getType());


                        // Needs an earlier successful reload, because `shopInfoList` and
                        // `farmShopAdp` are only assigned in `onReloadData`'s success path.
                        shopInfoList.addAll(pageInfo.getList());

                        farmShopAdp.notifyDataSetChanged();

                        // The loading indicator is stopped on both success and error, so a failed
                        // page leaves the list as it was.
                        recyclerViewShop.setRefreshing(false);

                        Util.judgePullRefreshStatus(recyclerViewShop, pageInfo.getCount());

                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        recyclerViewShop.setRefreshing(false);
                    }
                });


    }


}
