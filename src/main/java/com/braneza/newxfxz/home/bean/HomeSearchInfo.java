/*
 * Represents one row of a mixed search result, where type says which of three payloads is filled:
 * a food shop, a farm shop or a farm good. getItemType, which MultiItemEntity from the adapter
 * library requires, picks the row layout. It adds a fourth kind for food shops that carry a goods
 * list. onClick dispatches on the raw type, so a row shown as kind 4 still behaves like kind 1 and
 * opens the shop through FoodShop.onClick. Only the payload that matches type is read, and the
 * others may stay null.
 */
package com.braneza.newxfxz.home.bean;

import android.content.Intent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;

import java.util.List;

public class HomeSearchInfo implements MultiItemEntity {

    /**
     * Handled values are 1, 2 and 3. Any other value is reported as its own item type, and onClick
     * does nothing for it.
     */
    private int type;
    private FoodShop info_type_1;
    private FarmShop info_type_2;
    private FarmGoods info_type_3;

    public int getType() {
        return type;
    }

    public FoodShop getInfo_type_1() {
        return info_type_1;
    }

    public FarmShop getInfo_type_2() {
        return info_type_2;
    }

    public FarmGoods getInfo_type_3() {
        return info_type_3;
    }

    /**
     * Type 1 rows whose goodslist passes CNValidatorUtil.isValidList report 4; every other row
     * reports type unchanged. Example: type 1 with a valid goodslist gives 4, type 1 without one
     * gives 1, and type 3 gives 3. For type 1, info_type_1 must be non-null or this throws
     * NullPointerException; for other types it is never touched, because && short-circuits.
     */
    @Override
    public int getItemType() {
        return type == 1 && CNValidatorUtil.isValidList(info_type_1.getGoodslist()) ? 4 : type;
    }

    /**
     * Switches on the stored type rather than getItemType, so kind 4 rows fall into case 1. Each
     * case dereferences only its own payload, which must be non-null for that type.
     */
    public void onClick(BaseActivity activity) {
        switch (type) {
            case 1:
                info_type_1.onClick(activity);
                break;
            case 2:
                // Farm shops and farm goods pass the supplier or goods id to BaseActivity's
                // two-argument helper. Food shops instead build an explicit Intent in
                // FoodShop.onClick.
                activity.startActivity(info_type_2.getSupplier_id(), FarmShopDetailNewActivity.class);
                break;
            case 3:
                activity.startActivity(info_type_3.getGoods_id(), FarmGoodsDetailNewActivity.class);
                break;
        }
    }

    /**
     * Food shop payload for type 1. Like the other nested classes it is non-static, so each
     * instance is tied to an enclosing HomeSearchInfo.
     */
    public class FoodShop {

        private String supplier_name;
        private String manqi;
        private String ktime;
        private String xiaoqu;
        private String jtime;
        private String xiuxi;
        private String longitude;
        private String latitude;
        private String type;
        private String logo;
        private String shop_type;
        /**
         * When this list passes CNValidatorUtil.isValidList on a type 1 row, that row's item type
         * becomes 4.
         */
        private List<Food> goodslist;
        private String sales;
        private String juli;
        private String dis_id;
        private String is_set_peisong;
        private String shipping_fee;
        private String expect_delivery;
        private String is_manjian;
        private List<String> manjian_list;
        /**
         * Boxed, so an unset value can be told apart from false. This is the only field in the
         * class with a setter.
         */
        private Boolean showSingleLineTags;// 是否显示单行优惠标签

        private String supplier_id;

        public String getSupplier_id() {
            return supplier_id;
        }

        public List<Food> getGoodslist() {
            return goodslist;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getManqi() {
            return manqi;
        }

        public String getKtime() {
            return ktime;
        }

        public String getXiaoqu() {
            return xiaoqu;
        }

        public String getJtime() {
            return jtime;
        }

        public String getXiuxi() {
            return xiuxi;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getType() {
            return type;
        }

        public String getSales() {
            return sales;
        }

        public String getJuli() {
            return juli;
        }

        public String getDis_id() {
            return dis_id;
        }

        public String getIs_set_peisong() {
            return is_set_peisong;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getExpect_delivery() {
            return expect_delivery;
        }

        public String getIs_manjian() {
            return is_manjian;
        }

        public List<String> getManjian_list() {
            return manjian_list;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * A null flag counts as true, so single-line tags are the default until
         * setShowSingleLineTags(false) is called.
         */
        public boolean isShowSingleLineTags() {
            return showSingleLineTags == null ? true : showSingleLineTags;
        }

        public void setShowSingleLineTags(boolean showSingleLineTags) {
            this.showSingleLineTags = showSingleLineTags;
        }

        /**
         * Uses the same "mShopId" key as HomeAdInfo tag 3. A null supplier_id is passed through as
         * a null extra.
         */
        public void onClick(BaseActivity activity) {

            Intent intent = new Intent(activity, ShopDetailActivity.class);
            intent.putExtra("mShopId", getSupplier_id());
            activity.startActivity(intent);
        }
    }

    /**
     * One entry of FoodShop.goodslist, with its prices kept as text.
     */
    public class Food {
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String shop_price;
        private String market_price;
        private String supplier_id;

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }
    }

    /**
     * Farm shop payload for type 2; HomeSearchInfo.onClick reads only its supplier_id.
     */
    public class FarmShop {
        private String supplier_id;
        private String supplier_name;
        private String manqi;
        private String xiaoqu;
        private String ktime;
        private String jtime;
        private String xiuxi;
        private String longitude;
        private String latitude;
        private String shop_type;
        private String type;
        private String logo;
        private String tag_str;
        private List<String> shop_tag;
        private String str_on_nf_degails;

        public String getStr_on_nf_degails() {
            return str_on_nf_degails;
        }

        /**
         * Debug text with a subset of the fields; supplier_id, the coordinates and the times are
         * not included.
         */
        @Override
        public String toString() {
            return "FarmShop{" +
                    "supplier_name='" + supplier_name + '\'' +
                    ", xiaoqu='" + xiaoqu + '\'' +
                    ", shop_type='" + shop_type + '\'' +
                    ", type='" + type + '\'' +
                    ", logo='" + logo + '\'' +
                    ", tag_str='" + tag_str + '\'' +
                    ", shop_tag=" + shop_tag +
                    '}';
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getManqi() {
            return manqi;
        }

        public String getKtime() {
            return ktime;
        }

        public String getXiaoqu() {
            return xiaoqu;
        }

        public String getJtime() {
            return jtime;
        }

        public String getXiuxi() {
            return xiuxi;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getTag_str() {
            return tag_str;
        }

        public List<String> getShop_tag() {
            return shop_tag;
        }
    }

    /**
     * Farm goods payload for type 3; HomeSearchInfo.onClick reads only its goods_id.
     */
    public class FarmGoods {

        private String supplier_id;
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String shop_price;
        private String market_price;
        private String type;
        private String shop_type;
        private String tag_str;

        /**
         * Debug text covering all nine fields of this class.
         */
        @Override
        public String toString() {
            return "FarmGoods{" +
                    "supplier_id='" + supplier_id + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_img='" + goods_img + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", type='" + type + '\'' +
                    ", shop_type='" + shop_type + '\'' +
                    ", tag_str='" + tag_str + '\'' +
                    '}';
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getType() {
            return type;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getTag_str() {
            return tag_str;
        }
    }
}
