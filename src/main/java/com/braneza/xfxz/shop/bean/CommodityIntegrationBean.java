/*
 * Nested data holders: GoodsBean carries goods_name, goods_price, goods_number, is_discount and
 * market_price, all as strings read through getters. The two outer classes hold no fields of their
 * own.
 */
package com.braneza.xfxz.shop.bean;

public class CommodityIntegrationBean {
    public static class InfoBean {
        public static class GoodsBean {
            private String goods_name;
            private String goods_price;
            private String goods_number;
            private String is_discount;
            private String market_price;
            public String getGoods_name() { return goods_name; }
            public String getGoods_price() { return goods_price; }
            public String getGoods_number() { return goods_number; }
            public String getIs_discount() { return is_discount; }
            public String getMarket_price() { return market_price; }
        }
    }
}
