/*
 * Holds the data of an order confirmation: a list of per-shop ConfirmShopInfo entries, each
 * carrying its ConfirmGoodsInfo goods, plus order-wide counts, the default address, coupon and
 * husk lists and several text fields. Nearly every member is a plain getter or setter. The two
 * computed getters are getAnticipated_total and ConfirmShopInfo.getPresent_price, and each
 * subtracts the coupon_price of a shop's UseCouponBean from a stored amount. The nested classes
 * are non-static inner classes, so each instance is bound to an enclosing instance of its outer
 * class, and every class declared here implements Serializable.
 */
package com.galmenex.bean;

import com.cn.draberex.util.CNArithUtil;

import java.util.List;

/**
 * Top-level order bean. The list field must be set before getAnticipated_total is called, because
 * that getter walks it without a null check.
 */
public class ConfirmOrderInfo implements java.io.Serializable {

    //订单详情
    private List<ConfirmShopInfo> list;
    private String goods_total_count;
    private AddressInfo default_address;
    private String zxl;
    private List<Coupon> total_coupon_list;
    private List<Husk> total_husk_list;
    /**
     * Base amount written only by setAnticipated_total. getAnticipated_total reads it but never
     * writes it, so repeated calls subtract the shop coupons from the same base rather than
     * compounding the deduction.
     */
    private double anticipated_total = 0.0;
    /**
     * The count is kept as an int, while the matching label is a separate String in
     * currency_coupon_count_text. The two are set independently, and nothing in this class keeps
     * them in agreement.
     */
    private int currency_coupon_count;//通用券总数量
    private String currency_coupon_count_text;//通用券
    private String anticipated_no_full_reduction_total;
    private UseCouponInfo enterprise_coupon;//非通用券
    private String lpsc_reduction_text;

    public String getCurrency_coupon_count_text() {
        return currency_coupon_count_text;
    }

    public void setCurrency_coupon_count_text(String currency_coupon_count_text) {
        this.currency_coupon_count_text = currency_coupon_count_text;
    }

    public String getAnticipated_no_full_reduction_total() {
        return anticipated_no_full_reduction_total;
    }

    public void setAnticipated_no_full_reduction_total(String anticipated_no_full_reduction_total) {
        this.anticipated_no_full_reduction_total = anticipated_no_full_reduction_total;
    }

    public UseCouponInfo getEnterprise_coupon() {
        return enterprise_coupon;
    }

    public void setEnterprise_coupon(UseCouponInfo enterprise_coupon) {
        this.enterprise_coupon = enterprise_coupon;
    }

    public int getCurrency_coupon_count() {
        return currency_coupon_count;
    }

    public void setCurrency_coupon_count(int currency_coupon_count) {
        this.currency_coupon_count = currency_coupon_count;
    }

    public String getLpsc_reduction_text() {
        return lpsc_reduction_text;
    }

    public void setLpsc_reduction_text(String lpsc_reduction_text) {
        this.lpsc_reduction_text = lpsc_reduction_text;
    }

    public void setList(List<ConfirmShopInfo> list) {
        this.list = list;
    }

    public void setGoods_total_count(String goods_total_count) {
        this.goods_total_count = goods_total_count;
    }

    public void setDefault_address(AddressInfo default_address) {
        this.default_address = default_address;
    }

    public String getZxl() {
        return zxl;
    }

    public void setZxl(String zxl) {
        this.zxl = zxl;
    }

    public List<Coupon> getTotal_coupon_list() {
        return total_coupon_list;
    }

    public void setTotal_coupon_list(List<Coupon> total_coupon_list) {
        this.total_coupon_list = total_coupon_list;
    }

    public List<Husk> getTotal_husk_list() {
        return total_husk_list;
    }

    public void setTotal_husk_list(List<Husk> total_husk_list) {
        this.total_husk_list = total_husk_list;
    }

    public List<ConfirmShopInfo> getList() {
        return list;
    }

    public String getGoods_total_count() {
        return goods_total_count;
    }

    public AddressInfo getDefault_address() {
        return default_address;
    }

    /**
     * The value passed here is the amount that getAnticipated_total later subtracts shop coupons
     * from. Coupon deductions happen on read, not at this point.
     */
    public void setAnticipated_total(double anticipated_total) {
        this.anticipated_total = anticipated_total;
    }

    /**
     * Starts from the stored total and deducts the coupon price of every shop that has a
     * useCouponBean with coupon info. The deduction goes through CNArithUtil.sub.
     */
    public double getAnticipated_total() {
        // Example: a base of 100.0, two shops with coupon_price "10" and "5.5", and a third shop
        // whose bean is null gives 100.0 - 10 - 5.5 = 84.5.
        boolean has = false;
        double total = anticipated_total;
        // A null list throws NullPointerException here. An empty list skips the loop and returns
        // the stored base.
        for (ConfirmShopInfo confirmShopInfo : list) {
            if (confirmShopInfo.getUseCouponBean() != null && confirmShopInfo.getUseCouponBean().getUseCouponInfo() != null) {
                has = true;
                // A bean without coupon info is skipped. coupon_price must parse as a double.
                // Otherwise this throws and no total is returned.
                total = CNArithUtil.sub(total, Double.parseDouble(confirmShopInfo.getUseCouponBean().getUseCouponInfo().getCoupon_price()));
            }
        }
        // Reached when no shop had coupon info, so the result is the base exactly as it was set.
        if (!has) {
            total = anticipated_total;
        }
        return total;
    }

    /**
     * One shop's part of the order: its goods in data, freight, full-reduction texts, coupon
     * counts and coupons. As a non-static inner class, it can only be created through an enclosing
     * ConfirmOrderInfo instance.
     */
    public class ConfirmShopInfo implements java.io.Serializable {
        private String full_reduction;//满减
        private String full_reduction_tips;//满减标签
        private List<String> shop_full_reduction_info;//满减优惠
        //权益
        private String husk_subtotal_text;
        private String coupon_subtotal_text;
        private String coupon_count_text;//可用权益券
        private int coupon_count;//权益券总数量
        //店铺优惠券
        private UseCouponInfo shop_coupon;
        /**
         * This is the only coupon source read by getPresent_price and by the outer
         * getAnticipated_total. shop_coupon is stored separately and neither computed getter reads
         * it.
         */
        private UseCouponBean useCouponBean;

        public String getCoupon_count_text() {
            return coupon_count_text;
        }

        public void setCoupon_count_text(String coupon_count_text) {
            this.coupon_count_text = coupon_count_text;
        }

        public String getFull_reduction() {
            return full_reduction;
        }

        public String getFull_reduction_tips() {
            return full_reduction_tips;
        }

        public List<String> getShop_full_reduction_info() {
            return shop_full_reduction_info;
        }

        /**
         * Freight is stored apart from present_price, and neither computed getter adds it in.
         */
        private double total_freight_price;
        private String goods_count;
        private String shop_id;
        private String shop_name;
        /**
         * Price before the coupon is taken off. It is read through getPresent_price, which deducts
         * the coupon on every call without changing this field.
         */
        private double present_price;
        private List<ConfirmGoodsInfo> data;
        private String zxl;

        public void setTotal_freight_price(double total_freight_price) {
            this.total_freight_price = total_freight_price;
        }

        public void setCoupon_count(int coupon_count) {
            this.coupon_count = coupon_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getHusk_subtotal_text() {
            return husk_subtotal_text;
        }

        public void setHusk_subtotal_text(String husk_subtotal_text) {
            this.husk_subtotal_text = husk_subtotal_text;
        }

        public String getCoupon_subtotal_text() {
            return coupon_subtotal_text;
        }

        public void setCoupon_subtotal_text(String coupon_subtotal_text) {
            this.coupon_subtotal_text = coupon_subtotal_text;
        }

        public String getZxl() {
            return zxl;
        }

        public void setZxl(String zxl) {
            this.zxl = zxl;
        }

        public void setData(List<ConfirmGoodsInfo> data) {
            this.data = data;
        }

        public void setFull_reduction(String full_reduction) {
            this.full_reduction = full_reduction;
        }

        public void setFull_reduction_tips(String full_reduction_tips) {
            this.full_reduction_tips = full_reduction_tips;
        }

        public void setShop_full_reduction_info(List<String> shop_full_reduction_info) {
            this.shop_full_reduction_info = shop_full_reduction_info;
        }

        public UseCouponInfo getShop_coupon() {
            return shop_coupon;
        }

        public void setShop_coupon(UseCouponInfo shop_coupon) {
            this.shop_coupon = shop_coupon;
        }

        public String getGoods_count() {
            return goods_count;
        }

        /**
         * Applies the same coupon test as getAnticipated_total, but uses the plain minus operator
         * instead of CNArithUtil.sub, so ordinary double rounding applies; for example, 0.3 - 0.1
         * yields 0.19999999999999998. With present_price 30.0 and coupon_price "5" the result is
         * 25.0. A null coupon_price throws NullPointerException, and a non-numeric one throws
         * NumberFormatException.
         */
        public double getPresent_price() {
            if (useCouponBean != null && useCouponBean.getUseCouponInfo() != null) {
                return present_price - Double.parseDouble(useCouponBean.getUseCouponInfo().getCoupon_price());
            }
            return present_price;
        }

        public double getTotal_freight_price() {
            return total_freight_price;
        }

        public int getCoupon_count() {
            return coupon_count;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setPresent_price(double present_price) {
            this.present_price = present_price;
        }

        public UseCouponBean getUseCouponBean() {
            return useCouponBean;
        }

        public void setUseCouponBean(UseCouponBean useCouponBean) {
            this.useCouponBean = useCouponBean;
        }

        public List<ConfirmGoodsInfo> getData() {
            return data;
        }
    }

    /**
     * A single goods line inside a shop. The amounts, the quantity in number and flags such as
     * is_coupon and is_husk are all Strings, so callers must parse them. The class has getters
     * only.
     */
    public class ConfirmGoodsInfo implements java.io.Serializable {
        private String name;
        private String shop_id;
        private String attribute_describe;
        private String cover_path;
        private String sku_path;
        private String total_price;
        private String goods_price;
        private String freight_price;
        private String number;
        /**
         * Typed with the nested lower-case couponInfo, whose num is a String, not with the
         * order-level Coupon, whose num is an int.
         */
        private couponInfo coupon;
        private String is_coupon;
        private String is_husk;
        private List<HuskInfo> husk;
        private String goods_id;

        public couponInfo getCoupon() {
            return coupon;
        }

        public String getIs_coupon() {
            return is_coupon;
        }

        public String getIs_husk() {
            return is_husk;
        }

        public List<HuskInfo> getHusk() {
            return husk;
        }

        public String getSku_path() {
            return sku_path;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getName() {
            return name;
        }

        public String getAttribute_describe() {
            return attribute_describe;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getFreight_price() {
            return freight_price;
        }

        public String getNumber() {
            return number;
        }

        /**
         * A read-only name and num pair, both Strings. Because it is nested inside an inner class,
         * each instance needs an enclosing ConfirmGoodsInfo.
         */
        public class couponInfo implements java.io.Serializable {
            private String name;
            private String num;

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * Same shape as couponInfo, used for the entries of the husk list.
         */
        public class HuskInfo implements java.io.Serializable {
            private String name;
            private String num;

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }
        }
    }

    /**
     * Entry of total_coupon_list. Unlike ConfirmGoodsInfo.couponInfo, it has setters and an int
     * num that defaults to 0.
     */
    public class Coupon implements java.io.Serializable {
        private String name;
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Entry of total_husk_list, with the same shape as Coupon: a String name and an int num that
     * defaults to 0.
     */
    public class Husk implements java.io.Serializable {
        private String name;
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
