/*
 * Holds a category picture string, a list of popular FarmGoodsInfo entries and a goods count.
 * goodsCount is a primitive, so it reads 0 when it is not set, while the other two stay null.
 */
package com.braneza.newxfxz.shop.bean;

import java.util.List;

public class FarmClassificationGoodsPageInfo {
    private String cat_pic_three;
    private List<FarmGoodsInfo> popularProductArr;
    private int goodsCount;

    public String getCat_pic_three() {
        return cat_pic_three;
    }

    public List<FarmGoodsInfo> getPopularProductArr() {
        return popularProductArr;
    }

    public int getGoodsCount() {
        return goodsCount;
    }
}
