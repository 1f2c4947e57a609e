/*
 * Describes the home page coupon block: whether it is shown, and its list of coupons. When tapped,
 * each coupon opens a shop page, opens goods of a category, or goes nowhere, and then closes the
 * dialog it was listed in.
 */
package com.braneza.newxfxz.home.bean;

import com.cn.draberex.view.AlertWidget;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;

import java.util.List;

public class FarmHomeCouponInfo {
    private String is_show;
    private List<FarmCouponInfo> list;

    /**
     * True only for the string "1"; null or any other value counts as hidden.
     */
    public boolean isShow(){
        return "1".equals(is_show);
    }

    public List<FarmCouponInfo> getList() {
        return list;
    }

    /**
     * An inner, non-static class, so each coupon keeps a reference to its enclosing
     * FarmHomeCouponInfo.
     */
    public class FarmCouponInfo {
        private String id;
        private String title;
        private String money;
        private String time_str;
        private String ava_str;
        private String discount;
        private String type;

        // 1：跳转店铺详情，2：跳转分类商品，3：不跳转
        private String jump_type;
        private String supplier_id;  //supplier_id 商户送券的商户id
        private String coupon_send_id;
        private String cat_id;   // 如果是针对某个分类下的商品,代表分类id
        private String type_str;

        public void onClick(BaseActivity mActivity, AlertWidget alertWidget){
            // A null jump_type makes this string switch throw NullPointerException before the
            // dialog is closed. Values other than "1", "2" and "3" fall through and only close the
            // dialog.
            switch (jump_type){
                case "1":
                    // Passes supplier_id and the shop detail activity class to the activity's
                    // startActivity helper.
                    mActivity.startActivity(supplier_id,FarmShopDetailNewActivity.class);
                    break;
                case "2":
                    mActivity.startActivity(cat_id,FarmGoodsByClassificationActivity.class);
                    break;
                case "3":
                    break;
            }
            if (alertWidget != null) {
                alertWidget.close();
            }
        }

        public String getDiscount() {
            return discount;
        }

        public String getType() {
            return type;
        }

        /**
         * True only when type is the string "3".
         */
        public boolean isDiscountType(){
            return "3".equals(type);
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getAva_str() {
            return ava_str;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getCoupon_send_id() {
            return coupon_send_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getType_str() {
            return type_str;
        }
    }


}
