/*
 * Carries supplier_id, goods_id and goods_number but has no getters, so they can only be read by
 * reflection on the field names.
 */
package com.braneza.newxfxz.shop.bean;

public class FarmGoodsMakeOrderInfo {
    private String supplier_id, goods_id, goods_number;
    public FarmGoodsMakeOrderInfo(String supplier_id, String goods_id, String goods_number) { this.supplier_id = supplier_id; this.goods_id = goods_id; this.goods_number = goods_number; }
}
