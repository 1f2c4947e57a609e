/*
 * Mutable carrier of an int event code plus three untyped Object payload fields.
 */
package com.braneza.xfxz.shop.bean;

public class ShopDetailsEventBus {
    public int eventCode;
    public Object mId;//商品id
    public Object price;
    public Object data;
}
