package com.braneza.xfxz.shop.bean;

/**
 * Only eventCode and an untyped data travel here; receivers cast data to whatever type the sender
 * posted.
 */
public class ShopEventBus {
    public int eventCode;
    public Object data;
}
