package com.braneza.newxfxz.spellgroup.address.bean;

/**
 * 地址收货
 */
public class SpellAddressEvenBus {
    /**
     * eventCode tags the kind of event. data carries the payload as a plain Object, so receivers
     * must cast it.
     */
    public int eventCode;
    public Object data;
}
