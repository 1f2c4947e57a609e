package com.braneza.newxfxz.spellgroup.order.bean;

public class PurchingEvent {

    public int eventCode;//事件标识
    public Object date;//事件数据

}
