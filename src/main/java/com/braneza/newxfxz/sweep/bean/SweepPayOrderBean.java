/*
 * Response data whose info holds an order id and the order amount as strings.
 */
package com.braneza.newxfxz.sweep.bean;

public class SweepPayOrderBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String id, order_amount;
        public String getId() { return id; }
        public String getOrder_amount() { return order_amount; }
    }
}
