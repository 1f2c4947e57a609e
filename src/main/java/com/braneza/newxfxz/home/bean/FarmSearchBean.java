/*
 * Holds a result count, a not_exists_id string and a list of records that mix supplier and goods
 * fields. One method derives a yes/no answer from three string flags.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class FarmSearchBean {
    /**
     * An int, left at 0 when absent.
     */
    private int count;
    private String not_exists_id;
    private List<ListBean> list;
    public int getCount() { return count; }
    public String getNot_exists_id() { return not_exists_id; }
    public List<ListBean> getList() { return list; }
    public static class ListBean {
        private int type;
        /**
         * Every field on this line is a String, prices and flags included.
         */
        private String supplier_id, supplier_name, logo, manqi, shipping_fee, distance, goods_id, goods_name, original_img, shop_price, discount_price, is_agriculture_discount, sales, is_show_specifications, is_show_attribute, is_show_subsidized_goods;
        public int getType() { return type; }
        public String getSupplier_id() { return supplier_id; }
        public String getSupplier_name() { return supplier_name; }
        public String getLogo() { return logo; }
        public String getManqi() { return manqi; }
        public String getShipping_fee() { return shipping_fee; }
        public String getDistance() { return distance; }
        public String getGoods_id() { return goods_id; }
        public String getGoods_name() { return goods_name; }
        public String getOriginal_img() { return original_img; }
        public String getShop_price() { return shop_price; }
        public String getDiscount_price() { return discount_price; }
        public String getIs_agriculture_discount() { return is_agriculture_discount; }
        public String getSales() { return sales; }
        /**
         * True when any of the three flags is exactly "1"; calling equals on the literal keeps
         * null flags from throwing. Flags of "0", "0" and "1" give true; three nulls give false,
         * and so does " 1" with a space.
         */
        public boolean hasSelectType() { return "1".equals(is_show_specifications) || "1".equals(is_show_attribute) || "1".equals(is_show_subsidized_goods); }
    }
}
