/*
 * Models a cart response: result is a String, and info holds a list of GoodsListBeanX groups, each
 * pairing a supplier_name with its own list of GoodsListBean items. Items carry price and number
 * as Strings plus a check flag. check, shop_name and goods_number have setters, so callers can
 * change selection, shop name and quantity in place on the loaded items.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class ShopCarGoodsBean {
    private String result;
    private InfoBean info;
    public String getResult() { return result; }
    public InfoBean getInfo() { return info; }
    /**
     * getGoods_list returns the list itself, so edits to items inside it stay in this bean.
     */
    public static class GoodsListBeanX {
        private List<GoodsListBean> goods_list;
        private String supplier_name;
        public List<GoodsListBean> getGoods_list() { return goods_list; }
        public String getSupplier_name() { return supplier_name; }
        public static class GoodsListBean {
            /**
             * Defaults to false for every item; only setCheck changes it.
             */
            private boolean check;
            private String shop_name;
            private String goods_name;
            private String goods_sn;
            /**
             * goods_price and goods_number are Strings, so a line total needs both parsed: "12.50"
             * and "3" give 37.5.
             */
            private String goods_price;
            private String goods_number;
            private String goods_thumb;
            private String rec_id;
            private String goods_id;
            public boolean isCheck() { return check; }
            public void setCheck(boolean check) { this.check = check; }
            public String getShop_name() { return shop_name; }
            public void setShop_name(String shop_name) { this.shop_name = shop_name; }
            public String getGoods_name() { return goods_name; }
            public String getGoods_sn() { return goods_sn; }
            public String getGoods_price() { return goods_price; }
            public String getGoods_number() { return goods_number; }
            /**
             * Stores the string as given, with no check that it is a number or positive.
             */
            public void setGoods_number(String goods_number) { this.goods_number = goods_number; }
            public String getGoods_thumb() { return goods_thumb; }
            public String getRec_id() { return rec_id; }
            public String getGoods_id() { return goods_id; }
        }
    }
    public static class InfoBean {
        private List<GoodsListBeanX> goods_list;
        public List<GoodsListBeanX> getGoods_list() { return goods_list; }
    }
}
