/*
 * Holds one order submission: a supplier id and the list of goods to order. Each goods entry
 * carries ids, a quantity, a specification, an optional subsidy id, chosen attributes and two
 * discount flags, all as strings. Values go in through constructors. Only the outer class exposes
 * getters, and a goods entry's live-goods flag can be read and changed by its accessors.
 */
package com.braneza.newxfxz.shop;

import java.util.List;

public class SubmitFarmOrderInfo {
    private String supplier_id;
    private List<SubmitGoodsInfo> goodsInfo;

    public List<SubmitGoodsInfo> getGoodsInfo() {
        return goodsInfo;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public SubmitFarmOrderInfo(String supplier_id, List<SubmitGoodsInfo> goodsInfo) {
        this.supplier_id = supplier_id;
        this.goodsInfo = goodsInfo;
    }

    public static class SubmitGoodsInfo {
        /**
         * Set through the setter rather than a constructor, so it stays null unless a caller sets
         * it.
         */
        private String is_live_goods;

        public String getIs_live_goods() {
            return is_live_goods;
        }

        public void setIs_live_goods(String is_live_goods) {
            this.is_live_goods = is_live_goods;
        }

        private String goods_id;
        private String number;
        private String specification_id;
        private String subsidized_goods_id;
        private String is_agriculture_discount;
        private String checked_agriculture_discount;
        private List<SubmitAttributeInfo> attributes;

        /**
         * Full form, used when the caller supplies both discount flags.
         */
        public SubmitGoodsInfo(String goods_id, String number, String specification_id, String subsidized_goods_id, List<SubmitAttributeInfo> attributes, String is_agriculture_discount, String checked_agriculture_discount) {
            this.goods_id = goods_id;
            this.number = number;
            this.specification_id = specification_id;
            this.subsidized_goods_id = subsidized_goods_id;
            this.attributes = attributes;
            this.is_agriculture_discount = is_agriculture_discount;
            this.checked_agriculture_discount = checked_agriculture_discount;
        }

        /**
         * Short form for goods without the discount option.
         */
        public SubmitGoodsInfo(String goods_id, String number, String specification_id, String subsidized_goods_id, List<SubmitAttributeInfo> attributes) {
            this.goods_id = goods_id;
            this.number = number;
            this.specification_id = specification_id;
            this.subsidized_goods_id = subsidized_goods_id;
            this.attributes = attributes;
            // Both discount flags default to empty strings here rather than null.
            this.is_agriculture_discount = "";
            this.checked_agriculture_discount = "";

        }


    }

    /**
     * One chosen attribute of a goods entry; it has no getters.
     */
    public static class SubmitAttributeInfo {
        private String goods_attribute;
        private String attribute_name;

        public SubmitAttributeInfo(String goods_attribute, String attribute_name) {
            this.goods_attribute = goods_attribute;
            this.attribute_name = attribute_name;
        }
    }


}
