/*
 * Holds a shop's front page: its id, name, background and logo images, carousel ads, a coupon
 * list, and two fields declared as Object. getText and getMain_type cast those Object fields to
 * string lists, returning null when the cast fails. getCoupon_list never returns null. Both the
 * class and its nested Coupon are Serializable.
 */
package com.galmenex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopInfo implements Serializable {
    /*店铺ID*/
    private String id;
    /*背景图*/
    private String background_path;
    /*名称*/
    private String name;
    /*logo*/
    private String logo_path;
    /*店铺公告*/
    private Object text;
    /*商品类型*/
    private Object main_type;
    /*轮播图*/
    private List<AdInfo> rotation_chart;
    /*优惠券集合*/
    private List<Coupon> coupon_list;

    /**
     * Returns a new empty list when coupon_list is null. Items added to that empty list are not
     * kept, because the field itself stays null.
     */
    public List<Coupon> getCoupon_list() {return coupon_list==null?new ArrayList<>():coupon_list;}

    /**
     * The cast succeeds for any List and for null. Because of generic erasure, a list whose
     * elements are not strings gets through here and fails only when an element is used as a
     * String. A value that is not a List throws ClassCastException, which is caught and printed,
     * and the method returns null.
     */
    public List<String> getText() {
        List<String> arrayList=null;
        try {
            arrayList= (List<String>) text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public String getId() {
        return id;
    }

    public String getBackground_path() {
        return background_path;
    }

    public String getName() {
        return name;
    }

    public String getLogo_path() {
        return logo_path;
    }

    /**
     * Works the same way as getText, on main_type: any List passes unchecked, and anything else
     * leads to null after the stack trace is printed.
     */
    public List<String> getMain_type() {
        List<String> arrayList=null;
        try {
            arrayList= (List<String>) main_type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public List<AdInfo> getRotation_chart() {
        return rotation_chart;
    }

    /**
     * A non-static inner class, so each Coupon holds a reference to its enclosing ShopInfo.
     * Serializing a Coupon therefore also writes out that ShopInfo.
     */
    public class Coupon implements Serializable {
        /*优惠券ID*/
        private String id;
        /*优惠券名称*/
        private String coupon_title;
        /*优惠券面额*/
        private String coupon_price;
        /*满用价格*/
        private String satisfy_price;
        /*限制数量*/
        private String restrict_num_get;
        /*是否已经领取*/
        private String is_received;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public void setCoupon_title(String coupon_title) {
            this.coupon_title = coupon_title;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getSatisfy_price() {
            return satisfy_price;
        }

        public void setSatisfy_price(String satisfy_price) {
            this.satisfy_price = satisfy_price;
        }

        public String getRestrict_num_get() {
            return restrict_num_get;
        }

        public void setRestrict_num_get(String restrict_num_get) {
            this.restrict_num_get = restrict_num_get;
        }

        public String getIs_received() {
            return is_received;
        }

        public void setIs_received(String is_received) {
            this.is_received = is_received;
        }
    }
}
