/*
 * Carries an order's coupon context between screens. The caller fills total_price, shop_id,
 * goods_id, coupon_id and order_type through setters, and the chosen UseCouponInfo is set back on
 * the same object. Because it is Serializable, it can travel in an Intent extra.
 */
package com.galmenex.bean;

import java.io.Serializable;

/**
 * The order a coupon is chosen for, and the chosen coupon coming back.
 */
public class UseCouponBean implements Serializable {
    private String total_price, shop_id, goods_id, coupon_id, order_type;
    /**
     * This field serializes with the bean only because UseCouponInfo is also Serializable.
     */
    private UseCouponInfo useCouponInfo;

    public String getTotal_price() { return total_price; }
    public void setTotal_price(String total_price) { this.total_price = total_price; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getGoods_id() { return goods_id; }
    public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
    public String getCoupon_id() { return coupon_id; }
    public void setCoupon_id(String coupon_id) { this.coupon_id = coupon_id; }
    public String getOrder_type() { return order_type; }
    public void setOrder_type(String order_type) { this.order_type = order_type; }
    public UseCouponInfo getUseCouponInfo() { return useCouponInfo; }
    public void setUseCouponInfo(UseCouponInfo useCouponInfo) { this.useCouponInfo = useCouponInfo; }
}
