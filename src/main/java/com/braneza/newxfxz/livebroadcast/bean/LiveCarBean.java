/*
 * Plain mutable data holder for a goods list with counters, a shop type and two string fields,
 * plus a nested per-item type. Nothing validates values or ties the totals to the list, so callers
 * keep goods_count, check_count and goods in agreement themselves.
 */
package com.braneza.newxfxz.livebroadcast.bean;

import java.util.List;

public class LiveCarBean {

    /**
     * The int counters and shop_type read 0 until set, so an unset value cannot be told apart from
     * a real zero.
     */
    private int goods_count;
    private int check_count;
    private int shop_type;
    private String manqi;
    /**
     * goods_sum is kept as text, unlike the int counters beside it, so any arithmetic on it needs
     * parsing by the caller.
     */
    private String goods_sum;
    private List<GoodsBean> goods;

    public String getManqi() {
        return manqi;
    }

    public void setManqi(String manqi) {
        this.manqi = manqi;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public int getCheck_count() {
        return check_count;
    }

    public void setCheck_count(int check_count) {
        this.check_count = check_count;
    }

    public String getGoods_sum() {
        return goods_sum;
    }

    public void setGoods_sum(String goods_sum) {
        this.goods_sum = goods_sum;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean; it is
     * null until setGoods is called.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Per-item entry of the goods list with string price, stock and sold figures. Unlike
     * LiveRoomDetailsBean.RoomInfoBean.GoodsBean it carries its own check_count and is not
     * Serializable; the outer check_count is not summed from these.
     */
    public static class GoodsBean {
        private String goods_id;
        private String goods_name;
        private String live_price;
        private String live_stock;
        private String live_sold;
        private String original_img;
        private int check_count;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getLive_price() {
            return live_price;
        }

        public void setLive_price(String live_price) {
            this.live_price = live_price;
        }

        public String getLive_stock() {
            return live_stock;
        }

        public void setLive_stock(String live_stock) {
            this.live_stock = live_stock;
        }

        public String getLive_sold() {
            return live_sold;
        }

        public void setLive_sold(String live_sold) {
            this.live_sold = live_sold;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public int getCheck_count() {
            return check_count;
        }

        public void setCheck_count(int check_count) {
            this.check_count = check_count;
        }
    }
}
