/*
 * Mutable carrier pairing an int event code with an untyped price value.
 */
package com.braneza.xfxz.shop.bean;

public class ShopPriceEventBus {
    public int eventCode;
    public Object price;

}
