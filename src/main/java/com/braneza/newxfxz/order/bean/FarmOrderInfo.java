/*
 * Carries one order's details as read-only data: identifiers, supplier and customer contact
 * fields, status codes and texts, fee and discount amounts, timing strings, the ordered goods,
 * applied coupons and a gift entry. All scalar values are strings except is_set_goods_give, which
 * is an int. It implements Serializable so a whole instance can go through Java serialization. The
 * two nested classes are inner, non-static classes, so each instance holds a reference to its
 * enclosing FarmOrderInfo and is serialized together with it.
 */
package com.braneza.newxfxz.order.bean;

import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;

import java.io.Serializable;
import java.util.List;

public class FarmOrderInfo implements Serializable {


    /**
     * Coupon entries for the order. Like every reference field here, it stays null until assigned,
     * and the getter returns the list by reference.
     */
    private List<CouponInfo> coupon;

    /**
     * Discount, subsidy and fee amounts are kept as strings, so any total has to be computed by
     * parsing them; a value of "3.5" stays text here.
     */
    private String dis_subsidize;
    private String manjian;

    private String shoudan_youhui;
    private String xz_subsidize;
    private String shou_dis_subsidize;
    private String shou_xz_subsidize;


    private String red_packet;
    private String canhe_fee;

    private String estimate_str;
    private String address_id;//地址id

    private String shipping_fee;//配送费
    private String supplier_psong_fee;//配送费

    private String expect_delivery;
    private String expect_delivery_time;
    private String out_order_sn;
    private String log_id;

    private String pay_name;
    private String pay_time;
    private String postscript;
    private String supplier_phone;
    private String supplier_latitude;
    private String supplier_longitude;
    private String refuse_back_time;
    private String agree_back_time;
    private String back_time;
    private String back_postscript;
    private String psong_status;
    private String psong_name;
    private String consignee;
    private String address;
    private String user_phone;
    private String order_id;
    private String supplier_id;
    private String order_sn;
    private String add_time;
    private String order_amount;
    private String order_status;
    private String shipping_status;
    private String pay_status;
    private String is_delivery;
    /**
     * The status is held as text, both as a code and as the display string in
     * new_order_status_str. Comparing it with numeric codes therefore needs parsing first.
     */
    private String new_order_status;
    private String supplier_name;
    private String supplier_logo;
    private String goods_number;
    private String goods_name;
    private String new_order_status_str;
    private String service_phone;
    private String ps_type_string;

    /**
     * Read this together with is_set_goods_give and check it for null, since neither value is
     * derived from the other in this class.
     */
    private GoodsGiveInfo goods_give_info;
    /**
     * The only primitive field, so it reads 0 rather than null when no value has been stored.
     */
    private int is_set_goods_give;
    /**
     * Elements are FarmShopDetailInfo.GoodsInfo. Java serialization of this object needs those
     * elements to be serializable too.
     */
    private List<FarmShopDetailInfo.GoodsInfo> goods;



    /**
     * The outer class defines getters only, so none of its own methods can change these private
     * fields.
     */
    public int getIs_set_goods_give() {
        return is_set_goods_give;
    }



    public FarmOrderInfo.GoodsGiveInfo getGoods_give_info() {
        return goods_give_info;
    }


    public String getOut_order_sn() {
        return out_order_sn;
    }

    public String getPs_type_string() {
        return ps_type_string;
    }

    public List<CouponInfo> getCoupon() {
        return coupon;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getEstimate_str() {
        return estimate_str;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getSupplier_psong_fee() {
        return supplier_psong_fee;
    }

    public String getManjian() {
        return manjian;
    }

    public String getDis_subsidize() {
        return dis_subsidize;
    }

    public String getXz_subsidize() {
        return xz_subsidize;
    }

    public String getShoudan_youhui() {
        return shoudan_youhui;
    }

    public String getShou_dis_subsidize() {
        return shou_dis_subsidize;
    }

    public String getShou_xz_subsidize() {
        return shou_xz_subsidize;
    }

    public String getCanhe_fee() {
        return canhe_fee;
    }

    public String getRed_packet() {
        return red_packet;
    }

    public String getExpect_delivery() {
        return expect_delivery;
    }

    public String getExpect_delivery_time() {
        return expect_delivery_time;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getSupplier_phone() {
        return supplier_phone;
    }

    public String getSupplier_latitude() {
        return supplier_latitude;
    }

    public String getSupplier_longitude() {
        return supplier_longitude;
    }

    public String getRefuse_back_time() {
        return refuse_back_time;
    }

    public String getAgree_back_time() {
        return agree_back_time;
    }

    public String getBack_time() {
        return back_time;
    }

    public String getBack_postscript() {
        return back_postscript;
    }

    public String getPsong_status() {
        return psong_status;
    }

    public String getPsong_name() {
        return psong_name;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAddress() {
        return address;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public String getNew_order_status() {
        return new_order_status;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getSupplier_logo() {
        return supplier_logo;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public List<FarmShopDetailInfo.GoodsInfo> getGoods() {
        return goods;
    }

    public String getNew_order_status_str() {
        return new_order_status_str;
    }

    public String getService_phone() {
        return service_phone;
    }

    /**
     * Inner, non-static class: creating one needs an enclosing FarmOrderInfo, and the instance
     * keeps a reference to it, so serializing a GoodsGiveInfo also writes that order. Unlike the
     * outer class, it has setters.
     */
    public class GoodsGiveInfo implements Serializable {

        private String name;
        private String full_reduction;
        private String cover_path;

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
    }
    /**
     * Also inner and non-static. It exposes getters only, so its four string fields return null
     * unless something assigns the fields directly.
     */
    public class CouponInfo implements Serializable{

        private String coupon_money;
        private String coupon_title;
        /**
         * coupon_type and type are separate fields, and this class enforces no relation between
         * them.
         */
        private String coupon_type;
        private String type;


        public String getCoupon_type() {
            return coupon_type;
        }


        public String getCoupon_title() {
            return coupon_title;
        }

        public String getType() {
            return type;
        }

        public String getCoupon_money() {
            return coupon_money;
        }
    }
}
