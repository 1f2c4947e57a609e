/*
 * Describes one shop's block of the cart: its id, name and total, the manjian info as one string
 * plus a list of lines, and the goods under data.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * One shop of the cart with its goods (data).
 */
public class ShoppingCartInfo {
    private String shop_id, shop_name, shop_total, manjian_info;
    private List<String> manjian_desc;
    private List<ShoppingCartGoodsInfo> data;

    public String getShop_id() { return shop_id; }
    public String getShop_name() { return shop_name; }
    public String getShop_total() { return shop_total; }
    public String getManjian_info() { return manjian_info; }
    public List<String> getManjian_desc() { return manjian_desc; }
    public List<ShoppingCartGoodsInfo> getData() { return data; }
}
