/*
 * Holds a cart summary: the goods rows plus a total price and total count kept as text, which the
 * getters parse and report as zero when missing.
 */
package com.galmenex.bean;

import android.text.TextUtils;

import java.util.List;

public class ShoppingCartTotalInfo {
    private List<ShoppingCartGoodsInfo> list;
    private String priceTotal;
    private String numberTotal;

    /**
     * Null or "" gives 0, and "12.50" gives 12.5. Other non-numeric text reaches
     * Double.parseDouble and is not caught here.
     */
    public double getPriceTotal() {
        return TextUtils.isEmpty(priceTotal)?0:Double.parseDouble(priceTotal);
    }

    /**
     * Null or "" gives 0. Any other text goes straight to Integer.parseInt, with nothing caught.
     */
    public int getNumberTotal() {
        return  TextUtils.isEmpty(numberTotal)?0:Integer.parseInt(numberTotal);
    }

    public List<ShoppingCartGoodsInfo> getList() {return list;}

    public void setList(List<ShoppingCartGoodsInfo> list) {this.list = list;}
}
