/*
 * Holds one shop's details as Serializable objects: merchant fields, labels and promotion text,
 * plus lists of activity pictures, goods, rotation pictures and header pictures. The outer class,
 * ImgInfo and ActivityInfo expose getters only. GoodsInfo adds setters and a two-argument
 * constructor. Flags are kept as strings such as "0" or "1", and GoodsInfo turns a few of them
 * into booleans.
 */
package com.braneza.newxfxz.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is private with no setter or constructor in this class. Unset String and List fields
 * are null and goodsCount is 0, so callers must handle null from every getter except
 * getGoodsCount.
 */
public class FarmShopDetailInfo implements Serializable {
//  supplier_id 商户id
    private String supplier_id;
//  可以用来判断是否使用了团队的数据  0为自家，1为团队使用
    private String supplier_type;
//    独立的logo
    private String logo;
//    商家店铺名称
    private String supplier_name;
//    商家店铺标题
    private String supplier_title;
//    商家店铺专题的背景图
    private String supplier_backgroudimg;
//    商家店铺描述
    private String supplier_desc;
//    商家标签
    private String supplier_tags;
//    是否是专题商家
    private String is_groom;
//    是否开启筛选
    private String is_show;
//    0：不是食品商户，1：是食品商户
    private String shop_type;
//    店铺会员
    private String user_name;
//    1：满折扣，2：折扣商
    private String youhui_type;
//    满折送钱
    private String youhui;
//    商家收单礼减，例：“收单立减5元”
    private String shoudanlijian;
//    商家满减，例：“满10元减2元”
    private String manjian;
//    商家图片集合
    private List<ActivityInfo> activityPictureArr;
//    店铺标签
    private List<String> shop_label;
//    商家商品集合
    private List<GoodsInfo> goodsInfo;
//    轮播图片集合
    private List<ImgInfo> supplierRotationPicture;
//    头部广告图片集合
    private List<ImgInfo> supplierAdvertisementPicture;
//    购物车数量
    private int goodsCount;

    /**
     * Returns the promotion text as stored; no formatting or currency symbol is added here.
     */
    public String getShoudanlijian() {
        return shoudanlijian;
    }

    public String getManjian() {
        return manjian;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    /**
     * Returns the raw string; compare it with equals against the values in the field comment, as
     * the boolean helpers in GoodsInfo do.
     */
    public String getSupplier_type() {
        return supplier_type;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getSupplier_title() {
        return supplier_title;
    }

    public String getSupplier_backgroudimg() {
        return supplier_backgroudimg;
    }

    public String getSupplier_desc() {
        return supplier_desc;
    }

    public String getSupplier_tags() {
        return supplier_tags;
    }

    public String getLogo() {
        return logo;
    }

    public String getIs_groom() {
        return is_groom;
    }

    /**
     * Unlike FarmHomeCouponInfo, there is no boolean helper for this flag; callers get the raw
     * string and must compare it themselves.
     */
    public String getIs_show() {
        return is_show;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Returns the raw code string; the field comment lists "1" and "2", and nothing here checks
     * for other values or null.
     */
    public String getYouhui_type() {
        return youhui_type;
    }

    public String getYouhui() {
        return youhui;
    }

    /**
     * List getters return the field itself, not a copy, so a caller that adds or removes items
     * changes this object's list; each list may also be null.
     */
    public List<ActivityInfo> getActivityPictureArr() {
        return activityPictureArr;
    }

    public List<String> getShop_label() {
        return shop_label;
    }

    public List<GoodsInfo> getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Both picture lists use ImgInfo, so rotation and header pictures carry the same id and URL
     * fields.
     */
    public List<ImgInfo> getSupplierRotationPicture() {
        return supplierRotationPicture;
    }

    public List<ImgInfo> getSupplierAdvertisementPicture() {
        return supplierAdvertisementPicture;
    }

    /**
     * Defaults to 0 when the value was never set.
     */
    public int getGoodsCount() {
        return goodsCount;
    }

    /**
     * Static nested, so unlike ImgInfo and ActivityInfo it has no link to an enclosing shop and
     * can be created, stored or serialized alone. It is also the goods type that FarmHomePageInfo
     * lists as popular products.
     */
    public static class GoodsInfo implements Serializable {
        /**
         * Identifies the goods; together with supplier_id it is the only state the two-argument
         * constructor sets.
         */
        private String goods_id;
        private String goods_name;
        private String goods_contents;
        private String goods_name_style;   // string  分隔符,例1(粉色)和6(特小号)
        private String goods_number;
        private String goods_weight;
        /**
         * Prices are kept as strings exactly as stored, so any arithmetic needs parsing first and
         * must handle null or non-numeric text.
         */
        private String market_price;
        private String goods_img;
        private String goods_price;
        private String shop_price;
        private String original_img;
//        0:正常使用，1:移除商品库
        private String is_delete;
//        1:上架，2:下架
        private String is_on_sale;
//        sku标题
        private String sku_title;
//        从品标题(当is_show_subsidized_goods,为1时,一定要有值,注明:如果要显示从品,这个字段要有值,否则接口报错)
        private String subsidized_title;
        /**
         * Fee fields are strings too, and nothing here relates packing_fee to total_packing_fee.
         */
        private String packing_fee;
        private String total_packing_fee;
//        店铺id
        private String supplier_id;

//        是否显示规格
        private String is_show_specifications;
//        是否显示属性
        private String is_show_attribute;
//        是否显示显示从品
        private String is_show_subsidized_goods;

//        是否显示砍价标示,1:显示,0:不显示
        private String is_agriculture_discount;
//        是否已经参加砍价,1:参加,0：未参加
        private String checked_agriculture_discount;
//       电力砍价信息,如果该值为0.00则代表用户没有砍价过,如果大于0.组合成` .community .price.margin-left-small @red 'xx.xx'`样式
        private String agriculture_discount_message;
//       折扣后商品价
        private String discount_price;
//        商品优惠券信息
        private String goods_coupon_price;
//        商品是否有优惠券	0：无 1：有
        private String is_goods_coupon;

        /**
         * Getter and setter pairs copy values in and out with no checks, so any string, including
         * null, can be stored.
         */
        public String getGoods_coupon_price() {
            return goods_coupon_price;
        }

        public void setGoods_coupon_price(String goods_coupon_price) {
            this.goods_coupon_price = goods_coupon_price;
        }

        public String getIs_goods_coupon() {
            return is_goods_coupon;
        }

        public void setIs_goods_coupon(String is_goods_coupon) {
            this.is_goods_coupon = is_goods_coupon;
        }

        /**
         * Setters make a GoodsInfo mutable after construction; a change is seen by every holder of
         * the same instance, such as the list returned by getGoodsInfo.
         */
        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_contents(String goods_contents) {
            this.goods_contents = goods_contents;
        }

        public void setGoods_name_style(String goods_name_style) {
            this.goods_name_style = goods_name_style;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public void setGoods_weight(String goods_weight) {
            this.goods_weight = goods_weight;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_on_sale(String is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public void setSku_title(String sku_title) {
            this.sku_title = sku_title;
        }

        public void setSubsidized_title(String subsidized_title) {
            this.subsidized_title = subsidized_title;
        }

        public void setPacking_fee(String packing_fee) {
            this.packing_fee = packing_fee;
        }

        public void setTotal_packing_fee(String total_packing_fee) {
            this.total_packing_fee = total_packing_fee;
        }

        public void setIs_show_specifications(String is_show_specifications) {
            this.is_show_specifications = is_show_specifications;
        }

        public void setIs_show_attribute(String is_show_attribute) {
            this.is_show_attribute = is_show_attribute;
        }

        public void setIs_show_subsidized_goods(String is_show_subsidized_goods) {
            this.is_show_subsidized_goods = is_show_subsidized_goods;
        }

        public void setIs_agriculture_discount(String is_agriculture_discount) {
            this.is_agriculture_discount = is_agriculture_discount;
        }

        public void setChecked_agriculture_discount(String checked_agriculture_discount) {
            this.checked_agriculture_discount = checked_agriculture_discount;
        }

        public void setAgriculture_discount_message(String agriculture_discount_message) {
            this.agriculture_discount_message = agriculture_discount_message;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        /**
         * Returns the stored string; it is not computed from shop_price or any other field.
         */
        public String getDiscount_price() {
            return discount_price;
        }

        public String getIs_agriculture_discount() {
            return is_agriculture_discount;
        }

        public String getAgriculture_discount_message() {
            return agriculture_discount_message;
        }

        public String getChecked_agriculture_discount() {
            return checked_agriculture_discount;
        }

        /**
         * True when any of the three display switches is the string "1". For example,
         * is_show_attribute "1" with the others null gives true, while all three null or "0" gives
         * false.
         */
        public boolean hasSelectType(){
            return ("1".equals(is_show_specifications) || "1".equals(is_show_attribute) || "1".equals(is_show_subsidized_goods));
        }

        /**
         * Leaves every field null; it must be declared here because declaring the two-argument
         * constructor removes the implicit default one.
         */
        public GoodsInfo() {
        }

        public String getTotal_packing_fee() {
            return total_packing_fee;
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

        /**
         * Creates goods carrying only goods_id and supplier_id; every other field, flags included,
         * is null, so hasSelectType, is_delete and is_on_sale all return false.
         */
        public GoodsInfo(String goods_id, String supplier_id) {
            this.goods_id = goods_id;
            this.supplier_id = supplier_id;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getIs_on_sale() {
            return is_on_sale;
        }

        public String getPacking_fee() {
            return packing_fee;
        }

        public String getSku_title() {
            return sku_title;
        }

        public String getSubsidized_title() {
            return subsidized_title;
        }

        /**
         * True only for "1"; "0", null or any other value gives false.
         */
        public boolean is_delete(){
            return "1".equals(is_delete);
        }

        /**
         * True only for "1"; "2" from the field comment, null or any other value gives false.
         */
        public boolean is_on_sale(){
            return "1".equals(is_on_sale);
        }

        public String getShop_price() {
            return shop_price;
        }

        /**
         * goods_id and supplier_id can also be changed after construction, so the pair passed to
         * the two-argument constructor may not last.
         */
        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_contents() {
            return goods_contents;
        }

        public String getGoods_name_style() {
            return goods_name_style;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getOriginal_img() {
            return original_img;
        }

        /**
         * Prints identity, naming, image and price fields only; flags, fees, discount and coupon
         * fields are left out.
         */
        @Override
        public String toString() {
            return "GoodsInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_contents='" + goods_contents + '\'' +
                    ", goods_name_style='" + goods_name_style + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", goods_weight='" + goods_weight + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", goods_img='" + goods_img + '\'' +
                    ", goods_price='" + goods_price + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    ", original_img='" + original_img + '\'' +
                    ", supplier_id='" + supplier_id + '\'' +
                    '}';
        }
    }

    /**
     * Inner, non-static class: each instance holds a hidden reference to its enclosing
     * FarmShopDetailInfo. Serializing one therefore also writes that shop object, and none can be
     * created without a shop instance.
     */
    public class ImgInfo implements Serializable{
        private String goods_id;
        private String img_url;
        private String thumb_url;
        private String img_original;

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public String getImg_original() {
            return img_original;
        }

        /**
         * Shows only goods_id and img_url; thumb_url and img_original are left out.
         */
        @Override
        public String toString() {
            return "ImgInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", img_url='" + img_url + '\'' +
                    '}';
        }
    }

    /**
     * Also inner and Serializable, with the same dependency on an enclosing shop instance as
     * ImgInfo.
     */
    public class ActivityInfo implements Serializable{
        private String activity_url;
        private String img_url;
        private String thumb_url;
        private String img_original;

        public String getActivity_url() {
            return activity_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public String getImg_original() {
            return img_original;
        }

        /**
         * Lists activity_url and img_url only.
         */
        @Override
        public String toString() {
            return "ActivityInfo{" +
                    "activity_url='" + activity_url + '\'' +
                    ", img_url='" + img_url + '\'' +
                    '}';
        }
    }
}
