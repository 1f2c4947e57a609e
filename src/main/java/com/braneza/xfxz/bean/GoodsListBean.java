/*
 * Holds an info object whose goodslist contains product entries with images, prices, stock, ids,
 * time window, attention flag and count. All classes are Serializable, and GoodslistBean is reused
 * as the element type by GoodsCollectBean and GroupListBean.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean implements Serializable {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    /**
     * Shared item type: changing its fields changes what GoodsCollectBean and GroupListBean expose
     * too.
     */
    public static class GoodslistBean implements Serializable {
        private String goods_thumb;
        private String goods_name;
        private String market_price;
        private String shop_price;
        private String goods_number;
        private String goods_id;
        /**
         * The only int field in the item; it reads 0 when never assigned.
         */
        private int is_start;
        /**
         * The promotion price and its start and end times are strings and are never checked
         * against each other here.
         */
        private String promote_price;
        private String start_time;
        private String end_time;
        private String thumb;
        /**
         * The attention flag and count are strings, not a boolean and an int.
         */
        private String is_attention;
        private String count;
        public String getGoods_thumb() { return goods_thumb; }
        public String getGoods_name() { return goods_name; }
        public String getMarket_price() { return market_price; }
        public String getShop_price() { return shop_price; }
        public String getGoods_number() { return goods_number; }
        public String getGoods_id() { return goods_id; }
        public int getIs_start() { return is_start; }
        public String getPromote_price() { return promote_price; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getThumb() { return thumb; }
        public String getIs_attention() { return is_attention; }
        public String getCount() { return count; }
    }
    public static class InfoBean implements Serializable {
        private List<GoodslistBean> goodslist;
        public List<GoodslistBean> getGoodslist() { return goodslist; }
    }
}
