package com.braneza.xfxz.shop.bean;

/**
 * Only eventCode and an untyped date travel here; receivers cast date to whatever type the sender
 * posted.
 */
public class ShopEventBus {
    public int eventCode;
    public Object date;
}
