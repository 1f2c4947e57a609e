package com.braneza.newxfxz.mine.red.bean;

/**
 * 支付用红包功用
 */

public class PayRedEventBus {
    /**
     * 事件码
     */
    public int eventCode;
    /**
     * 携带数据
     */
    public Object data;
}
