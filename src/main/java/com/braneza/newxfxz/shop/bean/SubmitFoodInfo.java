/*
 * Carries one food item for submission: the goods id, the quantity as a string, a specification id
 * and the chosen attribute list built from FoodCartInfo.GoodsAttribute entries.
 */
package com.braneza.newxfxz.shop.bean;

import java.util.List;

public class SubmitFoodInfo {

    private String goods_id;
    private String goods_number;
    /**
     * Stays "0" unless setSpecification_id is called.
     */
    private String specification_id = "0";
    /**
     * Null until setAttributes is called; the getter returns the stored list reference itself.
     */
    private List<FoodCartInfo.GoodsAttribute> attributes;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getSpecification_id() {
        return specification_id;
    }

    public List<FoodCartInfo.GoodsAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<FoodCartInfo.GoodsAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public void setSpecification_id(String specification_id) {
        this.specification_id = specification_id;
    }
}
