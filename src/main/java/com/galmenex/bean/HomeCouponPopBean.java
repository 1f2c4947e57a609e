/*
 * Holds a show flag, a coupon count and a list of coupon entries. Each entry has an id, an amount,
 * an end time and a spend threshold in raw and text form. Every value is a string with a plain
 * getter and setter, and nothing here derives one value from another. Any parsing of the flag or
 * count therefore happens in the code that reads this bean.
 */
package com.galmenex.bean;

import java.util.List;

public class HomeCouponPopBean {
    private String is_show_alert;
    private String coupon_count;
    /**
     * getList returns this same list object, so changes made through it change the bean. The list
     * is null until setList is called.
     */
    private List<ListBean> list;

    public String getIs_show_alert() {
        return is_show_alert;
    }

    public void setIs_show_alert(String is_show_alert) {
        this.is_show_alert = is_show_alert;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This is a static nested class, so entries can be built without a HomeCouponPopBean instance.
     * The inner classes in GoodsInfo and OrderInfo are non-static and cannot be built that way.
     */
    public static class ListBean {
        private String id;
        private String coupon_price;
        private String end_time;
        private String satisfy_price;
        /**
         * satisfy_price_str is stored alongside satisfy_price as an independent value. Setting one
         * does not update the other.
         */
        private String satisfy_price_str;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getSatisfy_price() {
            return satisfy_price;
        }

        public void setSatisfy_price(String satisfy_price) {
            this.satisfy_price = satisfy_price;
        }

        public String getSatisfy_price_str() {
            return satisfy_price_str;
        }

        public void setSatisfy_price_str(String satisfy_price_str) {
            this.satisfy_price_str = satisfy_price_str;
        }
    }
}
