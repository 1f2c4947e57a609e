/*
 * Read-only pair of order numbers, order_sn and out_order_sn, the same two identifiers OrderInfo
 * carries.
 */
package com.galmenex.bean;

public class PayOrderInfo {
    public String getOut_order_sn() {
        return out_order_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    private String out_order_sn;
    private String order_sn;
}
