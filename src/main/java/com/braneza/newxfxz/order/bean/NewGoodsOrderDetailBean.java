/*
 * Models an order-detail response. Its info is a list of orders, each with flat string fields for
 * ids, status flags, parties, location and money, plus an activity link and a goods list. Every
 * amount and status is a string, so callers must parse before doing arithmetic or comparing
 * numbers. The goods element type subclasses com.braneza.xfxz.bean's GoodsListBean without adding
 * anything.
 */
package com.braneza.newxfxz.order.bean;

import java.util.List;

public class NewGoodsOrderDetailBean {
    /**
     * info is a list rather than a single object; a null or empty list means there is no order
     * entry to read.
     */
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        /**
         * The amounts that ConfirmOrderActivity displays under the same keys (canhe_fee,
         * shipping_fee, manjian, red_packet, coupon_money, order_amount) are raw strings. No total
         * is derived here, so order_amount is whatever the source sent and is not checked against
         * its parts. user_longitude and user_latitude are strings too.
         */
        private String order_id, order_sn, log_id, out_trade_no, add_time, order_amount, pay_status, order_status, shipping_status, psong_status, evaluation_status, is_show_evaluation, is_show_share, is_pick_store, is_delivery, return_goods, expect_delivery_time, supplier_id, supplier_name, supplier_logo, supplier_phone, psong_phone, consignee, user_phone, address, user_longitude, user_latitude, canhe_fee, shipping_fee, manjian, red_packet, coupon_money, sunce_money, shoudan_youhui;
        private ActivityBean activity;
        private List<GoodsBean> goods;
        public String getOrder_id() { return order_id; }
        public String getOrder_sn() { return order_sn; }
        public String getLog_id() { return log_id; }
        public String getOut_trade_no() { return out_trade_no; }
        public String getAdd_time() { return add_time; }
        public String getOrder_amount() { return order_amount; }
        public String getPay_status() { return pay_status; }
        public String getOrder_status() { return order_status; }
        public String getShipping_status() { return shipping_status; }
        public String getPsong_status() { return psong_status; }
        public String getEvaluation_status() { return evaluation_status; }
        public String getIs_show_evaluation() { return is_show_evaluation; }
        public String getIs_show_share() { return is_show_share; }
        public String getIs_pick_store() { return is_pick_store; }
        public String getIs_delivery() { return is_delivery; }
        public String getReturn_goods() { return return_goods; }
        public String getExpect_delivery_time() { return expect_delivery_time; }
        public String getSupplier_id() { return supplier_id; }
        public String getSupplier_name() { return supplier_name; }
        public String getSupplier_logo() { return supplier_logo; }
        public String getSupplier_phone() { return supplier_phone; }
        public String getPsong_phone() { return psong_phone; }
        public String getConsignee() { return consignee; }
        public String getUser_phone() { return user_phone; }
        public String getAddress() { return address; }
        public String getUser_longitude() { return user_longitude; }
        public String getUser_latitude() { return user_latitude; }
        public String getCanhe_fee() { return canhe_fee; }
        public String getShipping_fee() { return shipping_fee; }
        public String getManjian() { return manjian; }
        public String getRed_packet() { return red_packet; }
        public String getCoupon_money() { return coupon_money; }
        public String getSunce_money() { return sunce_money; }
        public String getShoudan_youhui() { return shoudan_youhui; }
        public ActivityBean getActivity() { return activity; }
        public List<GoodsBean> getGoods() { return goods; }
        /**
         * Holds a single link string, activity_url.
         */
        public static class ActivityBean {
            private String activity_url;
            public String getActivity_url() { return activity_url; }
        }
        /**
         * Adds nothing. GoodsBean gives the goods list a type nested in this bean while keeping
         * every field and getter of GoodsListBean.
         */
        public static class GoodsBean extends com.braneza.xfxz.bean.GoodsOrderDetailBean.InfoBean.GoodsListBean {
        }
    }
}
