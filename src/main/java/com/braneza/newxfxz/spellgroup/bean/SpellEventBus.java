package com.braneza.newxfxz.spellgroup.bean;

/**
 * Subscribers cast data according to eventCode, so the payload type must match the code.
 */
public class SpellEventBus {
    public int eventCode;
    public Object data;
}
