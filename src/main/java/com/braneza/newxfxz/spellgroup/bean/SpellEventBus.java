package com.braneza.newxfxz.spellgroup.bean;

/**
 * Subscribers cast date according to eventCode, so the payload type must match the code.
 */
public class SpellEventBus {
    public int eventCode;
    public Object date;
}
