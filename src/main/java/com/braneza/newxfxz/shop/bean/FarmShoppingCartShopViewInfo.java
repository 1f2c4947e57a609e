/*
 * Holds one shop's header row in the farm-goods shopping cart: the shop id and name, a checked
 * flag, and its promotion data. A multi-item list adapter reads getItemType to pick this row's
 * layout. getActivityImgRes, getActivityDesc and getActivityMoney all resolve the promotion with
 * the same precedence: a non-null newUser always wins over manjian.
 */
package com.braneza.newxfxz.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braneza.xfxz.R;

import java.util.Iterator;
import java.util.List;

/**
 * 描述：农商品购物车实体类
 */

public class FarmShoppingCartShopViewInfo implements MultiItemEntity {

    private String shop_id, shop_name;
    /**
     * Spend-threshold tiers that getActivityMoney walks in list order, so the order of this list
     * decides which tier applies.
     */
    private List<FarmShoppingCartShopInfo.ManJian> manjian_arr;
    private String manjian;
    private String newUser;
    /**
     * Amount that getActivityMoney returns whenever newUser is non-null, whatever the cart total
     * is.
     */
    private double shoudanlijian_money;
    private boolean isChecked;

    public List<FarmShoppingCartShopInfo.ManJian> getManjian_arr() {
        return manjian_arr;
    }

    public void setManjian_arr(List<FarmShoppingCartShopInfo.ManJian> manjian_arr) {
        this.manjian_arr = manjian_arr;
    }

    public double getShoudanlijian_money() {
        return shoudanlijian_money;
    }

    public void setShoudanlijian_money(double shoudanlijian_money) {
        this.shoudanlijian_money = shoudanlijian_money;
    }

    public boolean isFromUser() {
        return isFromUser;
    }

    public void setFromUser(boolean fromUser) {
        isFromUser = fromUser;
    }

    /**
     * Starts as true, so a row built with either constructor reports isFromUser until setFromUser
     * changes it.
     */
    private boolean isFromUser = true;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public FarmShoppingCartShopViewInfo() {
    }

    public FarmShoppingCartShopViewInfo(String shop_id, String shop_name) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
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

    public String getManjian() {
        return manjian;
    }

    public void setManjian(String manjian) {
        this.manjian = manjian;
    }

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    @Override
    public int getItemType() {
        // Every instance returns the same constant, so in a multi-item adapter each shop row
        // renders with one shared layout.
        return 1;
    }

    /**
     * Falls back to 0 when neither promotion string is set; 0 is never a valid Android resource
     * id, so it signals that there is no label.
     */
    public int getActivityImgRes() {
        if (newUser != null) {
            return R.drawable.confirm_label_new;
        } else if (this.manjian != null) {
            return R.drawable.confirm_label_moneyoff;
        }
        return 0;
    }

    public String getActivityDesc() {
        return this.newUser != null ? this.newUser : this.manjian;
    }

    /**
     * Returns the first tier whose threshold the total reaches, not the best one. With tiers
     * [(100,20),(50,8)], a total of 120 gives 20 and a total of 60 gives 8. With the tiers
     * reversed, 120 would give 8. No tiers, or no tier reached, gives 0.
     */
    public double getActivityMoney(double total) {
        if (this.newUser != null) {
            return getShoudanlijian_money();
        }
        if (this.manjian_arr != null) {
            for (FarmShoppingCartShopInfo.ManJian value : this.manjian_arr) {
                if (total >= value.getMan()) {
                    return value.getJian();
                }
            }
        }
        return 0;
    }
}
