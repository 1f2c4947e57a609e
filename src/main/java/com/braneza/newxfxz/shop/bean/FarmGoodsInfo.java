/*
 * Holds one product's values, nearly all as strings, with nested types for its supplier, detail
 * images, specification groups, attribute groups and subsidized options. A flag becomes a boolean
 * only when it exactly matches "1". The stock count is parsed from its string on each call instead
 * of being stored as a number. Each option group keeps its list of choices beside a separately set
 * selected choice, and nothing ties the selection to the list. A mutable numInCart counter
 * starting at 1 tracks a quantity held on this object alone.
 */
package com.braneza.newxfxz.shop.bean;

import java.util.ArrayList;
import java.util.List;

public class FarmGoodsInfo {
    private String packing_fee;

    private String goods_id;

    private String cat_id;

    private String goods_sn;

    private String goods_name;

    private String goods_name_style;

    private String label;

    private String goods_number;

    private String market_price;

    private String goods_img;

    private String is_on_sale;

    private String is_delete;

    private String seller_note;

    private String original_img;

    private String shop_price;

    private String discount_price;

    private String is_goods_coupon;

    private String salenum;

    private String shipping_fee;

    private SupplierInfo supplier_info;

    private String supplier_id;

    private List<String> goods_image_extend;

    private String goods_video;

    private SpecInfo specifications_name;

    private List<AttributeInfo> attribute;

    private List<SubsidizedInfo> subsidized_goods;

    /**
     * The is_show_* flags are read through the isShow* helpers below. Three of them also have
     * setters, so their values can be changed after the object is filled.
     */
    private String is_show_specifications;
    private String is_show_attribute;
    private String is_show_subsidized_goods;
    private String manjian;
    private String mansong;
    private String shoudanlijian;
    private String is_agriculture_discount;
    private String is_show_original_price;
    private String is_show_interval_price;
    private String minPrice;
    private String maxPrice;
    /**
     * Starts at 1 rather than 0, and only the add, minus and set methods below change it. It is
     * never checked against goods_number anywhere here.
     */
    private int numInCart=1;

    public String getIs_goods_coupon() {
        return is_goods_coupon;
    }
    public void setIs_goods_coupon(String is_goods_coupon) {
        this.is_goods_coupon = is_goods_coupon;
    }

    public String getOriginal_price() {
        return original_price;
    }

    /**
     * Has a getter but no setter. It is separate from market_price and shop_price, and no method
     * here derives one price from another.
     */
    private String original_price;

    public String getLabel() {
        return label;
    }

    public String getGoods_name_style() {
        return goods_name_style;
    }

    public String getDiscount_str() {
        return discount_str;
    }

    private String discount_str;

    public List<SubsidizedInfo> getSubsidized_goods() {
        return subsidized_goods;
    }

    /**
     * Returns whatever was last passed to setSubsidizedInfoSelect, or null before that. It is not
     * checked to be an element of subsidized_goods.
     */
    public SubsidizedInfo getSubsidizedInfoSelect() {
        return subsidizedInfoSelect;
    }

    public void setSubsidizedInfoSelect(SubsidizedInfo subsidizedInfoSelect) {
        this.subsidizedInfoSelect = subsidizedInfoSelect;
    }

    private SubsidizedInfo subsidizedInfoSelect;


    public List<String> getGoods_image_extend() {
        return goods_image_extend;
    }


    public String getGoods_video() {
        return goods_video;
    }

    public void setIs_show_specifications(String is_show_specifications) {
        this.is_show_specifications = is_show_specifications;
    }

    public String getIs_agriculture_discount() {
        return is_agriculture_discount;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getIs_show_subsidized_goods() {
        return is_show_subsidized_goods;
    }

    public void setIs_show_attribute(String is_show_attribute) {
        this.is_show_attribute = is_show_attribute;
    }

    /**
     * Stored as given: no method here parses minPrice or maxPrice or orders one against the other.
     */
    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }


    /**
     * Like the other nested types here, ImgInfo is an inner (non-static) class. Each instance
     * needs an enclosing FarmGoodsInfo to be created and keeps a reference to it.
     */
    public class ImgInfo {
        private String img_url;

        private String img_original;

        private String thumb_url;

        public String getImg_url() {
            return img_url;
        }

        public String getImg_original() {
            return img_original;
        }

        public String getThumb_url() {
            return thumb_url;
        }
    }

    /**
     * Carries its own supplier_id and shipping_fee, separate from the outer fields of the same
     * names; no method copies values between them.
     */
    public class SupplierInfo {
        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getRank_name() {
            return rank_name;
        }

        public String getPs_type() {
            return ps_type;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        private String supplier_id;

        private String supplier_name;
        private String rank_name;
        private String ps_type;
        private String shipping_fee;
    }

    public class SubsidizedInfo {
        public String getId() {
            return id;
        }

        public String getSubsidized_goods() {
            return subsidized_goods;
        }

        private String id;

        private String subsidized_goods;
        /**
         * A null field prints as the text null inside the quotes, for example id='null'.
         */
        @Override
        public String toString() {
            return "SubsidizedInfo{" +
                    "id='" + id + '\'' +
                    ", subsidized_goods='" + subsidized_goods + '\'' +
                    '}';
        }
    }

    public void setSpecifications_name(SpecInfo specifications_name) {
        this.specifications_name = specifications_name;
    }

    public void setAttribute(List<AttributeInfo> attribute) {
        this.attribute = attribute;
    }

    /**
     * children holds the choices for one specification group, and specContentInfoSelect holds the
     * picked one, which stays null until setSpecContentInfoSelect is called.
     */
    public class SpecInfo {
        public String getSpec_name() {
            return spec_name;
        }

        public List<SpecContentInfo> getChildren() {
            return children;
        }
        /**
         * Despite its name, this returns the selected SpecContentInfo, not a SpecInfo.
         */
        public SpecContentInfo getSpecInfoSelect(){
            return specContentInfoSelect;
        }
        public void setSpecContentInfoSelect(SpecContentInfo specContentInfoSelect) {
            this.specContentInfoSelect = specContentInfoSelect;
        }
        private SpecContentInfo specContentInfoSelect;
        private String spec_name;

        private List<SpecContentInfo> children;
    }

    public class SpecContentInfo {
        private String specification;

        private String specification_id;

        public String getSpecification_id() {
            return specification_id;
        }

        public String getSpecification() {
            return specification;
        }

        public String getGoods_price() {
            return goods_price;
        }

        private String goods_price;

        public int getGoods_specifications_number() {
            return goods_specifications_number;
        }

        /**
         * Defaults to 0 when never assigned, since it is a primitive int.
         */
        private int goods_specifications_number;
    }

    public void setIs_show_subsidized_goods(String is_show_subsidized_goods) {
        this.is_show_subsidized_goods = is_show_subsidized_goods;
    }

    public void setSubsidized_goods(List<SubsidizedInfo> subsidized_goods) {
        this.subsidized_goods = subsidized_goods;
    }

    public SpecInfo getSpecifications_name() {
        return specifications_name;
    }
    /**
     * Each isShow* test uses "1".equals(...), so a null flag gives false instead of throwing. Any
     * other text, such as "0" or "true", also gives false.
     */
    public boolean isShowSubsidizedGoods(){
        return "1".equals(is_show_subsidized_goods);
    }
    public boolean isShowSpec(){
        return "1".equals(is_show_specifications);
    }
    /**
     * True when at least one of the specification, subsidized-goods or attribute flags is "1"; the
     * interval-price and original-price flags play no part. For example, spec "0", subsidized "1"
     * and attribute null give true.
     */
    public boolean hasSelectType(){
        return isShowSpec()||isShowSubsidizedGoods()||isShowAttribute();
    }
    public boolean isShowAttribute(){
        return "1".equals(is_show_attribute);
    }
    public boolean isShowIntervalPrice(){
        return "1".equals(is_show_interval_price);
    }
    public boolean isShowOldPrice(){
        return "1".equals(is_show_original_price);
    }

    public String getIs_show_original_price() {
        return is_show_original_price;
    }

    public String getIs_show_specifications() {
        return is_show_specifications;
    }

    public String getIs_show_attribute() {
        return is_show_attribute;
    }

    public String getIs_show_interval_price() {
        return is_show_interval_price;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public List<AttributeInfo> getAttribute() {
        return attribute;
    }

    /**
     * Its choices are in specifications, a list of AttributeContentInfo. The picked one is held in
     * attributeContentInfoSelect, which is null until set.
     */
    public class AttributeInfo {
        private String goods_id;

        private String goods_attribute;

        public void setAttributeContentInfoSelect(AttributeContentInfo attributeContentInfoSelect) {
            this.attributeContentInfoSelect = attributeContentInfoSelect;
        }

        private AttributeContentInfo attributeContentInfoSelect;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_attribute() {
            return goods_attribute;
        }

        public AttributeContentInfo getAttributeContentInfoSelect(){
            return attributeContentInfoSelect;
        }

        public List<AttributeContentInfo> getSpecifications() {
            return specifications;
        }

        private List<AttributeContentInfo> specifications;
    }

    public class AttributeContentInfo {
        private String attribute_name;

        private String attribute_id;

        private String images;

        public String getAttribute_id() {
            return attribute_id;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public String getImages() {
            return images;
        }
    }

    private List<String> coupon;
    private List<ImgInfo> goods_detail_img;
    public String getPacking_fee() {
        return packing_fee;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getIs_on_sale() {
        return is_on_sale;
    }

    /**
     * Boolean view of is_delete, while getIs_delete returns the raw string. Only "1" counts as
     * deleted, so null or "0" gives false.
     */
    public boolean is_delete() {
        return "1".equals(is_delete);
    }

    /**
     * Only "1" counts as on sale; a null flag reads as not on sale.
     */
    public boolean is_on_sale() {
        return "1".equals(is_on_sale);
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getGoods_number() {
        return goods_number;
    }

    /**
     * Parses goods_number on each call. Null, empty, non-numeric or decimal text such as "3.5"
     * throws NumberFormatException, which is printed and turned into 0. For example, "12" gives
     * 12, while "-2" passes through as -2.
     */
    public int getGoods_numberInt() {
        int goods_numberInt = 0;
        try {
            goods_numberInt = Integer.parseInt(goods_number);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return goods_numberInt;
    }
    /**
     * Catches every Exception from the parse, so null or non-numeric text means no stock. "5"
     * gives true, and "0" or "-1" gives false.
     */
    public boolean isHasStock() {
        boolean hasStock = false;
        try {
            if (Integer.parseInt(goods_number) > 0) {
                hasStock = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasStock;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getSalenum() {
        return salenum;
    }

    public String getManjian() {
        return manjian;
    }

    public String getMansong() {
        return mansong;
    }

    public String getShoudanlijian() {
        return shoudanlijian;
    }

    public SupplierInfo getSupplier_info() {
        return supplier_info;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSeller_note() {
        return seller_note;
    }

    public List<ImgInfo> getGoods_detail_img() {
        return goods_detail_img;
    }

    /**
     * Builds a new list of each detail image's img_original in list order, ignoring img_url and
     * thumb_url, so editing the result leaves the bean unchanged. goods_detail_img must be
     * non-null, since the for-each loop throws NullPointerException on null; an empty list gives
     * an empty result.
     */
    public List<String> getGoodsDetailImgList(){
        List<String> imgList=new ArrayList<>();
        for (ImgInfo imgInfo:goods_detail_img){
            imgList.add(imgInfo.getImg_original());
        }
        return imgList;
    }

    public List<String> getCoupon() {
        return coupon;
    }

    public int getNumInCart() {
        return numInCart;
    }

    /**
     * Adds one. Like the other changers below, it has no upper or lower bound.
     */
    public void addNumInCart() {
        this.numInCart++;
    }
    /**
     * num may be negative, which lowers the count; for example, 3 plus -2 gives 1.
     */
    public void addNumInCart(int num) {
        this.numInCart+=num;
    }
    /**
     * Can take the count to 0 or below; for example, two calls from the starting 1 give -1.
     * Callers must keep their own floor.
     */
    public void minusNumInCart() {
        this.numInCart--;
    }
    public void setNumInCart(int numInCart) {
        this.numInCart = numInCart;
    }

}
