/*
 * One coupon group: a type name, a count and its list of coupons, read-only once filled.
 */
package com.braneza.newxfxz.mine.red.bean;

import java.util.List;

public class CouponBean {
    private String type_name, count;
    private List<ListBean> list;
    public String getType_name() { return type_name; }
    public String getCount() { return count; }
    public List<ListBean> getList() { return list; }
    public static class ListBean {
        /**
         * All eleven fields are strings, including price, type, times and ids, so comparing,
         * sorting or summing them needs parsing first.
         */
        private String id, type, expire_type, coupon_title, coupon_price, coupon_describe, satisfy_describe, add_time, end_time, supplier_id, goods_id;
        public String getId() { return id; }
        public String getType() { return type; }
        public String getExpire_type() { return expire_type; }
        public String getCoupon_title() { return coupon_title; }
        public String getCoupon_price() { return coupon_price; }
        public String getCoupon_describe() { return coupon_describe; }
        public String getSatisfy_describe() { return satisfy_describe; }
        public String getAdd_time() { return add_time; }
        public String getEnd_time() { return end_time; }
        public String getSupplier_id() { return supplier_id; }
        public String getGoods_id() { return goods_id; }
    }
}
