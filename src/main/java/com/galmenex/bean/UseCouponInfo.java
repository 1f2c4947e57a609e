/*
 * Describes one coupon offered for an order: ids, amount, texts and validity times as strings,
 * plus an int status. Every field except checked is read-only, so only checked can be changed
 * after the object is built.
 */
package com.galmenex.bean;

import java.io.Serializable;

/**
 * A coupon usable on an order. status 1 is usable; checked marks the choice.
 */
public class UseCouponInfo implements Serializable {
    private String id, type, coupon_price, satisfy_describe, coupon_title, add_time, end_time, coupon_describe;
    private int status;
    /**
     * checked is the only field with a setter; the selection is marked by flipping it on the
     * chosen coupon.
     */
    private boolean checked;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getCoupon_price() { return coupon_price; }
    public String getSatisfy_describe() { return satisfy_describe; }
    public String getCoupon_title() { return coupon_title; }
    public String getAdd_time() { return add_time; }
    public String getEnd_time() { return end_time; }
    public String getCoupon_describe() { return coupon_describe; }
    public int getStatus() { return status; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
