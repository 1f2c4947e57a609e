/*
 * Carries what is needed after a payment finishes: where the order came from, its id and the pay
 * type. onDone uses from to open either a food order's detail screen or the farm order list.
 * getPayTypeShow turns the pay type into a Chinese label for display.
 */
package com.braneza.newxfxz.shop.bean;

import android.content.Intent;

import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.order.FarmGoodsOrderActivity;
import com.braneza.newxfxz.order.detail.NewGoodsOrderDetailActivity;

import java.io.Serializable;

/**
 * 描述：支付完成后的跳转
 */

public class PayDoneInfo implements Serializable{
    public static final String FOOD_ORDER="food_order";
    public static final String FARM_ORDER="farm_order";

    public static final String WECHAT="wechat";
    public static final String ALIPAY="alipay";
    public static final String CLOUDQUICK="cloudquick";

    private String from,orderId,payType;


    /**
     * Maps the given code onto a pay type: "97" gives WECHAT, "trade.appPreOrder" gives ALIPAY,
     * and "94" gives text equal to CLOUDQUICK. Any other code leaves payType null, and a null code
     * throws NullPointerException from the string switch.
     */
    public PayDoneInfo(String from, String orderId, String payTypeInt,String other) {
        this.from = from;
        this.orderId = orderId;
        switch (payTypeInt){
            case "97":
                payType=WECHAT;
                break;
            case "trade.appPreOrder":
                payType=ALIPAY;
                break;
            case "94":
                payType="cloudquick";
                break;
        }
    }

    public PayDoneInfo(String from, String orderId, String payType) {
        this.from = from;
        this.orderId = orderId;
        this.payType = payType;
    }

    /**
     * Only WECHAT and ALIPAY have labels; CLOUDQUICK, null and any other value give an empty
     * string.
     */
    public String getPayTypeShow(){
        if (payType==null){
            return "";
        }
        switch (payType){
            case WECHAT:
                return "微信";
            case ALIPAY:
                return "支付宝";
        }
        return "";
    }

    /**
     * 根据订单来源跳转：外卖订单/农商品订单
     * @param activity
     */
    public void onDone(BaseActivity activity){
        // from must be non-null, because a string switch on null throws NullPointerException. A
        // value other than FOOD_ORDER or FARM_ORDER does nothing and leaves the activity open.
        switch (from){
            case FOOD_ORDER:
                //跳转到外卖订单详情
                Intent orderIntent=new Intent(activity, NewGoodsOrderDetailActivity.class);
                // The detail screen receives the order id under "id" and fromPay set to true.
                orderIntent.putExtra("id",orderId);
                orderIntent.putExtra("fromPay",true);
                activity.startActivity(orderIntent);
                // Finishing after the start takes the payment screen off the back stack, so
                // pressing back does not return to it.
                activity.finish();
                break;
            case FARM_ORDER:
                // Farm orders open the order list without passing an id, so orderId is not used on
                // this path.
                activity.startActivity(FarmGoodsOrderActivity.class);
                activity.finish();
                break;
        }
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
