/*
 * Holds a response-shaped record: an int code plus a list of nested DataBean entries, each a flat
 * set of String fields with two untyped lists. Every field is filled only through its setter, with
 * no checks, so a fresh instance has code 0 and null in every reference field. Getters hand back
 * the stored references themselves, so a caller that edits a returned list changes the bean's own
 * data.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class AdoptionBean {

    /**
     * Stays 0 until setCode is called, so 0 cannot tell an unset code from an explicit zero.
     */
    private int code;
    /**
     * Null until setData, so callers must check for null before iterating; an empty list is kept
     * exactly as given.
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
     * Static, so entries can be built without an AdoptionBean instance, and nothing links an entry
     * back to the bean that lists it.
     */
    public static class DataBean {

        private String daotian_id;
        private String daotian_cat_id;
        private String daotian_name;
        private String daotian_img;
        /**
         * daotian_price, daotian_stock, daotian_buy_min_number, longitude and latitude are all
         * kept as Strings, so any arithmetic or comparison needs the caller to parse them and to
         * handle null or non-numeric text.
         */
        private String daotian_price;
        private String daotian_unit;
        private String daotian_stock;
        private String daotian_yields;
        private String daotian_buy_min_number;
        private String daotian_shipping;
        private String daotian_shengyu;
        private String longitude;
        private String latitude;
        private String agreement;
        private String content;
        /**
         * The wildcard element type lets these lists be read only as Object and accept no
         * additions except null, so callers must cast each element to whatever type they expect.
         */
        private List<?> fasten_price;
        private List<?> camera;

        public String getDaotian_id() {
            return daotian_id;
        }

        public void setDaotian_id(String daotian_id) {
            this.daotian_id = daotian_id;
        }

        public String getDaotian_cat_id() {
            return daotian_cat_id;
        }

        public void setDaotian_cat_id(String daotian_cat_id) {
            this.daotian_cat_id = daotian_cat_id;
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

        public String getDaotian_unit() {
            return daotian_unit;
        }

        public void setDaotian_unit(String daotian_unit) {
            this.daotian_unit = daotian_unit;
        }

        public String getDaotian_stock() {
            return daotian_stock;
        }

        public void setDaotian_stock(String daotian_stock) {
            this.daotian_stock = daotian_stock;
        }

        public String getDaotian_yields() {
            return daotian_yields;
        }

        public void setDaotian_yields(String daotian_yields) {
            this.daotian_yields = daotian_yields;
        }

        public String getDaotian_buy_min_number() {
            return daotian_buy_min_number;
        }

        public void setDaotian_buy_min_number(String daotian_buy_min_number) {
            this.daotian_buy_min_number = daotian_buy_min_number;
        }

        public String getDaotian_shipping() {
            return daotian_shipping;
        }

        public void setDaotian_shipping(String daotian_shipping) {
            this.daotian_shipping = daotian_shipping;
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

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<?> getFasten_price() {
            return fasten_price;
        }

        /**
         * Stores the given list as is, and the wildcard parameter accepts a list of any element
         * type.
         */
        public void setFasten_price(List<?> fasten_price) {
            this.fasten_price = fasten_price;
        }

        public List<?> getCamera() {
            return camera;
        }

        public void setCamera(List<?> camera) {
            this.camera = camera;
        }
    }
}
