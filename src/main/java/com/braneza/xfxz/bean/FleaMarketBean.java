/*
 * Holds a list of item entries: ids, name, two prices, contact name and phone, short and long
 * description, category, image and time. Both classes are Serializable, so the objects can be
 * written with Java serialization.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class FleaMarketBean implements Serializable {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean implements Serializable {
        private String goods_id;
        private String goods_name;
        /**
         * Both prices are strings, so comparing or adding them needs parsing by the caller.
         */
        private String market_price;
        private String shop_price;
        private String lx_name;
        private String mobile;
        /**
         * The brief and the full description are separate fields; neither is derived from the
         * other.
         */
        private String goods_brief;
        private String goods_desc;
        private String cat_id;
        /**
         * The image is a plain string and is returned as stored.
         */
        private String goods_img;
        private String add_time;
        public String getGoods_id() { return goods_id; }
        public String getGoods_name() { return goods_name; }
        public String getMarket_price() { return market_price; }
        public String getShop_price() { return shop_price; }
        public String getLx_name() { return lx_name; }
        public String getMobile() { return mobile; }
        public String getGoods_brief() { return goods_brief; }
        public String getGoods_desc() { return goods_desc; }
        public String getCat_id() { return cat_id; }
        public String getGoods_img() { return goods_img; }
        public String getAdd_time() { return add_time; }
    }
}
