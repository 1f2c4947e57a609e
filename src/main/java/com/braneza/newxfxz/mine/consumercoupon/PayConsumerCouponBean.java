/*
 * Holds the coupons offered at payment as two lists, coupon_list_abled and coupon_list_disabled.
 * Both lists use the same nested item type, CouponListAbledBean. Every item field is a String,
 * including prices, times and the selected flag, so callers must parse values before comparing or
 * adding them.
 */
package com.braneza.newxfxz.mine.consumercoupon;

import java.util.List;

public class PayConsumerCouponBean {

    private List<CouponListAbledBean> coupon_list_abled;
    /**
     * The disabled list reuses the item type of the abled list, so disabled_str sits on every item
     * whichever list holds it.
     */
    private List<CouponListAbledBean> coupon_list_disabled;

    public List<CouponListAbledBean> getCoupon_list_abled() {
        return coupon_list_abled;
    }

    public void setCoupon_list_abled(List<CouponListAbledBean> coupon_list_abled) {
        this.coupon_list_abled = coupon_list_abled;
    }

    public List<CouponListAbledBean> getCoupon_list_disabled() {
        return coupon_list_disabled;
    }

    public void setCoupon_list_disabled(List<CouponListAbledBean> coupon_list_disabled) {
        this.coupon_list_disabled = coupon_list_disabled;
    }

    /**
     * This nested item type is shared by both lists, and PayConsumerCouponAdp binds it.
     */
    public static class CouponListAbledBean {

        private String coupon_id;
        private String coupon_price;
        private String coupon_title;
        /**
         * satisfy_price and end_time each have a separate _str companion field, and both are
         * filled and read independently.
         */
        private String satisfy_price;
        private String end_time;
        /**
         * is_selected is text, not a boolean, so it has to be checked by string comparison.
         */
        private String is_selected;
        private String satisfy_price_str;
        private String end_time_str;
        private String disabled_str;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public void setCoupon_title(String coupon_title) {
            this.coupon_title = coupon_title;
        }

        public String getSatisfy_price() {
            return satisfy_price;
        }

        public void setSatisfy_price(String satisfy_price) {
            this.satisfy_price = satisfy_price;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getSatisfy_price_str() {
            return satisfy_price_str;
        }

        public void setSatisfy_price_str(String satisfy_price_str) {
            this.satisfy_price_str = satisfy_price_str;
        }

        public String getEnd_time_str() {
            return end_time_str;
        }

        public void setEnd_time_str(String end_time_str) {
            this.end_time_str = end_time_str;
        }

        public String getDisabled_str() {
            return disabled_str;
        }

        public void setDisabled_str(String disabled_str) {
            this.disabled_str = disabled_str;
        }
    }
}
