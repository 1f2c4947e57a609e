/*
 * Mutable holder for one goods entry. All sale figures are kept as strings, and a boolean
 * selection flag sits alongside them with no link to the other fields.
 */
package com.braneza.newxfxz.livebroadcast.bean;

public class LiveGoodsBean {

    private String goods_id;
    private String goods_name;
    /**
     * Price, stock, sold and on-sale values are text, so comparing or summing them needs parsing
     * first; for example "10" sorts before "9" as a string.
     */
    private String live_price;
    private String live_on_sale;
    private String live_stock;
    private String live_goods;
    private String live_sold;
    private String original_img;
    /**
     * Starts false on every new instance. Because the accessors are isChecked and setChecked, bean
     * introspection sees the property as checked, not isChecked.
     */
    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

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

    public String getLive_on_sale() {
        return live_on_sale;
    }

    public void setLive_on_sale(String live_on_sale) {
        this.live_on_sale = live_on_sale;
    }

    public String getLive_stock() {
        return live_stock;
    }

    public void setLive_stock(String live_stock) {
        this.live_stock = live_stock;
    }

    public String getLive_goods() {
        return live_goods;
    }

    public void setLive_goods(String live_goods) {
        this.live_goods = live_goods;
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
}
