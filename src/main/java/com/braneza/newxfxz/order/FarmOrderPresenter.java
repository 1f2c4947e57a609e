/*
 * Carries out the actions offered on an order row, using the BaseActivity it was built with for
 * dialogs, requests, loading bars and navigation. Most actions just open another screen with the
 * order's id, its supplier id or the whole order. Cancelling asks for confirmation and sends the
 * request. On success it posts ORDER_CANCEL_EVENT on the default EventBus, so subscribed order
 * lists reload.
 */
package com.braneza.newxfxz.order;

import android.content.Intent;
import android.view.View;

import com.cn.draberex.util.CNToast;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.order.bean.FarmOrderInfo;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.PayOrderNewActivity;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.view.BaseAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class FarmOrderPresenter {
    /**
     * Must be a live activity, because dialogs, requests, loading bars and startActivity calls all
     * run through it.
     */
    private BaseActivity context;

    public FarmOrderPresenter(BaseActivity context) {
        this.context = context;
    }

    public void receiveOrder(FarmOrderInfo farmOrderInfo) {

    }

    public void cancelOrder(final FarmOrderInfo farmOrderInfo) {
        // Nothing is sent until the user confirms. The cancel button passes no listener, so
        // declining sends no request.
        new BaseAlertDialog(context).builder().setMsg("是否取消该笔订单").setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showBarTxtLoading();
                context.request(context.getRequest().cancelOrder(context.getCurrentUserId(), farmOrderInfo.getOrder_id()), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data,String allData) {
                        context.closeBar();
                        // The cancelled order travels with the event, though FarmOrderFragment
                        // only checks the event type before reloading.
                        EventBus.getDefault().post(new MessageEvent(BaseEventBusTypes.ORDER_CANCEL_EVENT, farmOrderInfo));
                        CNToast.success("取消成功！");
                    }

                    @Override
                    public void onNetError(int errorCode,String errorMsg) {
                        // On failure only the loading bar closes. No event is posted, so lists
                        // keep their current rows.
                        context.closeBar();
                    }


                });
            }
        }).setCancelButton("取消", null).show();
    }

    public void buyAgain(FarmOrderInfo farmOrderInfo) {
        // Buying again opens the supplier's shop page, keyed by supplier id.
        context.startActivity(farmOrderInfo.getSupplier_id(), FarmShopDetailNewActivity.class);
    }

    public void toDetail(FarmOrderInfo farmOrderInfo) {
        context.startActivity(farmOrderInfo.getOrder_id(), FarmGoodsOrderDetailActivity.class);
    }

    public void returnOrder(FarmOrderInfo farmOrderInfo) {
        // Passes the whole order object, whereas the detail screen receives only the order id.
        context.startActivity(farmOrderInfo, ReturnFarmGoodsOrderActivity.class);
    }

    public void toPay(FarmOrderInfo farmOrderInfo, boolean isFromOrder) {
        Intent localIntent = new Intent(context, PayOrderNewActivity.class);
        localIntent.putExtra(PayOrderNewActivity.ORDER_ID, farmOrderInfo.getOrder_id());
        localIntent.putExtra(PayOrderNewActivity.STORE_NAME, farmOrderInfo.getSupplier_name());
        localIntent.putExtra(PayOrderNewActivity.ORDER_TIME, farmOrderInfo.getAdd_time());
        localIntent.putExtra(PayOrderNewActivity.STORE_ID, farmOrderInfo.getSupplier_id());
        localIntent.putExtra(PayOrderNewActivity.ORDER_PERSON, farmOrderInfo.getConsignee());
        localIntent.putExtra(PayOrderNewActivity.ORDER_LOG_ID, farmOrderInfo.getLog_id());
        localIntent.putExtra(PayOrderNewActivity.ORDER_SN, farmOrderInfo.getOrder_sn());
        localIntent.putExtra(PayOrderNewActivity.OUT_ORDER_SN, farmOrderInfo.getOut_order_sn());
        // TYPE is "2" when paying from an existing order and "1" otherwise. FarmOrderFragment
        // always passes true.
        localIntent.putExtra(PayOrderNewActivity.TYPE, isFromOrder ? "2" : "1");
        localIntent.putExtra(PayOrderNewActivity.ORDER_MONEY, farmOrderInfo.getOrder_amount());
        localIntent.putExtra(PayOrderNewActivity.ORDER_FROM, PayOrderNewActivity.ORDER_FROM_FARM_ORDER);
        context.startActivity(localIntent);

    }
}
