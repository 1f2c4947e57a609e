/*
 * Holds two values, a FarmCartInfo.FarmCartGoodsInfo and a FarmCartInfo.FarmCartCheckTotal, each
 * exposed only through a getter.
 */
package com.braneza.newxfxz.shop.bean;

public class FarmGoodsResultInfo {
    public FarmCartInfo.FarmCartGoodsInfo getThis_goods() {
        return this_goods;
    }

    public FarmCartInfo.FarmCartCheckTotal getCheck_total() {
        return check_total;
    }

    private FarmCartInfo.FarmCartGoodsInfo this_goods;
    private FarmCartInfo.FarmCartCheckTotal check_total;
}
