/*
 * Shows a pageable list of orders for the status passed to getInstance. The first onVisible
 * triggers onReloadData, which fetches the first page, replaces both the list and the adapter, and
 * resets paging. onLoadMore fetches the current page and appends it to that same list. Both
 * methods share orderInfoList and orderAdp, so load-more needs an earlier successful reload.
 * Subscribed common events reload the list once the first load has started.
 */
package com.galmenex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.GoodsOrderDetailActivity;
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

public class OrderFragment extends BaseFragment implements OnAllListener{
     private IRecyclerView recyclerView;
     private List<OrderInfo> orderInfoList;
     private OrderAdp orderAdp;
    /**
     * Order status sent to getOrderList; set by getInstance and restored from the arguments in
     * onCreateView.
     */
    private String status;

    private int position;
    @Override
    public boolean isShowTitleInit() {
        return false;
    }
    /**
     * status and position are also kept in the arguments, so a fragment recreated by the system
     * gets them back.
     */
    public static OrderFragment getInstance(String status,int position){
        OrderFragment orderFragment=new OrderFragment();
        orderFragment.status=status;
        orderFragment.position=position;
        Bundle args=new Bundle();
        args.putString("status",status);
        args.putInt("position",position);
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments overwrite the fields, so a fragment rebuilt without getInstance still gets its
        // status; a missing position key reads as 0.
        Bundle args=getArguments();
        if (args != null) {
            status=args.getString("status");
            position=args.getInt("position");
        }
        // The root view carries the page position as its tag.
        getRootView().setTag(position);
        return  getRootView();
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_order_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView=findViewById(com.braneza.xfxz.R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent,
                0);
        // Registers this fragment so onCommonEvent receives CommonEvent posts.
        registEventBus();
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // Only the first visibility loads; later returns to the tab keep the current list until a
        // refresh or an event.
        if (isFirstLoad()) {
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Cleared before the request, so a second onVisible or an event arriving while it is in
        // flight is not treated as a first load.
        setFirstLoad(false);

        if (!isRefresh) {
            // Pull-to-refresh passes true and skips the progress bar.
            showBar();
        }
        request(getRequest().getOrderList(getUserInfo().getId(),status,recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Log.e("订单:",data.toString());
                isShowContent(true);
                ListDataInfo<OrderInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<OrderInfo>>() {
                }.getType());
                orderInfoList=listDataInfo.getList();
                // The old adapter's countdowns are stopped before it is replaced; otherwise they
                // would keep running for a list no longer shown.
                if (orderAdp != null) {
                    orderAdp.destroyCountDown();
                }

                orderAdp=new OrderAdp(getActivity(),orderInfoList);
                // The empty view is filled with recommended goods taken from the same response.
                setGoodsEmptyView(orderAdp, Util.getRecommendGoodsList(data));
                // The child-click listener gets the same list object, so items appended by
                // onLoadMore are visible to it.
                orderAdp.setOnItemChildClickListener(new OnOrderItemChildClickListener((BaseActivity) getActivity(), orderInfoList));
                orderAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The adapter position is 2 ahead of the list index, so position 2 opens
                        // the first order.
                        Log.e("order",orderInfoList.get(position-2).getOrder_sn());
                        startActivity(orderInfoList.get(position-2).getOrder_sn(), GoodsOrderDetailActivity.class);
                    }
                });
                recyclerView.setIAdapter(orderAdp);
                // Paging restarts from the first page after a full reload; judgePullRefreshStatus
                // then uses the total to decide whether more can load.
                recyclerView.resetCurrentPage();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // Only a non-refresh load swaps in the error view; a failed refresh keeps the
                // shown list, and both paths stop the refresh indicator.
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
        request(getRequest().getOrderList(getUserInfo().getId(),status,recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                ListDataInfo<OrderInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<OrderInfo>>() {
                }.getType());
                // Appends to the list the adapter already holds, then notifies it.
                orderInfoList.addAll(listDataInfo.getList());
                orderAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * 公共事件
     */

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        // Before the first load there is nothing to update; onVisible will do that load.
        if (isFirstLoad()) {
            return;
        }
        // events that change the order list trigger a reload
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
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderAdp != null) {
            // Stops the countdowns of the last adapter when the fragment goes away.
            orderAdp.destroyCountDown();
        }
    }
}
