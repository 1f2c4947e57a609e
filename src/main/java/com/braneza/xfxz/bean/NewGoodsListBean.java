/*
 * Holds an int flag and a list of shop entries, each with text and tag fields, a string list, a
 * logo, a goods list, and one UI boolean. Reading a shop's goods takes getInfo, then one InfoBean,
 * then getGoodslist.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class NewGoodsListBean {
    /**
     * An int that reads 0 when never assigned.
     */
    private int is_user_inshow;
    private List<InfoBean> info;
    public int getIs_user_inshow() { return is_user_inshow; }
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String supplier_id;
        private String xiuxi;
        private String brand_shop;
        private String new_shop;
        private String manjian;
        private String sales;
        private String redpacket_text;
        private String mansong;
        private String shoudanlijian;
        private String expect_delivery;
        private String manqi;
        /**
         * Fee and distance are strings and are never parsed here.
         */
        private String shipping_fee;
        private String supplier_name;
        private String juli;
        private String is_supp;
        /**
         * A list of strings, which is null if it was never set.
         */
        private List<String> manjian_list;
        /**
         * The only boolean and the only field with a setter; it defaults to false and can be
         * toggled in place after the object is filled.
         */
        private boolean showSingleLineTags;
        private String logo;
        /**
         * Uses the nested GoodslistBean declared below, not GoodsListBean.GoodslistBean; the two
         * have different fields.
         */
        private List<GoodslistBean> goodslist;
        public String getSupplier_id() { return supplier_id; }
        public String getXiuxi() { return xiuxi; }
        public String getBrand_shop() { return brand_shop; }
        public String getNew_shop() { return new_shop; }
        public String getManjian() { return manjian; }
        public String getSales() { return sales; }
        public String getRedpacket_text() { return redpacket_text; }
        public String getMansong() { return mansong; }
        public String getShoudanlijian() { return shoudanlijian; }
        public String getExpect_delivery() { return expect_delivery; }
        public String getManqi() { return manqi; }
        public String getShipping_fee() { return shipping_fee; }
        public String getSupplier_name() { return supplier_name; }
        public String getJuli() { return juli; }
        public String getIs_supp() { return is_supp; }
        public List<String> getManjian_list() { return manjian_list; }
        public boolean isShowSingleLineTags() { return showSingleLineTags; }
        public void setShowSingleLineTags(boolean showSingleLineTags) { this.showSingleLineTags = showSingleLineTags; }
        public String getLogo() { return logo; }
        public List<GoodslistBean> getGoodslist() { return goodslist; }
        public static class GoodslistBean {
            private String goods_name;
            private String shop_price;
            private String goods_img;
            /**
             * The discount flag and value are strings, as are both prices.
             */
            private String is_discount;
            private String market_price;
            private String discount;
            public String getGoods_name() { return goods_name; }
            public String getShop_price() { return shop_price; }
            public String getGoods_img() { return goods_img; }
            public String getIs_discount() { return is_discount; }
            public String getMarket_price() { return market_price; }
            public String getDiscount() { return discount; }
        }
    }
}
