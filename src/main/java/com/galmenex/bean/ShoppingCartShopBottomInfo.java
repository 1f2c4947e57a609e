/*
 * Holds the footer row shown under each shop in the shopping cart list, with row type 3. It
 * carries the same shop id, name, total and full-reduction text as ShoppingCartShopInfo, plus two
 * local flags for the checked state and the user origin. Unlike the header class, getShop_total
 * returns the raw total with no fallback for null or empty text.
 */
package com.galmenex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ShoppingCartShopBottomInfo implements MultiItemEntity {
    /*店铺ID*/
    private String shop_id;
    /*店铺名称*/
    private String shop_name;
    /*店铺总价格*/
    private String shop_total;
    /*店铺满减信息.*/
    private String manjian_info;
    /*店铺满减信息数组*/
    private List<String> manjian_desc;
    private boolean isChecked;
    /**
     * Defaults to true. Neither constructor changes it; only setFromUser does. isChecked defaults
     * to false.
     */
    private boolean isFromUser=true;

    public ShoppingCartShopBottomInfo() {}

    /**
     * Keeps the passed list reference as given rather than copying it, so later changes to that
     * list show up here.
     */
    public ShoppingCartShopBottomInfo(String shop_id, String shop_name, String shop_total, String manjian_info, List<String> manjian_desc) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.shop_total = shop_total;
        this.manjian_info = manjian_info;
        this.manjian_desc = manjian_desc;
    }

    public String getShop_total() {return shop_total;}

    public String getManjian_info() {return manjian_info;}

    public List<String> getManjian_desc() {return manjian_desc;}

    public boolean isFromUser() {
        return isFromUser;
    }

    public void setFromUser(boolean fromUser) {
        isFromUser = fromUser;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked=checked;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Row type 3 marks a shop footer, as opposed to 1 for a shop header and 2 for a goods row.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
