/*
 * Every field is set only by the constructor, and the class exposes no getter or setter for any of
 * them.
 */
package com.galmenex.bean;

/**
 * A checked cart goods handed on to the order confirmation.
 */
public class ConfirmOrderGoodsInfo {
    private String shop_id, shop_name, goods_id, name, cover_path, present_price, is_limit, limit_num, stock, number;

    /**
     * All values, including prices, stock and amounts, are passed as strings in the order the
     * fields are declared.
     */
    public ConfirmOrderGoodsInfo(String shop_id, String shop_name, String goods_id, String name, String cover_path, String present_price, String is_limit, String limit_num, String stock, String number) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.goods_id = goods_id;
        this.name = name;
        this.cover_path = cover_path;
        this.present_price = present_price;
        this.is_limit = is_limit;
        this.limit_num = limit_num;
        this.stock = stock;
        this.number = number;
    }
}
