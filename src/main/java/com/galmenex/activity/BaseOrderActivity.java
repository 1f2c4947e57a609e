/*
 * An abstract base for order-list screens; subclasses supply only the title and the status filter
 * sent with each request. Every load asks for the current user's orders with that status. A reload
 * fetches the first page and rebuilds the adapter with child-click and item-click handlers, while
 * load-more appends later pages. The screen registers with EventBus, and five order event codes
 * trigger a full reload. Tapping an order opens GoodsOrderDetailActivity with that order's
 * order_sn.
 */
package com.galmenex.activity;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.OrderAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.OrderInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.OnOrderItemChildClickListener;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseOrderActivity extends BaseActivity implements OnAllListener {
    private IRecyclerView recyclerView;
    private OrderAdp orderAdp;
    private List<OrderInfo> orderInfoList;

    @Override
    protected int onGetChildView() {
        return R.layout.layout_recyclerview_only_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    /**
     * Read once in onChildViewCreated and used as the screen title.
     */
    public abstract String getTitleTxt();

    /**
     * Sent with every getOrderList call, on reload and on load-more alike, so all pages use the
     * same filter.
     */
    public abstract String getStatus();

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(getTitleTxt());
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView,android.R.color.transparent,0);
        // Registration is what lets onCommonEvent receive the order events below.
        registEventBus();
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isInitData) {
        if (!isInitData) {
            showBar();
        }
        // A reload always requests the begin page, whatever page is currently loaded.
        request(getRequest().getOrderList(getUserInfo().getId(), getStatus(), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                ListDataInfo<OrderInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<OrderInfo>>() {
                }.getType());
                orderInfoList = listDataInfo.getList();
                orderAdp = new OrderAdp(getActivity(), orderInfoList);
                // The child-click listener gets the same list instance the adapter holds; each
                // reload builds a new list, adapter and listener together.
                orderAdp.setOnItemChildClickListener(new OnOrderItemChildClickListener((BaseActivity) getActivity(), orderInfoList));
                orderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The adapter position is two more than the list index, so 2 is subtracted
                        // before the order number is read.
                        startActivity(orderInfoList.get(position - 2).getOrder_sn(),GoodsOrderDetailActivity.class);
                    }
                });
                // The empty view is filled with recommended goods parsed from the same response.
                setGoodsEmptyView(orderAdp, Util.getRecommendGoodsList(data));
                recyclerView.setIAdapter(orderAdp);
                // The page counter is reset after the new adapter is set, so the next load-more
                // continues from the first page.
                recyclerView.resetCurrentPage();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int code, String errorMsg) {
                if (!isInitData) {
                    isShowError(true);
                }
                // The error view appears only on a non-refresh load, but the refresh indicator is
                // stopped either way.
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
        request(getRequest().getOrderList(getUserInfo().getId(), getStatus(), recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                ListDataInfo<OrderInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<OrderInfo>>() {
                }.getType());
                // Appends to the list shared with the adapter and the child-click listener, so
                // both see the new orders.
                orderInfoList.addAll(listDataInfo.getList());
                orderAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int code, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });

    }
    // Order-related events trigger a reload of the list
    @Subscribe
    @Override
    public void onCommonEvent(CommonEvent commonEvent) {
        // Each listed code reloads from the first page with the progress bar shown; any other code
        // is ignored.
        switch (commonEvent.getEvent()) {
            case 36871:
                onReloadData(false);
                break;
            case 36872:
                onReloadData(false);
                break;
            case 36873:
                onReloadData(false);
                break;
            case 36880:
                onReloadData(false);
                break;
            case 36881:
                onReloadData(false);
                break;
        }
    }
}
