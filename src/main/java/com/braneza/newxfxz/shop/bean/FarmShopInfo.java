/*
 * Carries one supplier's summary values as strings, each with a getter and none with a setter.
 * sales, distance and shipping_fee stay unparsed text for callers to convert.
 */
package com.braneza.newxfxz.shop.bean;

public class FarmShopInfo {
    private String supplier_id;

    private String supplier_name;

    /**
     * Kept as a String here, while FarmShoppingCartShopInfo stores a field of the same name as a
     * double.
     */
    private String manqi;

    private String logo;

    private String sales;

    private String distance;

    private String shipping_fee;

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getManqi() {
        return manqi;
    }

    public String getLogo() {
        return logo;
    }

    public String getSales() {
        return sales;
    }

    public String getDistance() {
        return distance;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }
}
