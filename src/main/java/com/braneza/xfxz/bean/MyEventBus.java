package com.braneza.xfxz.bean;

/**
 * Event payload: eventCode selects the action, and data carries any value that subscribers must
 * cast.
 */
public class MyEventBus {
    public int eventCode;
    public Object data;

}
