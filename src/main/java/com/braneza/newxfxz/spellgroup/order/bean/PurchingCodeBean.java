/*
 * Holds an order id, a supplier id and a user id as strings. Unlike the other beans here, every
 * field has both a getter and a setter.
 */
package com.braneza.newxfxz.spellgroup.order.bean;

public class PurchingCodeBean {
    private String order_id, supplier_id, user_id;
    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getSupplier_id() { return supplier_id; }
    public void setSupplier_id(String supplier_id) { this.supplier_id = supplier_id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
}
