/*
 * Holds one goods row of a shopping cart for a multi-type list adapter, with item type 2.
 * Selection is stored as the string "1" or "2" and exposed as a boolean through isChecked and
 * setChecked. Quantity is a plain int changed in place by the add, minus and set methods.
 * isHasStock turns the stock string into a yes-or-no answer.
 */
package com.braneza.newxfxz.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShoppingCartGoodsViewInfo implements MultiItemEntity {

    private String goods_id;
    private String shop_id;
    private String shop_name;
    private String cover_path;
    private String name;
    private String price;
    private String stock;
    /**
     * "1" means checked and setChecked writes "1" or "2"; any other value, including null, reads
     * as unchecked.
     */
    private String selected;
    /**
     * Quantity in the cart; addNum, minusNum and setNum change it with no bounds, so callers must
     * check limits, e.g. minusNum at 0 gives -1.
     */
    private int    number;
    private boolean isBottom;
    public boolean isChecked(){
        return "1".equals(selected);
    }
    public void setChecked(boolean checked){
        this.selected = checked? "1":"2";
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getNumberStr() {
        return String.valueOf(number);
    }

    public int getNumber() {
        return number;
    }

    public void addNum() {
         number++;
    }

    public void addNum(int num) {
        number = number + num;
    }

    public void minusNum() {
        number--;
    }

    /**
     * setNum and setNumber both write the same number field.
     */
    public void setNum(int numInCart) {
        this.number = numInCart;
    }

    /**
     * True only when stock parses as an integer above zero: "5" gives true and "0" gives false;
     * null or "abc" make parseInt throw NumberFormatException, which is caught, so the result
     * stays false.
     */
    public boolean isHasStock(){
        boolean hasstock = false;
        try {
            int i = Integer.parseInt(this.stock);
            if(i > 0){
                hasstock = true;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return hasstock;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "ShoppingCartGoodsInfo{" +
                "isChecked=" + isChecked() +
                ", goods_id='" + goods_id + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        // A fixed type constant the multi-item adapter uses to pick this row's layout; other item
        // kinds in the same list need different values.
        return 2;
    }
}
