/*
 * Drives the order actions of a hosting BaseActivity: confirming receipt, cancelling, paying, and
 * opening the detail, return, comment, logistics and shop screens. Network actions go through
 * context.request with a ResponseListener, post a CommonEvent on success so other screens can
 * react, and close the progress bar on both success and error. Payment is a chain of calls: toPay
 * checks the out order number, getPayTypeList fetches and parses the pay types into
 * payTypeInfoList, selectPayType stores the order in currentOrderInfoPay and shows the popup, and
 * the popup's choice calls requestPayOrder. requestPayOrder reads that stored order to request pay
 * data and hands it to context.pay.
 */
package com.galmenex.presenters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.activity.CommentActivity;
import com.galmenex.activity.GoodsOrderDetailActivity;
import com.galmenex.activity.LogisticsActivity;
import com.galmenex.activity.ReturnApplyActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.OrderInfo;
import com.galmenex.bean.PayTypeMallInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.social.pay.PayType;
import com.galmenex.view.pop.SelectPayTypePop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHelper {
    /**
     * Order being paid. selectPayType sets it before the popup shows, and requestPayOrder's
     * callbacks read it. The popup listener is created only once, so it reads this field rather
     * than capturing an order, which lets a reused popup pay the latest order.
     */
    private  OrderInfo currentOrderInfoPay;
    private BaseActivity context;
    /**
     * Pay types parsed from the payList response; they reach the popup only when the popup is
     * first built.
     */
    private ListDataInfo<PayTypeMallInfo> payTypeInfoList;
    /**
     * Built lazily by the first selectPayType call and reused after that.
     */
    private SelectPayTypePop selectPayTypePop;

    public OrderHelper(BaseActivity context) {
        this.context=context;
    }

    /**
     * Confirms receipt on the server. On success it posts CommonEvent 36872, closes the bar and
     * offers the comment prompt; on error it only closes the bar, so no prompt appears.
     */
    public void receiveOrder(final OrderInfo orderInfo) {
        context.request(context.getRequest().receiveOrder(orderInfo.getOrder_sn()),
                new ResponseListener(true,true) {
                    @Override
                    public void onResponseSuccess(String data) {
                        EventBus.getDefault().post(new CommonEvent(36872));
                        context.closeBar();
                        toCommentDialog(orderInfo);
                    }

                    @Override
                    public void onResponseError(int code, String msg) {
                        context.closeBar();
                    }
                });
    }

    /**
     * Shows a confirmation alert whose button opens CommentActivity for the same order through
     * toComment.
     */
    public void toCommentDialog(final OrderInfo orderInfo) {
        context.showAlert("是否前往评价?", null, "去评价", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toComment(orderInfo);
            }
        });
    }

    /**
     * Asks first, and only a confirming tap closes the alert, shows the bar and sends the cancel
     * request; dismissing the alert sends nothing. Success posts CommonEvent 36880.
     */
    public void cancelOrder(final OrderInfo orderInfo) {
        context.showAlert("是否取消该笔订单",null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.closeAlertHint();
                context.showBar();
                context.request(context.getRequest().cancelOrder(orderInfo.getOrder_sn()),
                        new ResponseListener(true,true) {
                            @Override
                            public void onResponseSuccess(String data) {
                                EventBus.getDefault().post(new CommonEvent(36880));
                                context.closeBar();
                            }

                            @Override
                            public void onResponseError(int code, String msg) {
                                context.closeBar();
                            }
                        });
            }
        });
    }

    /**
     * Opens the shop screen with the supplier id rather than order data, so the buyer reorders
     * from the shop page.
     */
    public void buyAgain(OrderInfo orderInfo) {
        context.startActivity(orderInfo.getSupplier_id(), ShopDetailActivity.class);
    }

    /**
     * Passes only order_sn, while toComment and toLogistics pass the whole OrderInfo.
     */
    public void toDetail(OrderInfo orderInfo) {
        context.startActivity(orderInfo.getOrder_sn(), GoodsOrderDetailActivity.class);
    }

    public void returnOrder(OrderInfo orderInfo) {
        context.startActivity(orderInfo.getOrder_sn(), ReturnApplyActivity.class);
    }
    /**
     * TextUtils.isEmpty is true for both null and "", so either case shows an error toast and
     * makes no request. Otherwise the pay types are fetched fresh on every call.
     */
    public void toPay(OrderInfo orderInfo){
        if(TextUtils.isEmpty(orderInfo.getOut_order_sn())){
            CNToast.error("订单信息有误，无法支付！");
        }else{
            getPayTypeList(orderInfo);
        }

    }
    /**
     * On success the response is parsed, then the selection popup is shown. On error a toast
     * appears only when the server sent a message; the popup is not shown.
     */
    private void getPayTypeList(final OrderInfo orderInfo){
        context.request(context.getRequest().payList(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                Log.e("支付",response.toString());
                // The anonymous TypeToken subclass keeps the generic ListDataInfo<PayTypeMallInfo>
                // type, which a plain class literal would erase, so Gson builds PayTypeMallInfo
                // elements.
                payTypeInfoList=new Gson().fromJson(response,new TypeToken<ListDataInfo<PayTypeMallInfo>>(){}.getType());
                selectPayType(orderInfo);

            }

            @Override
            public void onResponseError(int code, String msg) {
                if(msg!=null){
                    CNToast.error(msg);
                }
            }
        });
    }

    public void toComment(OrderInfo orderInfo) {
        context.startActivity(orderInfo, CommentActivity.class);
    }

    public void toLogistics(OrderInfo orderInfo) {
        context.startActivity(orderInfo, LogisticsActivity.class);
    }
    /**
     * Records the order, then shows the popup from the bottom of the base view. The popup receives
     * payTypeInfoList only when it is constructed.
     */
    private void selectPayType(final OrderInfo orderInfo) {
        currentOrderInfoPay=orderInfo;
        if (selectPayTypePop == null) {
            selectPayTypePop = new SelectPayTypePop(context, new SelectPayTypePop.OnSelectPayTypeListener() {
                @Override
                public void onSelectPayType(String payWay,String dhjt_pay_way) {

                    // The popup reports two values, and requestPayOrder picks its branch from the
                    // second one.
                    requestPayOrder(payWay,dhjt_pay_way);

                }
            },payTypeInfoList);
        }

        selectPayTypePop.showOnAnchorFromBottom(context.getBaseView());
    }

    /**
     * Shows the bar, then sends a pay request. If dhjt_pay_way is "no", pay gets payType plus both
     * order numbers and the reply is handled by payType. Otherwise dhjt_pay_way is sent too and
     * chooses the handler. Each success closes the bar, takes the "info" string from the reply and
     * passes it with a PayType and the stored order to context.pay. A value that matches no case
     * closes the bar and starts no payment.
     */
    private void requestPayOrder(final String payType,final String dhjt_pay_way) {
        context.showBar();
        if ("no".equals(dhjt_pay_way)) {
            context.request(context.getRequest().pay(payType,currentOrderInfoPay.getOut_order_sn(),currentOrderInfoPay.getOrder_sn()), new ResponseListener() {

                @Override
                public void onResponseSuccess(String response) {
                    context.closeBar();

                    switch (payType) {
                        case "ali":
                            // The Alipay reply is read through SingleDataInfo<String>.getInfo,
                            // while the other cases read the "info" key with JSONObject.
                            SingleDataInfo<String> stringSingleDataInfo = new Gson().fromJson(response, new TypeToken<SingleDataInfo<String>>() {
                            }.getType());
                            context.pay(PayType.ALIPAY, stringSingleDataInfo.getInfo(), currentOrderInfoPay);
                            break;
                        case "weChat":
                            // A parse failure is only printed. The bar is already closed, so no
                            // payment screen follows.
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                context.pay(PayType.WECHAT, jsonObject.getString("info"), currentOrderInfoPay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "wholeUnionPay":
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                context.pay(PayType.WU, jsonObject.getString("info"), currentOrderInfoPay);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                }

                @Override
                public void onResponseError(int code, String msg) {
                    context.closeBar();
                }
            });
        } else {
            context.request(context.getRequest().pay(dhjt_pay_way,payType,currentOrderInfoPay.getOut_order_sn(),currentOrderInfoPay.getOrder_sn()), new ResponseListener() {

                @Override
                public void onResponseSuccess(String response) {
                    context.closeBar();
                    switch (dhjt_pay_way) {
                        // "trade.appPreOrder" and "98" both lead to PayType.UN_ALIPAY.
                        case "trade.appPreOrder":
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                context.pay(PayType.UN_ALIPAY, jsonObject.getString("info"), currentOrderInfoPay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "97":
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                context.pay(PayType.UN_WECHAT, jsonObject.getString("info"), currentOrderInfoPay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "94":
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                context.pay(PayType.UN, jsonObject.getString("info"), currentOrderInfoPay);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "98":
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                context.pay(PayType.UN_ALIPAY, jsonObject.getString("info"), currentOrderInfoPay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onResponseError(int code, String msg) {
                    context.closeBar();
                }
            });
        }
    }
}
