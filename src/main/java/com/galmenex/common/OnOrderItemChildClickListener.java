/*
 * Maps a tapped button's view id on an order card to one OrderHelper action on that row's
 * OrderInfo. It shifts the adapter position back by two and ignores positions outside the list.
 */
package com.galmenex.common;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.OrderInfo;
import com.galmenex.presenters.OrderHelper;

import java.util.List;

/**
 * The buttons of an order card (OrderAdp) run the matching OrderHelper action. Adapter positions
 * run two ahead of the list (the list view's refresh header and header).
 */
public class OnOrderItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Kept by reference, so clicks see the caller's list as it is at the moment of the tap.
     */
    private final List<OrderInfo> orderInfoList;
    private final OrderHelper orderHelper;

    public OnOrderItemChildClickListener(BaseActivity context, List<OrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
        // One OrderHelper per listener, built from the hosting activity.
        this.orderHelper = new OrderHelper(context);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // For example, adapter position 2 is list index 0, the first order.
        int index = position - 2;
        // Header positions, and positions left over after the list has shrunk, do nothing.
        if (index < 0 || index >= orderInfoList.size()) return;
        OrderInfo orderInfo = orderInfoList.get(index);
        int id = view.getId();
        if (id == R.id.txtCancel) orderHelper.cancelOrder(orderInfo);
        else if (id == R.id.txtPay) orderHelper.toPay(orderInfo);
        else if (id == R.id.txtReturn) orderHelper.returnOrder(orderInfo);
        else if (id == R.id.txtReceive) orderHelper.receiveOrder(orderInfo);
        else if (id == R.id.txtBuyAgain) orderHelper.buyAgain(orderInfo);
        else if (id == R.id.txtLogistics) orderHelper.toLogistics(orderInfo);
        else if (id == R.id.txtComment) orderHelper.toComment(orderInfo);
        else if (id == R.id.txtToDetail || id == R.id.recyclerViewGoods) orderHelper.toDetail(orderInfo);
    }
}
