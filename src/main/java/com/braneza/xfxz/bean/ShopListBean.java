/*
 * Serializable list response: info holds InfoBean records, each with ten String fields read
 * through getters. ShopCollectBean reuses InfoBean for its own list.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean implements Serializable {
        private String supplier_name;
        private String juli;
        private String logo;
        private String manqi;
        /**
         * logo and shop_logo are two distinct fields, each with its own getter.
         */
        private String shop_logo;
        private String tel;
        /**
         * supplier_id and supplierid are likewise separate; nothing ties them together, so reading
         * one never reflects the other.
         */
        private String supplier_id;
        private String supplierid;
        private String user_id;
        private String user_name;
        public String getSupplier_name() { return supplier_name; }
        public String getJuli() { return juli; }
        public String getLogo() { return logo; }
        public String getManqi() { return manqi; }
        public String getShop_logo() { return shop_logo; }
        public String getTel() { return tel; }
        public String getSupplier_id() { return supplier_id; }
        public String getSupplierid() { return supplierid; }
        public String getUser_id() { return user_id; }
        public String getUser_name() { return user_name; }
    }
}
