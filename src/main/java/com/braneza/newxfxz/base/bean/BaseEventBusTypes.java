/*
 * Integer codes used as the type of a MessageEvent posted through EventBus, so that publishers and
 * subscribers agree on what an event means. For example, the farm activity posts CAR_EVENT after
 * adding to the cart. Values run consecutively from 1000 to 1024 with no repeats, and a new code
 * needs a value that is not already taken.
 */
package com.braneza.newxfxz.base.bean;

public class BaseEventBusTypes {
    /**
     * 返回登录页面
     */
    public static final int BACK_TOLOGIN = 1000;
    /**
     * 修改确认订单地址
     */
    public static final int CONFIRM_ORDER_ADDRESS = 1001;
    /**
     * 使用红包
     */
    public static final int CONFIRM_ORDER_RED_PACKET = 1002;
    /**
     * 取消红包
     */
    public static final int CONFIRM_ORDER_RED_PACKET_CANNEL = 1003;
    /**
     * 红包备注
     */
    public static final int CONFIRM_ORDER_RED_REMARK = 1004;
    /**
     * 取消订单刷新
     */
    public static final int ORDER_CANCEL_EVENT = 1005;
    /**
     * 待支付订单刷新
     */
    public static final int ORDER_PAY_EVENT = 1006;
    /**
     * 退款/售后订单刷新
     */
    public static final int ORDER_RETURN_EVENT = 1007;
    /**
     * Has no description of its own; its value 1008 sits between the return/after-sale refresh and
     * the food pending-payment code.
     */
    public static final int ORDER_RECEIVE_EVENT = 1008;
    /**
     * 待支付订单刷新
     */
    public static final int FOOD_TO_PAY_EVENT = 1009;
    /**
     * 清空购物车
     */
    public static final int CLEAR_CART_EVENT = 1010;
    /**
     * 改变默认地址
     */
    public static final int CHANGE_DEFAULT_ADDRESS_EVENT = 1011;

    /**
     * 进入美丽农场首页
     */
    public static final int ENTER_FARM_HOME_EVENT = 1012;
    /**
     * 进入美丽农场购物车
     */
    public static final int ENTER_FARM_CAR_EVENT = 1013;
    /**
     * 购物车出现事件
     */
    public static final int CAR_EVENT = 1014;
    /**
     * 购物车数量发生变动
     */
    public static final int CAR_CHANGE = 1015;
    /**
     * 更改支付宝支付结果事件
     */
    public static final int ALI_PAY_STATUS = 1016;

    /**
     * 更换赠送商品
     */
    public static final int CONFIRM_ORDER_CHANGE_GIVR_GOODS = 1017;

    /**
     * 农事服务发生改变跳转
     */
    public static final int CHANGE_ITEM_TO_LIVE = 1018;
    /**
     * 银行卡支付结果事件
     */
    public static final int BANK_PAY_STATUS = 1019;
    /**
     * 关闭全部浮窗
     */
    public static final int CLOSE_FLOATING_WINDOW = 1020;
    /**
     * 确认订单选择优惠卷
     */
    public static final int CONFIRM_ORDER_COUPON = 1021;
    /**
     * 确认订单清除优惠卷
     */
    public static final int CONFIRM_ORDER_COUPON_CANNEL = 1022;

    /**
     * 确认订单选择外卖优惠卷
     */
    public static final int CONFIRM_ORDER_TAKEOUT_COUPON = 1023;
    /**
     * 果蔬商品确认订单选择优惠卷
     */
    public static final int CONFIRM_ORDER_FARM_COUPON = 1024;
}
