/*
 * Lets the user pick one gift item for an order whose identifier arrives as the activity's string
 * extra. `onReloadData` fetches the gift list into a two-column grid, creating the adapter once
 * and refilling it in place on later loads. Tapping an item calls `getUseGiveGoods` with that same
 * string and the item's id. On success it posts the whole response on `EventBus`, then closes.
 */
package com.braneza.newxfxz.shop;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.adp.FarmUseGiveGoodsAdp;
import com.braneza.newxfxz.shop.bean.FarmGiveGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用赠送商品
 */
public class FarmUseGiveGoodsActivity extends BaseActivity implements OnAllListener {

    private View lltTitleTransparent;
    private View viewStatusBarSpaceTransparent;
    private int scrollY;
    private View lltTitleWhite;
    private View viewStatusBarSpaceWhite;
    private IRecyclerView recyclerView;
    private ImageLoader imageLoader;
    private FarmUseGiveGoodsAdp farmUseGiveGoodsAdp;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_use_give_goods;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        // Pull-to-refresh is turned off here.
        recyclerView.setRefreshEnabled(false);

    }

    @Override
    protected void onChildViewCreated() {
        setTitleTxt("请选择商品");
        showBackImgLeft();
        // Two columns, with 10dp spacing converted to pixels and a transparent divider colour.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10.0F), 2);
        onReloadData(false);
    }

    /**
     * On success it broadcasts `CONFIRM_ORDER_CHANGE_GIVR_GOODS` carrying the full response body
     * (`allData`) and finishes. On failure it only hides the loading bar and keeps the screen
     * open.
     */
    private void getUseGiveGoods(String order_sn,String goods_give_id) {
        showBarLoading();
        request(getRequest().getUseGiveGoods(order_sn,goods_give_id),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        MessageEvent messageEvent=new MessageEvent(BaseEventBusTypes.CONFIRM_ORDER_CHANGE_GIVR_GOODS,allData);
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        closeBar();
                    }
                });
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // The blocking loading bar is only used for non-refresh loads; a refresh relies on the
        // list's own indicator.
        if (!isRefresh) {
            showBarLoading();
        }
        // `getStringExtra()` supplies the order identifier, and the same value is later sent as
        // `order_sn` when an item is chosen.
        request(getRequest().getGiveGoodsList(getStringExtra()),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        isShowContent(true);
                        // Parses the full response body (`allData`) rather than `data`.
                        FarmGiveGoodsInfo farmGiveGoodsInfo = new Gson().fromJson(allData, FarmGiveGoodsInfo.class);
                        // On later loads the existing adapter's data list is cleared and refilled,
                        // so the click listener set below stays attached.
                        if (farmUseGiveGoodsAdp == null) {
                            farmUseGiveGoodsAdp = new FarmUseGiveGoodsAdp(getActivity(), farmGiveGoodsInfo.getInfo(), true);
                            farmUseGiveGoodsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Reads from the adapter's current data with the position
                                    // reduced by 2, so position 2 selects the first gift even
                                    // after an in-place refill.
                                    FarmGiveGoodsInfo.InfoBean infoBean = (FarmGiveGoodsInfo.InfoBean) adapter.getData().get(position - 2);
                                    getUseGiveGoods(getStringExtra(),infoBean.getId());

                                }
                            });
                            recyclerView.setIAdapter(farmUseGiveGoodsAdp);

                        } else {
                            farmUseGiveGoodsAdp.getData().clear();
                            farmUseGiveGoodsAdp.getData().addAll(farmGiveGoodsInfo.getInfo());
                            farmUseGiveGoodsAdp.notifyDataSetChanged();
                        }
                        // The number of returned items is passed to the paging helper as the
                        // count.
                        Util.judgePullRefreshStatusResetPage(recyclerView, farmGiveGoodsInfo.getInfo().size());

                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        // The error view replaces the grid only on non-refresh loads; a failed
                        // refresh keeps the shown items and just stops the spinner.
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

    }


}
