/*
 * Wraps one InfoBean under info with supplier_name, supplier_title and logo as Strings; getInfo
 * returns null if info was never set.
 */
package com.braneza.xfxz.bean;

public class ShopDetailBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String supplier_name;
        private String supplier_title;
        private String logo;
        public String getSupplier_name() { return supplier_name; }
        public String getSupplier_title() { return supplier_title; }
        public String getLogo() { return logo; }
    }
}
