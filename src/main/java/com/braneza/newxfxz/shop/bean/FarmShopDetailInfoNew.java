/*
 * Holds one supplier's detail values as strings, together with that supplier's product list,
 * banner images and promotion entries. Full products use FarmGoodsInfo, while promotionGoods uses
 * the smaller nested GoodsInfo, which holds only an id, names, a label, prices and an image.
 * Give-goods entries sit beside a raw isset_give_goods flag that no method here converts to a
 * boolean. toString prints the supplier fields and lists but leaves out both give-goods fields.
 */
package com.braneza.newxfxz.shop.bean;

import java.util.List;

public class FarmShopDetailInfoNew {
    public String getIsset_give_goods() {
        return isset_give_goods;
    }

    public List<GiveGoods> getGive_goods_arr() {
        return give_goods_arr;
    }

    /**
     * Read only as raw text; unlike the flags in FarmGoodsInfo, no helper here tests it against
     * "1".
     */
    private String isset_give_goods;
    //满减送
    private List<GiveGoods> give_goods_arr;

    /**
     * The only nested type here with setters, so its values can be replaced after creation. Like
     * the others, it is an inner class that needs an enclosing instance.
     */
    public class GiveGoods {

        private String full_reduction;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFull_reduction() {
            return full_reduction;
        }

        public void setFull_reduction(String full_reduction) {
            this.full_reduction = full_reduction;
        }

        public String getCover_path() {
            return cover_path;
        }

        public void setCover_path(String cover_path) {
            this.cover_path = cover_path;
        }

        private String cover_path;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getSale_number() {
        return sale_number;
    }

    public String getSupplier_notice() {
        return supplier_notice;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPs_type() {
        return ps_type;
    }

    public String getLogo() {
        return logo;
    }

    public String getSupplier_backgroudimg() {
        return supplier_backgroudimg;
    }

    @Override
    public String toString() {
        // List fields print through their elements' toString. FarmGoodsInfo, GoodsInfo and
        // BannerInfo define none, so their entries appear as a class name and hash code, and a
        // null list prints as null.
        return "FarmShopDetailInfoNew{" +
                "supplier_id='" + supplier_id + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", supplier_name='" + supplier_name + '\'' +
                ", sale_number='" + sale_number + '\'' +
                ", supplier_notice='" + supplier_notice + '\'' +
                ", address='" + address + '\'' +
                ", status='" + status + '\'' +
                ", contacts_phone='" + contacts_phone + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", ps_type='" + ps_type + '\'' +
                ", logo='" + logo + '\'' +
                ", supplier_backgroudimg='" + supplier_backgroudimg + '\'' +
                ", coupon=" + coupon +
                ", goodsInfo=" + goodsInfo +
                ", promotionGoods=" + promotionGoods +
                ", goodsCount=" + goodsCount +
                ", supplierRotationPicture=" + supplierRotationPicture +
                '}';
    }

    private String supplier_id;
    private String mch_id;
    private String user_id;

    private String supplier_name;

    private String sale_number;

    private String supplier_notice;

    private String address;

    private String status;

    private String contacts_phone;

    /**
     * latitude and longitude are kept as strings, so any numeric use must parse them first and
     * handle null or non-numeric text.
     */
    private String latitude;

    private String longitude;

    private String ps_type;

    private String logo;

    private String supplier_backgroudimg;

    private List<String> coupon;

    private List<FarmGoodsInfo> goodsInfo;
    /**
     * A primitive int, read as given and 0 when never assigned. It is stored apart from goodsInfo,
     * so it need not equal goodsInfo.size().
     */
    private int goodsCount;

    /**
     * Each BannerInfo links one img_url with one goods_id.
     */
    private List<BannerInfo> supplierRotationPicture;
    private List<GoodsInfo> promotionGoods;

    public List<FarmGoodsInfo> getGoodsInfo() {
        return goodsInfo;
    }

    public List<GoodsInfo> getPromotionGoods() {
        return promotionGoods;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public List<BannerInfo> getSupplierRotationPicture() {
        return supplierRotationPicture;
    }

    public List<String> getCoupon() {
        return coupon;
    }

    /**
     * An inner class with getters only, so its two values come from outside these methods.
     */
    public class BannerInfo{
        private String goods_id;

        private String img_url;

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * Has seven fields against FarmGoodsInfo's many, so a promotion entry carries no stock, flags
     * or option lists. original_price is its only price besides shop_price.
     */
    public class GoodsInfo {

        private String goods_id;

        private String goods_name;

        private String label;

        private String goods_name_style;

        private String shop_price;

        private String original_img;

        private String original_price;

        public String getOriginal_price() {
            return original_price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLabel() {
            return label;
        }

        public String getGoods_name_style() {
            return goods_name_style;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getOriginal_img() {
            return original_img;
        }
    }
}
