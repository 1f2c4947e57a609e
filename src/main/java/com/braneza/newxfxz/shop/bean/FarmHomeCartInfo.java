/*
 * Wraps a single CheckTotalBean of summary values, each readable and writable through paired
 * getters and setters. The amounts are kept as strings and are never added or compared here, while
 * check_num is an int that reads 0 until set. A list of InfoBean entries pairs each supplier_id
 * with a message text.
 */
package com.braneza.newxfxz.shop.bean;

import java.util.List;

public class FarmHomeCartInfo {

    private CheckTotalBean check_total;

    public CheckTotalBean getCheck_total() {
        return check_total;
    }

    public void setCheck_total(CheckTotalBean check_total) {
        this.check_total = check_total;
    }

    /**
     * Declared static, unlike the nested classes in the other beans, so it can be created without
     * a FarmHomeCartInfo instance. The same holds for InfoBean.
     */
    public static class CheckTotalBean {
        private String goodsTotal;
        private String goodsPackingFee;
        private String allCouponFee;
        private String shippingFee;
        private String coupon;

        public String getGoodsTotal() {
            return goodsTotal;
        }

        public void setGoodsTotal(String goodsTotal) {
            this.goodsTotal = goodsTotal;
        }

        public String getGoodsPackingFee() {
            return goodsPackingFee;
        }

        public void setGoodsPackingFee(String goodsPackingFee) {
            this.goodsPackingFee = goodsPackingFee;
        }

        public String getAllCouponFee() {
            return allCouponFee;
        }

        public void setAllCouponFee(String allCouponFee) {
            this.allCouponFee = allCouponFee;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getCheck_num() {
            return check_num;
        }

        public void setCheck_num(int check_num) {
            this.check_num = check_num;
        }

        public String getFullOfInformation() {
            return fullOfInformation;
        }

        public void setFullOfInformation(String fullOfInformation) {
            this.fullOfInformation = fullOfInformation;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * couponPrice is a separate field from coupon and allCouponFee; no method here derives one
         * from the others.
         */
        private String couponPrice;
        /**
         * A primitive int, so it reads 0 rather than null when never assigned.
         */
        private int check_num;
        private String fullOfInformation;
        /**
         * May be null until setInfo is called. The getter returns the stored list itself, not a
         * copy.
         */
        private List<InfoBean> info;

        /**
         * Holds one supplier_id with one message. Nothing here requires the supplier_id values in
         * the list to be distinct.
         */
        public static class InfoBean {
            private String supplier_id;

            public String getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            private String message;
        }
    }
}
