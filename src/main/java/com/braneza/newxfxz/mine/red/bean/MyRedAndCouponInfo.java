/*
 * Two lists in one response, coupons and red packets, each read through its own getter. Red-packet
 * entries have the same fields as MyPayRedBean's entries except is_vip_packet.
 */
package com.braneza.newxfxz.mine.red.bean;

import java.util.List;

public class MyRedAndCouponInfo {
    private List<CouponListBean> coupon_list;
    private List<RedpacketListBean> redpacket_list;
    public List<CouponListBean> getCoupon_list() { return coupon_list; }
    public List<RedpacketListBean> getRedpacket_list() { return redpacket_list; }
    public static class CouponListBean {
        /**
         * Fourteen string fields. Display text (type_str, ava_str, time_str, coupon_tip) sits
         * beside raw values (money, discount), and the flags is_about_expire and
         * is_redpacket_change are strings, so they are compared as text, not read as booleans.
         */
        private String id, type, type_str, title, money, discount, ava_str, time_str, coupon_tip, jump_type, supplier_id, cat_id, is_about_expire, is_redpacket_change;
        public String getId() { return id; }
        public String getType() { return type; }
        public String getType_str() { return type_str; }
        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getDiscount() { return discount; }
        public String getAva_str() { return ava_str; }
        public String getTime_str() { return time_str; }
        public String getCoupon_tip() { return coupon_tip; }
        public String getJump_type() { return jump_type; }
        public String getSupplier_id() { return supplier_id; }
        public String getCat_id() { return cat_id; }
        public String getIs_about_expire() { return is_about_expire; }
        public String getIs_redpacket_change() { return is_redpacket_change; }
    }
    /**
     * Six string fields with getters only: type, title, money, ava_str, time_str and
     * belong_supplier_id.
     */
    public static class RedpacketListBean {
        private String type, title, money, ava_str, time_str, belong_supplier_id;
        public String getType() { return type; }
        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getAva_str() { return ava_str; }
        public String getTime_str() { return time_str; }
        public String getBelong_supplier_id() { return belong_supplier_id; }
    }
}
