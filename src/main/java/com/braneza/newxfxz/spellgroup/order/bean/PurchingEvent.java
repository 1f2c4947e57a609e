/*
 * Event payload for EventBus: an int code plus an untyped data object.
 */
package com.braneza.newxfxz.spellgroup.order.bean;

public class PurchingEvent {

    public int eventCode;//事件标识
    public Object data;//事件数据

}
