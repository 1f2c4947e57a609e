/*
 * Flat takeout order summary with string fields for ids, goods, supplier and time, plus
 * order_status_str as text beside an int new_order_status.
 */
package com.braneza.newxfxz.order.bean;

public class TakeOutOrderBean {
    private String order_id, order_sn, order_amount, goods_name, goods_number, supplier_name, supplier_logo, add_time, order_status_str;
    /**
     * new_order_status is the only int field, so it can be compared or switched on directly while
     * every other value stays a string.
     */
    private int new_order_status;
    public String getOrder_id() { return order_id; }
    public String getOrder_sn() { return order_sn; }
    public String getOrder_amount() { return order_amount; }
    public String getGoods_name() { return goods_name; }
    public String getGoods_number() { return goods_number; }
    public String getSupplier_name() { return supplier_name; }
    public String getSupplier_logo() { return supplier_logo; }
    public String getAdd_time() { return add_time; }
    public String getOrder_status_str() { return order_status_str; }
    public int getNew_order_status() { return new_order_status; }
}
