/*
 * Holds one goods line with its prices as doubles and its counts as ints, and converts itself into
 * a ShoppingCartGoodsViewInfo. The conversion copies the name, image, shop price, cart count,
 * supplier, id and stock, turning the numbers into strings on the way.
 */
package com.braneza.newxfxz.shop.bean;

public class FarmShoppingCartGoodsInfo {
    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_tbuy_number() {
        return goods_tbuy_number;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getCart_number() {
        return cart_number;
    }

    public double getMarket_price() {
        return market_price;
    }

    public double getShop_price() {
        return shop_price;
    }

    public double getPromote_price() {
        return promote_price;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    private String goods_id;

    private String goods_tbuy_number;

    private String supplier_id;//购物车按店铺把商品分组

    private int goods_number;

    private String goods_name;

    private int cart_number;

    private double market_price;

    private double shop_price;

    private double promote_price;

    private String original_img;

    /**
     * Returns a new object on each call, and cart_number goes to both setNumber and setNum.
     * String.valueOf on a double keeps a decimal part, so a shop_price of 12 becomes "12.0" while
     * 12.5 stays "12.5"; a goods_number of 8 becomes the stock "8". market_price, promote_price
     * and goods_tbuy_number are not copied.
     */
    public ShoppingCartGoodsViewInfo toShowInCartInfo(){
        ShoppingCartGoodsViewInfo shoppingCartGoodsViewInfo=new ShoppingCartGoodsViewInfo();
        shoppingCartGoodsViewInfo.setName(goods_name);
        shoppingCartGoodsViewInfo.setCover_path(original_img);
        shoppingCartGoodsViewInfo.setPrice(String.valueOf(shop_price));
        shoppingCartGoodsViewInfo.setNumber(cart_number);
        shoppingCartGoodsViewInfo.setNum(cart_number);
        shoppingCartGoodsViewInfo.setShop_id(supplier_id);
        shoppingCartGoodsViewInfo.setGoods_id(goods_id);
        shoppingCartGoodsViewInfo.setStock(String.valueOf(goods_number));
        return shoppingCartGoodsViewInfo;
    }

    @Override
    public String toString() {
        // cart_number and goods_number are ints but are printed inside quotes, for example
        // cart_number='2'.
        return "FarmShoppingCartGoodsInfo{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_tbuy_number='" + goods_tbuy_number + '\'' +
                ", goods_number='" + goods_number + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", cart_number='" + cart_number + '\'' +
                ", market_price=" + market_price +
                ", shop_price=" + shop_price +
                ", promote_price=" + promote_price +
                ", original_img='" + original_img + '\'' +
                ", supplier_id='" + supplier_id + '\'' +
                '}';
    }
}
