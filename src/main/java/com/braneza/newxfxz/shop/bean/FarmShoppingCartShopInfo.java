/*
 * Groups one supplier's flags, offer values and list of FarmShoppingCartGoodsInfo lines into a
 * single list entry. As a MultiItemEntity from the BaseRecyclerViewAdapterHelper library, it
 * reports a view type, which is the constant 1 for every instance. ManJian entries hold pairs of
 * doubles, and toString prints the whole object, including both nested lists.
 */
package com.braneza.newxfxz.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FarmShoppingCartShopInfo implements MultiItemEntity{
    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getIs_rest() {
        return is_rest;
    }

    public String getIs_supp() {
        return is_supp;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public String getMansong() {
        return mansong;
    }

    public String getNew_shop() {
        return new_shop;
    }

    public String getBrand_shop() {
        return brand_shop;
    }

    public String getLogo() {
        return logo;
    }

    public List<ManJian> getManjian_arr() {
        return manjian_arr;
    }

    public String getShoudanlijian() {
        return shoudanlijian;
    }

    public String getManjian() {
        return manjian;
    }

    public double getShoudanlijian_money() {
        return shoudanlijian_money;
    }

    public double getManqi() {
        return manqi;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public List<FarmShoppingCartGoodsInfo> getGoods() {
        return goods;
    }

    private String supplier_id;

    private String supplier_name;

    private String is_rest;

    private String is_supp;

    private String is_delivery;

    private String mansong;

    private String new_shop;

    private String brand_shop;

    private String logo;

    private List<ManJian> manjian_arr;

    private String shoudanlijian;

    private String manjian;

    /**
     * shoudanlijian_money and manqi are primitive doubles, so they read 0.0 rather than null when
     * never assigned, unlike the string fields around them.
     */
    private double shoudanlijian_money;

    private double manqi;

    private String is_new_user;

    private List<FarmShoppingCartGoodsInfo> goods;

    /**
     * Returns 1 regardless of field values, so a multi-type adapter places every
     * FarmShoppingCartShopInfo under the same item type. Any other entity kind mixed into that
     * list must report a different number.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Pairs man with jian as doubles. The class has no rule relating the two, and both read 0.0 if
     * never assigned.
     */
    public class ManJian{
        public double getMan() {
            return man;
        }

        public double getJian() {
            return jian;
        }

        private double man;

        private double jian;

        @Override
        public String toString() {
            return "ManJian{" +
                    "man=" + man +
                    ", jian=" + jian +
                    '}';
        }
    }

    @Override
    public String toString() {
        // goods and manjian_arr print through their elements' own toString methods, which both
        // element classes define, so each goods line and each ManJian shows all its fields.
        return "FarmShoppingCartShopInfo{" +
                "supplier_id='" + supplier_id + '\'' +
                ", supplier_name='" + supplier_name + '\'' +
                ", is_rest='" + is_rest + '\'' +
                ", is_supp='" + is_supp + '\'' +
                ", is_delivery='" + is_delivery + '\'' +
                ", mansong='" + mansong + '\'' +
                ", new_shop='" + new_shop + '\'' +
                ", brand_shop='" + brand_shop + '\'' +
                ", logo='" + logo + '\'' +
                ", manjian_arr=" + manjian_arr +
                ", shoudanlijian='" + shoudanlijian + '\'' +
                ", manjian='" + manjian + '\'' +
                ", shoudanlijian_money=" + shoudanlijian_money +
                ", manqi=" + manqi +
                ", is_new_user='" + is_new_user + '\'' +
                ", goods=" + goods +
                '}';
    }
}
