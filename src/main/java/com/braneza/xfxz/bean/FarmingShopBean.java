/*
 * Holds a list of supplier entries, each with a logo, name, province, city, news text and id, all
 * strings.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class FarmingShopBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        /**
         * The logo is kept only as a string; nothing here loads or checks it.
         */
        private String ag_supplier_logo;
        private String ag_supplier_name;
        private String province;
        private String city;
        private String supplier_news;
        private String id;
        public String getAg_supplier_logo() { return ag_supplier_logo; }
        public String getAg_supplier_name() { return ag_supplier_name; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getSupplier_news() { return supplier_news; }
        public String getId() { return id; }
    }
}
