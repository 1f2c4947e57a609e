/*
 * Holds one goods row of the shopping cart list. getItemType returns 2, while the shop header row
 * in ShoppingCartShopInfo returns 1 and the shop footer row in ShoppingCartShopBottomInfo returns
 * 3. Fields arrive as strings. The getters derive the checked state from selected, the shown price
 * from the promotion flag, and integer or boolean views of the quantity and stock, falling back to
 * 0 or false on bad text. isBottom is a plain flag changed only through setBottom.
 */
package com.galmenex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Map;

public class ShoppingCartGoodsInfo implements MultiItemEntity {
    /*是否已经选中*/
    private String selected;
    /**
     * Defaults to false, is changed only through setBottom, and is left out of toString.
     */
    private boolean isBottom;
    /*用户ID*/
    private String user_id;
    /*商品ID*/
    private String goods_id;
    /*购物车ID*/
    private String cart_id;
    /*店铺ID*/
    private String shop_id;
    /*店铺名*/
    private String shop_name;
    /*封面图片*/
    private String cover_path;
    /*商品名称*/
    private String name;
    /*商品原价*/
    private String price;
    /*促销价格*/
    private String promotion_price;
    /*是否促销*/
    private String is_promotion;
    /*现价*/
    private String present_price;
    /*现有库存*/
    private String stock;
    /*包邮价*/
    private String freight_price;
    /*具体规格*/
    private String specifications;
    /*限购开关 1：开 0：关*/
    private String is_limit;
    /*限购数量*/
    private String limit_num;
    /*规格选中图片路径*/
    private String sku_path;
    /*购买数量*/
    private String number;
    /*购物车规格*/
    private Map<String, String> sku_describe_array;
    /*规格信息*/
    private String sku_describe;

    public String getSku_path() {return sku_path;}

    public void setSku_path(String sku_path) {this.sku_path = sku_path;}

    public String getCart_id() {return cart_id;}

    public void setCart_id(String cart_id) {this.cart_id = cart_id;}

    public String getSku_describe() {return sku_describe;}

    public void setSku_describe(String sku_describe) {this.sku_describe = sku_describe;}

    public Map<String, String> getSku_describe_array() {return sku_describe_array;}

    public void setSku_describe_array(Map<String, String> sku_describe_array) {this.sku_describe_array = sku_describe_array;}

    public String getIs_promotion() {return is_promotion;}

    /*后台传是否促销，根据促销计算真正展示的价格*/
    public String getShowPrice() {return "1".equals(is_promotion)?promotion_price:price;}

    /**
     * True only when selected is "1". Null, "2" or any other value reads as unchecked.
     */
    public boolean isChecked() {
        return "1".equals(selected);
    }

    /**
     * Writes "1" or "2", not "0", so a value set here reads back correctly through isChecked.
     */
    public void setChecked(boolean checked) {
        this.selected=checked?"1":"2";
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Parses the quantity text. For example, "3" gives 3, while null or "abc" makes parseInt throw
     * NumberFormatException, which is caught, and the method returns 0.
     */
    public int getNumberInt() {
        int numberInt=0;
        try {
            numberInt=Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return numberInt;
    }

    /**
     * Reads the current stock field. "0" or a negative number gives false, and null or non-numeric
     * text is caught and also gives false.
     */
    public boolean isHasStock() {
        boolean isHasStock=false;
        try {
            isHasStock=Integer.parseInt(stock)>0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isHasStock;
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

    /**
     * Returns the same value as getShowPrice, not the raw price. With is_promotion "1", price "20"
     * and promotion_price "15", it returns "15". While a promotion is on, no getter here exposes
     * the original price.
     */
    public String getPrice() {return "1".equals(is_promotion)?promotion_price:price;}

    public String getPresent_price() {
        return present_price;
    }

    public String getStock() {
        return stock;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The row type code that a multi-item adapter reads to tell cart rows apart: 2 marks a goods
     * row.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Includes only the checked state, the ids and the names. Price, quantity and stock are left
     * out.
     */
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
}
