/*
 * Describes one product: image, name, prices, stock, sales, description, plus two nested objects
 * for the remark total and the supplier name and id. Reaching nested values takes chained getters,
 * and each link can be null.
 */
package com.braneza.xfxz.bean;

public class GoodsDetailBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String goods_thumb;
        private String goods_name;
        /**
         * The formatted shop price is a ready-to-show string, while market_price is a separate raw
         * string; the two need not match in format.
         */
        private String shop_price_formated;
        private String market_price;
        /**
         * Stock and sales counts are strings and are never parsed here.
         */
        private String goods_number;
        /**
         * A nested object; getRemark returns null if it is absent, so check it before calling
         * getRemark_total.
         */
        private RemarkBean remark;
        private String salenum;
        /**
         * Supplier data sits in its own object, with the same null check needed before reading the
         * name or id.
         */
        private SupplierInfoBean supplier_info;
        private String goods_desc;
        public String getGoods_thumb() { return goods_thumb; }
        public String getGoods_name() { return goods_name; }
        public String getShop_price_formated() { return shop_price_formated; }
        public String getMarket_price() { return market_price; }
        public String getGoods_number() { return goods_number; }
        public RemarkBean getRemark() { return remark; }
        public String getSalenum() { return salenum; }
        public SupplierInfoBean getSupplier_info() { return supplier_info; }
        public String getGoods_desc() { return goods_desc; }
        public static class RemarkBean {
            private String remark_total;
            public String getRemark_total() { return remark_total; }
        }
        public static class SupplierInfoBean {
            private String supplier_name;
            private String supplier_id;
            public String getSupplier_name() { return supplier_name; }
            public String getSupplier_id() { return supplier_id; }
        }
    }
}
