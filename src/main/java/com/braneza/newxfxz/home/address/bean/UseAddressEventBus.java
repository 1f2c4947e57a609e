package com.braneza.newxfxz.home.address.bean;

/**
 * Event holder pairing an int code with an arbitrary payload in data.
 */
public class UseAddressEventBus {
    public int eventCode;
    public Object data;
}
