/*
 * Pairs a category's display name with its cat_id; FoodTypeAdp keys its cart badges by that id.
 */
package com.braneza.newxfxz.shop.bean;

public class FoodTypeInfo {
    private String classification, cat_id;
    public String getClassification() { return classification; }
    public String getCat_id() { return cat_id; }
    public FoodTypeInfo(String classification, String cat_id) { this.classification = classification; this.cat_id = cat_id; }
}
