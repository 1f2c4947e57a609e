/*
 * Holds the data for a farm-goods order: the order total and serial number, the delivery-time
 * estimate, the shipping address, the platform-wide coupon state and one MakeFarmOrderShopInfo per
 * supplier. Each supplier entry holds its goods as MakeFarmOrderGoodsInfo, its priced order as
 * MakeFarmOrderOrderInfo, delivery-day data, coupon and red-packet text, and an optional
 * GoodsGiveInfo. Amounts, ids and most flags stay strings. The hasCoupon and isDefaultDeliverTime
 * helpers turn string flags into booleans by exact comparison. All nested types are non-static
 * inner classes, so each nested instance keeps a hidden reference to its enclosing object, and
 * that object is serialized along with it.
 */
package com.braneza.newxfxz.shop.bean;

import java.io.Serializable;
import java.util.List;

public class MakeFarmOrderInfo implements Serializable {

    /**
     * The address fields, out_order_sn, order_total and order_shipping_fee have setters, so a
     * caller can replace them on an object that is already built. The amounts are text and must be
     * parsed before any arithmetic.
     */
    private String order_total, out_order_sn, estimate_prompt, estimate_update_prompt,
            estimate_str, address_id, consignee, country, province, city, district, address, mobile,order_shipping_fee;
    /**
     * Held as an int here, while MakeFarmOrderOrderInfo keeps its own is_estimate as a string, so
     * the two levels are tested differently.
     */
    private int is_estimate;
    private String general_coupon_status;//总的优惠券使用状态,1可以使用，0不可用
    /**
     * Title and text that go with general_coupon_status; they are plain strings, and hasCoupon
     * does not look at them.
     */
    private String general_coupon_text;
    private String general_coupon_title;
    /**
     * Per-supplier sections, each with its own goods, pricing, delivery and coupon state.
     */
    private List<MakeFarmOrderShopInfo> order_info;

    public String getGeneral_coupon_status() {
        return general_coupon_status;
    }

    /**
     * True only for the exact string "1". Null, "0", or any other value such as " 1" gives false.
     * Calling equals on the constant keeps a null status from throwing.
     */
    public boolean hasCoupon() {
        return "1".equals(general_coupon_status);
    }


    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setOrder_shipping_fee(String order_shipping_fee) {
        this.order_shipping_fee = order_shipping_fee;
    }

    public void setOut_order_sn(String out_order_sn) {
        this.out_order_sn = out_order_sn;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGeneral_coupon_title() {
        return general_coupon_title;
    }

    public String getGeneral_coupon_text() {
        return general_coupon_text;
    }

    public String getOrder_shipping_fee() {
        return order_shipping_fee;
    }

    /**
     * Leaves out order_shipping_fee and the three general_coupon fields, so logs of this object do
     * not show them.
     */
    @Override
    public String toString() {
        return "MakeFarmOrderInfo{" +
                "order_total='" + order_total + '\'' +
                ", out_order_sn='" + out_order_sn + '\'' +
                ", estimate_prompt='" + estimate_prompt + '\'' +
                ", estimate_update_prompt='" + estimate_update_prompt + '\'' +
                ", estimate_str='" + estimate_str + '\'' +
                ", is_estimate=" + is_estimate +
                ", address_id='" + address_id + '\'' +
                ", consignee='" + consignee + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                ", mobile='" + mobile + '\'' +
                ", order_info=" + order_info +
                '}';
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getOrder_total() {
        return order_total;
    }

    public String getOut_order_sn() {
        return out_order_sn;
    }

    public String getEstimate_prompt() {
        return estimate_prompt;
    }

    public String getEstimate_update_prompt() {
        return estimate_update_prompt;
    }

    public String getEstimate_str() {
        return estimate_str;
    }

    public int getIs_estimate() {
        return is_estimate;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public List<MakeFarmOrderShopInfo> getOrder_info() {
        return order_info;
    }

    /**
     * One supplier's part of the order. Only deliverDaysInfo, order_list and supplier_psong_fee
     * have setters, so those are the only fields here that a caller can change after the object is
     * filled.
     */
    public class MakeFarmOrderShopInfo implements Serializable {
        /**
         * The delivery type travels as a raw code in ps_type, with its display text kept
         * separately in ps_type_message; nothing here links the two.
         */
        private String supplier_id, supplier_name, logo, background_img, supplier_psong_fee, ps_type, ps_type_message, manqi_message;
        private List<MakeFarmOrderGoodsInfo> goods;
        private MakeFarmOrderOrderInfo order_list;
        private DeliverDaysInfo deliverDaysInfo;
        /**
         * Supplier-level coupon status, title and text. They mirror the general_coupon fields of
         * the enclosing order but apply to this supplier alone, so the two levels can disagree.
         */
        private String supplier_coupon_status;
        private String supplier_coupon_title;
        private String supplier_coupon_text;
        private String redpacket_text;//下单界面使用的红包文案
        /**
         * The gift state is an int, but its text and details arrive separately through
         * goods_give_str and goods_give_info; this class does not check that they agree.
         */
        private int goods_give_status;
        private String goods_give_str;
        private GoodsGiveInfo goods_give_info;

        public int getGoods_give_status() {
            return goods_give_status;
        }

        public String getGoods_give_str() {
            return goods_give_str;
        }

        public GoodsGiveInfo getGoods_give_info() {
            return goods_give_info;
        }

        public String getManqi_message() {
            return manqi_message;
        }

        public DeliverDaysInfo getDeliverDaysInfo() {
            return deliverDaysInfo;
        }

        public void setDeliverDaysInfo(DeliverDaysInfo deliverDaysInfo) {
            this.deliverDaysInfo = deliverDaysInfo;
        }

        public String getSupplier_coupon_status() {
            return supplier_coupon_status;
        }

        public String getSupplier_coupon_title() {
            return supplier_coupon_title;
        }

        public String getSupplier_coupon_text() {
            return supplier_coupon_text;
        }

        /**
         * The same exact-"1" test as MakeFarmOrderInfo.hasCoupon, applied to this supplier's own
         * status; a null status gives false.
         */
        public boolean hasCoupon() {
            return "1".equals(this.supplier_coupon_status);
        }

        public String getRedpacket_text() {
            return redpacket_text;
        }

        public String getSupplier_psong_fee() {
            return supplier_psong_fee;
        }

        public String getPs_type_message() {
            return ps_type_message;
        }

        public String getPs_type() {
            return ps_type;
        }

        public void setOrder_list(MakeFarmOrderOrderInfo order_list) {
            this.order_list = order_list;
        }

        public void setSupplier_psong_fee(String supplier_psong_fee) {
            this.supplier_psong_fee = supplier_psong_fee;
        }

        public List<MakeFarmOrderGoodsInfo> getGoods() {
            return goods;
        }

        public MakeFarmOrderOrderInfo getOrder_list() {
            return order_list;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getBackground_img() {
            return background_img;
        }

        @Override
        public String toString() {
            // Leaves out delivery, coupon, red-packet and gift fields.
            return "MakeFarmOrderShopInfo{" +
                    "supplier_id='" + supplier_id + '\'' +
                    ", supplier_name='" + supplier_name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", background_img='" + background_img + '\'' +
                    ", goods=" + goods +
                    ", order_list=" + order_list +
                    '}';
        }
    }

    /**
     * Gift details for one supplier, reached through MakeFarmOrderShopInfo.getGoods_give_info.
     * Every field is a plain string with a getter and a setter, and none of them is validated.
     */
    public class GoodsGiveInfo implements Serializable {
        private String id;

        public String getId() {
            return this.id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String coupon_id;
        private String platform_commitment;
        private String business_commitment;
        private String name;
        private String full_reduction;
        private String cover_path;

        public String getCoupon_id() {
            return this.coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getPlatform_commitment() {
            return this.platform_commitment;
        }

        public void setPlatform_commitment(String platform_commitment) {
            this.platform_commitment = platform_commitment;
        }

        public String getBusiness_commitment() {
            return this.business_commitment;
        }

        public void setBusiness_commitment(String business_commitment) {
            this.business_commitment = business_commitment;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFull_reduction() {
            return this.full_reduction;
        }

        public void setFull_reduction(String full_reduction) {
            this.full_reduction = full_reduction;
        }

        public String getCover_path() {
            return this.cover_path;
        }

        public void setCover_path(String cover_path) {
            this.cover_path = cover_path;
        }
    }

    /**
     * Priced order for one supplier. Amounts such as shipping_fee, goods_amount and order_amount,
     * and yes/no flags such as is_manjian, is_shoudan_youhui and is_auto_redpacket, are all raw
     * strings that callers must parse or compare themselves. order_amount is the only field with a
     * setter.
     */
    public class MakeFarmOrderOrderInfo implements Serializable {
        private String shipping_fee, referer, pay_id, supplier_id, shipping_status, order_amount,
                goods_amount, shoudan_youhui, shouxufei, manjian, order_sn,
                out_order_sn, order_id, red_packet, red_packet_id, estimate_str, estimate_update_prompt,
                redpacket_count, is_auto_redpacket, is_shoudan_youhui, is_manjian, log_id, redpacket_msg,manjian_str;
        /**
         * redpacket_status is an int, while redpacket_count and redpacket_msg stay strings.
         */
        private int redpacket_status;
        private String is_estimate;

        /**
         * True only when is_estimate is exactly "0"; null or any other value gives false, so a
         * missing field counts as not the default delivery time.
         */
        public boolean isDefaultDeliverTime() {
            return "0".equals(is_estimate);
        }

        public String getEstimate_str() {
            return this.estimate_str;
        }

        public String getEstimate_update_prompt() {
            return this.estimate_update_prompt;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        /**
         * The one mutable field of this class; a new value replaces the parsed amount as-is,
         * without any check.
         */
        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getReferer() {
            return referer;
        }

        public String getPay_id() {
            return pay_id;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getShoudan_youhui() {
            return shoudan_youhui;
        }

        public String getShouxufei() {
            return shouxufei;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getManjian() {
            return manjian;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOut_order_sn() {
            return out_order_sn;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getLog_id() {
            return log_id;
        }

        public int getRedpacket_status() {
            return redpacket_status;
        }

        public String getRedpacket_count() {
            return redpacket_count;
        }

        public String getRedpacket_msg() {
            return redpacket_msg;
        }

        public String getIs_auto_redpacket() {
            return is_auto_redpacket;
        }

        public String getIs_shoudan_youhui() {
            return is_shoudan_youhui;
        }

        public String getIs_manjian() {
            return is_manjian;
        }

        public String getRed_packet_id() {
            return red_packet_id;
        }

        public String getRed_packet() {
            return red_packet;
        }
        public String getManjian_str() {
            return manjian_str;
        }

        @Override
        public String toString() {
            return "MakeFarmOrderOrderInfo{" +
                    ", redpacket_msg='" + redpacket_msg + '\'' +
                    ", supplier_id='" + supplier_id + '\'' +
                    ", shipping_status='" + shipping_status + '\'' +
                    ", goods_amount='" + goods_amount + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", out_order_sn='" + out_order_sn + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", redpacket_count='" + redpacket_count + '\'' +
                    ", is_auto_redpacket='" + is_auto_redpacket + '\'' +
                    ", is_shoudan_youhui='" + is_shoudan_youhui + '\'' +
                    ", red_packet_id='" + red_packet_id + '\'' +
                    ", red_packet='" + red_packet + '\'' +
                    ", order_amount='" + order_amount + '\'' +
                    ", referer='" + referer + '\'' +
                    '}';
        }
    }

    /**
     * One goods line within a supplier's order. Quantities, prices, packing fees and discount
     * flags all stay strings, so totals must be parsed by the caller. There are no setters, so the
     * values are only what the fields were filled with.
     */
    public class MakeFarmOrderGoodsInfo implements Serializable {
        private String goods_id, goods_sn, goods_name, market_price,
                shop_price, original_img, supplier_id, goods_number, goods_price,
                goods_specs_id, sku_title, subsidized_goods_message;
        /**
         * packing_fee and subtotal_packing_fee are stored separately, and this class derives
         * neither one from the other.
         */
        private String packing_fee, subtotal_packing_fee, is_agriculture_discount, agriculture_discount_message, discount_price;
        /**
         * Unlike the coupon statuses above, is_goods_coupon has no boolean helper, so callers
         * compare the raw string.
         */
        private String is_goods_coupon, goods_coupon_price;

        public String getIs_goods_coupon() {
            return is_goods_coupon;
        }

        public String getGoods_coupon_price() {
            return this.goods_coupon_price;
        }

        public String getAgriculture_discount_message() {
            return agriculture_discount_message;
        }

        public String getIs_agriculture_discount() {
            return is_agriculture_discount;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getSubtotal_packing_fee() {
            return subtotal_packing_fee;
        }

        public String getPacking_fee() {
            return packing_fee;
        }

        public String getSku_title() {
            return sku_title;
        }

        public String getSubsidized_goods_message() {
            return subsidized_goods_message;
        }

        public String getGoods_specs_id() {
            return goods_specs_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }

        /**
         * Leaves out the sku, packing, discount and coupon fields.
         */
        @Override
        public String toString() {
            return "MakeFarmOrderGoodsInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_sn='" + goods_sn + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    ", original_img='" + original_img + '\'' +
                    ", supplier_id='" + supplier_id + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", goods_price='" + goods_price + '\'' +
                    '}';
        }
    }
}
