/*
 * Holds coupon data split into two lists, coupon_list_abled and coupon_list_disabled, each entry
 * being a nested bean reached only through plain getters and setters. Neither the outer class nor
 * the nested classes compute, validate or convert anything: each getter returns exactly what its
 * setter last stored, or null if nothing was stored. The two nested types share the same fields,
 * and only the disabled one adds a list of strings. Code that reads either kind of entry can
 * therefore use the same accessor names, except for that list.
 */
package com.braneza.newxfxz.order.bean;

import java.util.List;

/**
 * Has no constructor logic, so a new instance starts with both lists null.
 */
public class FarmGoodsCouponBean {


    /**
     * Entries of type CouponListAbledBean. The list object is stored and returned by reference, so
     * a caller that adds or removes items through the getter changes this bean's contents.
     */
    private List<CouponListAbledBean> coupon_list_abled;
    /**
     * Entries of type CouponListDisabledBean. The list stays null until its setter is called, so
     * readers must handle null as well as an empty list.
     */
    private List<CouponListDisabledBean> coupon_list_disabled;

    public List<CouponListAbledBean> getCoupon_list_abled() {
        return coupon_list_abled;
    }

    /**
     * Replaces the list reference. Passing null clears it, and an empty list is kept as an empty
     * list.
     */
    public void setCoupon_list_abled(List<CouponListAbledBean> coupon_list_abled) {
        this.coupon_list_abled = coupon_list_abled;
    }

    public List<CouponListDisabledBean> getCoupon_list_disabled() {
        return coupon_list_disabled;
    }

    public void setCoupon_list_disabled(List<CouponListDisabledBean> coupon_list_disabled) {
        this.coupon_list_disabled = coupon_list_disabled;
    }

    /**
     * Entry type of the disabled list. It carries every field of CouponListAbledBean plus
     * disabled_arr, and, like that class, stores each value as given without checks.
     */
    public static class CouponListDisabledBean {

        /**
         * Every field here except use_order_id and disabled_arr is a String. Values that look
         * numeric, such as money or discount, must be parsed by the caller; a money of "5.00"
         * stays the text "5.00".
         */
        private String id;
        private String money;
        private String discount;
        private String ava;
        private String add_time;
        private String end_time;
        private String status;
        private String type;
        private String title;
        /**
         * Declared as Object, so it holds a value of any type. Callers must check the runtime type
         * before casting, and it may be null.
         */
        private Object use_order_id;
        private String coexist_activity;
        private String restrict_num_use;
        private String coupon_send_id;
        /**
         * is_selected and is_about_expire are strings, not booleans, so any test on them is a
         * string comparison, and null has to be handled as its own case.
         */
        private String is_selected;
        private String ava_str;
        private String type_str;
        private String time_str;
        private String is_about_expire;




        /**
         * These disabled_str fields are independent plain text. No code ties the title, the
         * details and is_disabled_str_details to each other.
         */
        private String disabled_str_title;
        private String disabled_str_details;


        private String is_disabled_str_details;
        /**
         * Only this nested type has this list. It is null until set and is kept by reference, so a
         * list passed to the setter stays shared with the caller.
         */
        private List<String>disabled_arr;


        public String getDisabled_str_title() {
            return disabled_str_title;
        }

        public void setDisabled_str_title(String disabled_str_title) {
            this.disabled_str_title = disabled_str_title;
        }

        public String getDisabled_str_details() {
            return disabled_str_details;
        }

        public void setDisabled_str_details(String disabled_str_details) {
            this.disabled_str_details = disabled_str_details;
        }

        public String getIs_disabled_str_details() {
            return is_disabled_str_details;
        }

        public void setIs_disabled_str_details(String is_disabled_str_details) {
            this.is_disabled_str_details = is_disabled_str_details;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getAva() {
            return ava;
        }

        public void setAva(String ava) {
            this.ava = ava;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getUse_order_id() {
            return use_order_id;
        }

        public void setUse_order_id(Object use_order_id) {
            this.use_order_id = use_order_id;
        }

        public String getCoexist_activity() {
            return coexist_activity;
        }

        public void setCoexist_activity(String coexist_activity) {
            this.coexist_activity = coexist_activity;
        }

        public String getRestrict_num_use() {
            return restrict_num_use;
        }

        public void setRestrict_num_use(String restrict_num_use) {
            this.restrict_num_use = restrict_num_use;
        }

        public String getCoupon_send_id() {
            return coupon_send_id;
        }

        public void setCoupon_send_id(String coupon_send_id) {
            this.coupon_send_id = coupon_send_id;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getAva_str() {
            return ava_str;
        }

        public void setAva_str(String ava_str) {
            this.ava_str = ava_str;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }

        public String getIs_about_expire() {
            return is_about_expire;
        }

        public void setIs_about_expire(String is_about_expire) {
            this.is_about_expire = is_about_expire;
        }

        /**
         * Returns the stored list itself, so editing the result changes this entry.
         */
        public List<String> getDisabled_arr() {
            return disabled_arr;
        }

        public void setDisabled_arr(List<String> disabled_arr) {
            this.disabled_arr = disabled_arr;
        }
    }

    /**
     * Entry type of the abled list. It matches CouponListDisabledBean field for field but has no
     * disabled_arr. The two types cannot be assigned to each other, so turning one into the other
     * means copying each field.
     */
    public static class CouponListAbledBean {

        private String id;
        private String money;
        private String discount;
        private String ava;
        private String add_time;
        private String end_time;
        private String status;
        private String type;
        private String title;
        /**
         * Same Object-typed holder as in the disabled entry, with the same need to check the type
         * before casting.
         */
        private Object use_order_id;
        private String coexist_activity;
        private String restrict_num_use;
        private String coupon_send_id;
        /**
         * As in the disabled entry, is_selected is text: setIs_selected("1") followed by
         * getIs_selected() returns "1" unchanged, and no default value is supplied.
         */
        private String is_selected;
        private String ava_str;
        private String type_str;
        private String time_str;
        private String is_about_expire;


        /**
         * The disabled_str fields exist here as well, although entries of this type sit in the
         * abled list. No code in this class links their values to the list that holds the entry.
         */
        private String disabled_str_title;
        private String disabled_str_details;


        private String is_disabled_str_details;



        public String getDisabled_str_title() {
            return disabled_str_title;
        }

        public void setDisabled_str_title(String disabled_str_title) {
            this.disabled_str_title = disabled_str_title;
        }

        public String getDisabled_str_details() {
            return disabled_str_details;
        }

        public void setDisabled_str_details(String disabled_str_details) {
            this.disabled_str_details = disabled_str_details;
        }

        public String getIs_disabled_str_details() {
            return is_disabled_str_details;
        }

        public void setIs_disabled_str_details(String is_disabled_str_details) {
            this.is_disabled_str_details = is_disabled_str_details;
        }
        /**
         * From here on, the accessors mirror the disabled entry one for one and only store or
         * return their field.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getAva() {
            return ava;
        }

        public void setAva(String ava) {
            this.ava = ava;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getUse_order_id() {
            return use_order_id;
        }

        public void setUse_order_id(Object use_order_id) {
            this.use_order_id = use_order_id;
        }

        public String getCoexist_activity() {
            return coexist_activity;
        }

        public void setCoexist_activity(String coexist_activity) {
            this.coexist_activity = coexist_activity;
        }

        public String getRestrict_num_use() {
            return restrict_num_use;
        }

        public void setRestrict_num_use(String restrict_num_use) {
            this.restrict_num_use = restrict_num_use;
        }

        public String getCoupon_send_id() {
            return coupon_send_id;
        }

        public void setCoupon_send_id(String coupon_send_id) {
            this.coupon_send_id = coupon_send_id;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getAva_str() {
            return ava_str;
        }

        public void setAva_str(String ava_str) {
            this.ava_str = ava_str;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }

        /**
         * Returns null if never set. Nothing converts the value to a boolean, so callers compare
         * the text.
         */
        public String getIs_about_expire() {
            return is_about_expire;
        }

        public void setIs_about_expire(String is_about_expire) {
            this.is_about_expire = is_about_expire;
        }
    }
}
