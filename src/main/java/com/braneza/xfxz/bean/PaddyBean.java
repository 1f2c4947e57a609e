/*
 * Holds an int code and a list of DataBean entries, each a flat set of String fields. Both the
 * outer class and DataBean implement Serializable, so an instance can be written with its entries
 * through Java serialization. Fields are set only by setters, leaving 0 or null until then.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's structure, and
 * adding, removing or retyping a field changes it so that earlier serialized copies fail to read
 * back.
 */
public class PaddyBean implements Serializable {

    private int code;
    /**
     * Serializing this bean also serializes the list it holds, so the list implementation placed
     * here must itself be serializable.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean must stay Serializable, because the outer list holds these entries and writing the
     * outer bean would otherwise throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String daotian_id;
        private String daotian_name;
        private String daotian_img;
        /**
         * daotian_price and daotian_mianji are Strings, so callers must parse them before any
         * arithmetic.
         */
        private String daotian_price;
        private String daotian_mianji;
        private String daotian_shengyu;
        /**
         * longitude and latitude stay as text, and converting them to numbers is left to the
         * caller.
         */
        private String longitude;
        private String latitude;
        private String coupon;
        private String lianxiren;
        private String content;

        public String getDaotian_id() {
            return daotian_id;
        }

        public void setDaotian_id(String daotian_id) {
            this.daotian_id = daotian_id;
        }

        public String getDaotian_name() {
            return daotian_name;
        }

        public void setDaotian_name(String daotian_name) {
            this.daotian_name = daotian_name;
        }

        public String getDaotian_img() {
            return daotian_img;
        }

        public void setDaotian_img(String daotian_img) {
            this.daotian_img = daotian_img;
        }

        public String getDaotian_price() {
            return daotian_price;
        }

        public void setDaotian_price(String daotian_price) {
            this.daotian_price = daotian_price;
        }

        public String getDaotian_mianji() {
            return daotian_mianji;
        }

        public void setDaotian_mianji(String daotian_mianji) {
            this.daotian_mianji = daotian_mianji;
        }

        public String getDaotian_shengyu() {
            return daotian_shengyu;
        }

        public void setDaotian_shengyu(String daotian_shengyu) {
            this.daotian_shengyu = daotian_shengyu;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getLianxiren() {
            return lianxiren;
        }

        public void setLianxiren(String lianxiren) {
            this.lianxiren = lianxiren;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
