package com.braneza.newxfxz.home.address.bean;

/**
 * Event holder pairing an int code with an arbitrary payload in date.
 */
public class UseAddressEventBus {
    public int eventCode;
    public Object date;
}
