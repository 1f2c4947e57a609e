/*
 * Holds one coupon of the user as read from the server: amount, use condition text, owning
 * supplier, title, validity times and description. Every field is a string except status.
 */
package com.galmenex.bean;

/**
 * A mall coupon of the user. status 1 is usable; type picks how it is shown.
 */
public class MyCouponInfo {
    /**
     * type is a string while status is an int, so they compare differently, e.g. "1" versus 1.
     */
    private String id, type, coupon_price, satisfy_describe, supplier_name, supplier_id, coupon_title, add_time, end_time, coupon_describe;
    private int status;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getCoupon_price() { return coupon_price; }
    public String getSatisfy_describe() { return satisfy_describe; }
    public String getSupplier_name() { return supplier_name; }
    public String getSupplier_id() { return supplier_id; }
    public String getCoupon_title() { return coupon_title; }
    public String getAdd_time() { return add_time; }
    public String getEnd_time() { return end_time; }
    public String getCoupon_describe() { return coupon_describe; }
    public int getStatus() { return status; }
}
