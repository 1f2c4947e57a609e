/*
 * Models a cart: a check_total summary plus a list of FarmCartItem groups, each with its goods
 * list and a Total. FarmCartItem, FarmCartGoodsInfo and Total implement MultiItemEntity with fixed
 * types 1, 2 and 3, so a multi-type list can interleave group headers, goods rows and totals from
 * the same data. Every nested class is a non-static inner class, so an instance can only be
 * created with an enclosing FarmCartInfo. Goods rows carry extra local state (isBottom,
 * farmCartItem, subsidizedInfoSelect, activityShow) set through setters, and their string flags
 * are read as booleans that are true only for "1".
 */
package com.braneza.newxfxz.shop.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNValidatorUtil;

import java.util.List;

public class FarmCartInfo{
    /**
     * Summary for the whole cart; its money helpers turn string amounts into booleans.
     */
    private FarmCartCheckTotal check_total;
    private List<FarmCartItem> info;

    public FarmCartCheckTotal getCheck_total() {
        return check_total;
    }

    public List<FarmCartItem> getInfo() {
        return info;
    }

    /**
     * One supplier's group in the cart, rendered as item type 1.
     */
    public class FarmCartItem implements MultiItemEntity{
        private String supplier_id;
        private String supplier_name;
        private String ps_type;
        private String shipping_fee;
        private List<FarmCartGoodsInfo> good_list;
        private Total total;

        public Total getTotal() {
            return total;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getPs_type() {
            return ps_type;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public List<FarmCartGoodsInfo> getGood_list() {
            return good_list;
        }

        /**
         * The constants 1, 2 and 3 must stay distinct across the three entity classes, because a
         * multi-type adapter picks the row layout from this value alone.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Totals for one supplier group, rendered as item type 3; unlike the other parts it has
     * setters, so its figures can be overwritten locally.
     */
    public class Total implements MultiItemEntity{
        private String total;
        private String packing_fee;
        private String num;
        private String selected_total;
        private String manqi_message;

        @Override
        public int getItemType() {
            return 3;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPacking_fee() {
            return packing_fee;
        }

        public void setPacking_fee(String packing_fee) {
            this.packing_fee = packing_fee;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSelected_total() {
            return selected_total;
        }

        public void setSelected_total(String selected_total) {
            this.selected_total = selected_total;
        }

        public String getManqi_message() {
            return manqi_message;
        }

        public void setManqi_message(String manqi_message) {
            this.manqi_message = manqi_message;
        }
    }

    /**
     * One goods line in a supplier group, rendered as item type 2; its show flags and is_checked
     * are strings that count only when they equal "1".
     */
    public class FarmCartGoodsInfo implements MultiItemEntity{
        private String id;
        private String hashKey;
        private String num;
        private String is_checked;
        private String name;
        private String price;
        private String present_price;
        private String is_discount;
        private String original_img;
        private String packing_fee;
        private String specifications_price;
        private String specifications_id;
        private String subsidized_name;
        private String subsidized_goods_id;
        private String subsidized_name_message;
        private String sku_title;
        private String is_show_specifications;
        private String is_show_attribute;
        private String is_show_subsidized_goods;
        private FarmGoodsInfo.SpecInfo spec_name;
        private List<FarmGoodsInfo.AttributeInfo> goods_attribute;
        private List<AttributeSelectInfo> attribute_name_object;
        private List<FarmGoodsInfo.SubsidizedInfo> subsidized_goods;
        private FarmGoodsInfo.SubsidizedInfo subsidizedInfoSelect;
        private List<String> attribute_id;
        private String activityShow;

        /**
         * Defaults to false and changes only through setBottom.
         */
        private boolean isBottom;

        /**
         * Back reference to the owning group, null until setFarmCartItem is called.
         */
        private FarmCartItem farmCartItem;

        private String total;//当前商品总价
        private String box_fee;//餐盒
        private String is_agriculture_discount;//是否有农享卡优惠
        private String agriculture_discount_message;//农享卡优惠说明
        private String checked_agriculture_discount;

        public FarmCartItem getFarmCartItem() {
            return farmCartItem;
        }

        public void setFarmCartItem(FarmCartItem farmCartItem) {
            this.farmCartItem = farmCartItem;
        }

        public void setBottom(boolean bottom) {
            isBottom = bottom;
        }

        public boolean isBottom() {
            return isBottom;
        }

        public String getChecked_agriculture_discount() {
            return checked_agriculture_discount;
        }

        public String getIs_agriculture_discount() {
            return is_agriculture_discount;
        }

        public String getAgriculture_discount_message() {
            return agriculture_discount_message;
        }

        public String getTotal() {
            return total;
        }

        public String getBox_fee() {
            return box_fee;
        }

        public List<AttributeSelectInfo> getAttribute_name_object() {
            return attribute_name_object;
        }

        public String getSubsidized_name_message() {
            return subsidized_name_message;
        }

        public String getActivityShow() {
            return activityShow;
        }

        public void setActivityShow(String activityShow) {
            this.activityShow = activityShow;
        }

        public List<String> getAttribute_id() {
            return attribute_id;
        }

        /**
         * Joins attribute_id into a comma-separated string, for example ["3","7"] becomes "3,7"
         * after the trailing comma is removed. It returns null when isValidList does not accept
         * the list. The deleteCharAt step assumes at least one id was appended, and a null element
         * is appended as "null,".
         */
        public String getAttributeIdSelect(){
            String attributeSelect = null;
            if (CNValidatorUtil.isValidList(attribute_id)){
                StringBuffer attrSelect = new StringBuffer();
                for (String attr: attribute_id) {
                    attrSelect.append(attr+",");
                }
                attributeSelect = attrSelect.deleteCharAt(attrSelect.length()-1).toString();
            }
            return attributeSelect;
        }

        public String getSubsidized_goods_id() {
            return subsidized_goods_id;
        }

        public String getSpecifications_id() {
            return specifications_id;
        }

        public FarmGoodsInfo.SubsidizedInfo getSubsidizedInfoSelect() {
            return subsidizedInfoSelect;
        }

        public void setSubsidizedInfoSelect(FarmGoodsInfo.SubsidizedInfo subsidizedInfoSelect) {
            this.subsidizedInfoSelect = subsidizedInfoSelect;
        }

        public boolean isShowSubsidizedGoods() {
            return "1".equals(is_show_subsidized_goods);
        }

        public boolean isShowSpec() {
            return "1".equals(is_show_specifications);
        }

        public boolean isShowAttribute() {
            return "1".equals(is_show_attribute);
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        /**
         * Integer.parseInt throws NumberFormatException when num is null, empty or not an integer;
         * for example "2.0" fails.
         */
        public int getNumInt() {
            return Integer.parseInt(num);
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getIs_checked() {
            return is_checked;
        }

        /**
         * Only "1" means checked; any other value, including null, reads as unchecked.
         */
        public boolean isChecked(){
            return "1".equals(is_checked);
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }

        public String getHashKey() {
            return hashKey;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPresent_price() {
            return present_price;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getPacking_fee() {
            return packing_fee;
        }

        public String getSpecifications_price() {
            return specifications_price;
        }

        public String getSubsidized_name() {
            return subsidized_name;
        }

        public String getSku_title() {
            return sku_title;
        }

        public String getIs_show_specifications() {
            return is_show_specifications;
        }

        public String getIs_show_attribute() {
            return is_show_attribute;
        }

        public String getIs_show_subsidized_goods() {
            return is_show_subsidized_goods;
        }

        public FarmGoodsInfo.SpecInfo getSpec_name() {
            return spec_name;
        }

        public List<FarmGoodsInfo.AttributeInfo> getGoods_attribute() {
            return goods_attribute;
        }

        public List<FarmGoodsInfo.SubsidizedInfo> getSubsidized_goods() {
            return subsidized_goods;
        }


        @Override
        public int getItemType() {
            return 2;
        }

        public class AttributeSelectInfo{
            private String goods_attribute;
            private String attribute_name;

            public String getGoods_attribute() {
                return goods_attribute;
            }

            public String getAttribute_name() {
                return attribute_name;
            }
        }

        /**
         * Prints only a few fields, enough to identify the row and its state.
         */
        @Override
        public String toString() {
            return "FarmCartGoodsInfo{" +
                    "isBottom=" + isBottom +
                    ", id='" + id + '\'' +
                    ", num='" + num + '\'' +
                    ", is_checked='" + is_checked + '\'' +
                    ", name='" + name + '\'' +
                    ", subsidized_name_message='" + subsidized_name_message + '\'' +
                    '}';
        }
    }

    /**
     * Cart-wide figures such as goods total, packing fee, coupon and shipping, all kept as
     * strings, with per-supplier activity messages in info.
     */
    public class FarmCartCheckTotal{
        private List<ShopActivityInfo> info;
        private String goodsTotal;
        private String goodsPackingFee;
        private String allCouponFee;
        private String shippingFee;
        private String check_num;
        private String coupon;
        private String couponPrice;
        private String fullOfInformation;

        public String getFullOfInformation() {
            // Returns "" for null or empty, so callers can display it without a null check.
            return TextUtils.isEmpty(fullOfInformation)?"":fullOfInformation;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public String getCheck_num() {
            return check_num;
        }

        public List<ShopActivityInfo> getInfo() {
            return info;
        }

        public String getGoodsTotal() {
            return goodsTotal;
        }

        public String getGoodsPackingFee() {
            return goodsPackingFee;
        }

        public String getAllCouponFee() {
            return allCouponFee;
        }

        public String getCoupon() {
            return coupon;
        }

        /**
         * Parses couponPrice as a double and answers true only when it is above zero, so "5.5"
         * gives true and "0.00" gives false. A null value or non-numeric text makes parseDouble
         * throw, which is swallowed silently and leaves the result false.
         */
        public boolean hasCouponPrice(){
            boolean iChoose = false;
            try {
                if (Double.parseDouble(couponPrice)>0.0){
                    iChoose = true;
                }
            }catch (Exception e){

            }
            return iChoose;
        }

        /**
         * Same test on allCouponFee: "3" gives true, while "0", null or bad text give false.
         * Unlike hasCouponPrice, it prints the parse failure's stack trace.
         */
        public boolean hasShopActivityPrice(){
            boolean iChoose = false;
            try {
                if (Double.parseDouble(allCouponFee)>0.0){
                    iChoose = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return iChoose;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        @Override
        public String toString() {
            return "FarmCartCheckTotal{" +
                    "info=" + info +
                    ", goodsTotal='" + goodsTotal + '\'' +
                    ", goodsPackingFee='" + goodsPackingFee + '\'' +
                    ", allCouponFee='" + allCouponFee + '\'' +
                    ", coupon='" + coupon + '\'' +
                    ", shippingFee='" + shippingFee + '\'' +
                    ", couponPrice='" + couponPrice + '\'' +
                    ", check_num='" + check_num + '\'' +
                    '}';
        }
    }

    /**
     * Pairs a supplier_id with a message and is used as an element of FarmCartCheckTotal.info.
     */
    public class ShopActivityInfo{
        private String supplier_id;
        private String message;

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ShopActivityInfo{" +
                    "supplier_id='" + supplier_id + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
