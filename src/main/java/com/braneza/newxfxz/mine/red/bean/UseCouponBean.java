/*
 * Holds a coupon-picker response as two lists, coupon_list_abled and coupon_list_disabled. Each
 * list holds groups with a type_name, a count string and a list of coupons. Apart from
 * setIs_selected there are no setters, so values can only come in by setting the fields directly
 * under these names.
 */
package com.braneza.newxfxz.mine.red.bean;

import java.util.List;

public class UseCouponBean {
    /**
     * Both lists use the same group type, so unusable coupons carry the same per-group and
     * per-coupon fields as usable ones.
     */
    private List<CouponListAbledBean> coupon_list_abled, coupon_list_disabled;
    public List<CouponListAbledBean> getCoupon_list_abled() { return coupon_list_abled; }
    public List<CouponListAbledBean> getCoupon_list_disabled() { return coupon_list_disabled; }
    public static class CouponListAbledBean {
        private String type_name, count;
        private List<ListBean> list;
        public String getType_name() { return type_name; }
        public String getCount() { return count; }
        public List<ListBean> getList() { return list; }
        public static class ListBean {
            private String coupon_id, coupon_title, coupon_price, coupon_describe, satisfy_describe, add_time, end_time, is_selected;
            public String getCoupon_id() { return coupon_id; }
            public String getCoupon_title() { return coupon_title; }
            public String getCoupon_price() { return coupon_price; }
            public String getCoupon_describe() { return coupon_describe; }
            public String getSatisfy_describe() { return satisfy_describe; }
            public String getAdd_time() { return add_time; }
            public String getEnd_time() { return end_time; }
            public String getIs_selected() { return is_selected; }
            /**
             * The only setter in the bean: is_selected is a string flag, and this class never
             * checks what value it is given.
             */
            public void setIs_selected(String is_selected) { this.is_selected = is_selected; }
        }
    }
}
