/*
 * Holds one order, mostly as string fields: amounts, freight, coupon discount, status, contact and
 * address, payment and refund details, enterprise data, purchase tiers, goods lines and logistics
 * tracking. Three methods derive display logic from the raw strings. hasFreight and
 * hasCoupon_price parse their field and report true only for a value above zero, and
 * getFreightShow puts "+" before freight. Goods lines, husk and coupon entries, and stair tiers
 * are non-static inner classes, so each keeps a link to its OrderInfo and is serialized with it.
 */
package com.galmenex.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable{

    /**
     * Money values such as amount, freight, coupon_price and actual_payment are strings. Only
     * hasFreight and hasCoupon_price parse any of them.
     */
    private String id, supplier_id, order_sn, out_order_sn, amount, freight, status,
            contacts, phone, pay_way, actual_payment, address, memo,front_status,
            pay_time, create_time,activity_count_down,coupon_price,
            name, update_time, service_telephone,purch_type,purch_status_str;

    private String refund_apply_time;

    private String enterprise_amount;

    public String getEnterprise_amount() {
        return enterprise_amount;
    }

    public int getIs_enterprise() {
        return is_enterprise;
    }

    /**
     * is_enterprise is an int, unlike the string flags elsewhere, so a value that was never filled
     * reads as 0.
     */
    private int is_enterprise;

    public String getEnterprise_des() {
        return enterprise_des;
    }

    private String enterprise_des;
    private String refund_reason;

    public String getPurch_back_money() {
        return purch_back_money;
    }

    private String purch_back_money;

    public String getPurch_stair_str() {
        return purch_stair_str;
    }

    private String purch_stair_str;


    public String getIs_purch() {
        return is_purch;
    }

    public String getPurch_status_str() {
        return purch_status_str;
    }

    private String is_purch;
    public String getActivity_count_down() {
        return activity_count_down;
    }

    public String getPurch_type() {
        return purch_type;
    }

    public List<StairInfo> getStair() {
        return stair;
    }

    private List<StairInfo> stair;

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getId() {
        return id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOut_order_sn() {
        return out_order_sn;
    }

    /**
     * Parses freight and returns true only for a positive number. The empty catch swallows any
     * exception from parseDouble, so zero, negatives, null and non-numeric text all return false.
     * For example, "8.00" gives true, while "0.00" and "" give false.
     */
    public boolean hasFreight() {
        try{
            double freightValue=Double.parseDouble(freight);
            if(freightValue>0){
                return true;
            }
        }catch (Exception e){

        }

        return false;
    }

    /**
     * Applies the same rule as hasFreight to coupon_price: "5" gives true, while "0", null or
     * "abc" give false. GoodsInfo.isFreeShipping has the opposite default, counting unparsable
     * freight as free.
     */
    public boolean hasCoupon_price() {
        try{
            double coupon_priceValue=Double.parseDouble(coupon_price);
            if(coupon_priceValue>0){
                return true;
            }
        }catch (Exception e){

        }

        return false;
    }

    /**
     * Plain concatenation with no check. A freight of "8.00" gives "+8.00", and a null freight
     * gives "+null".
     */
    public String getFreightShow(){
        return "+"+freight;
    }
    public String getActual_payment() {
        return actual_payment;
    }
    public String getRefund_apply_time() {
        return refund_apply_time;
    }

    /**
     * Returns refund_reason, the same value getRefund_reason returns.
     */
    public String getReason() {
        return refund_reason;
    }

    public String getRefund_time() {
        return refund_time;
    }

    private String refund_time;
    public String getAmount() {
        return amount;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public String getFreight() {
        return freight;
    }

    public String getService_telephone() {
        return service_telephone;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getStatus() {
        return status;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getMemo() {
        return memo;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getName() {
        return name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getFront_status() {
        return front_status;
    }

    public List<GoodsInfoInOrder> getGoods() {
        return goods;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    /**
     * Returns the embedded tracking page as stored. It is null when no logistics data was set.
     */
    public LogisticsPageInfo getLogistics() {
        return logistics;
    }

    private List<GoodsInfoInOrder> goods;

    private String logistics_number,logistics_name;
    private LogisticsPageInfo logistics;


    /**
     * One ordered product line. Price, total and quantity are strings and are not recomputed here,
     * so total_price is never checked against goods_price times number.
     */
    public class GoodsInfoInOrder implements Serializable{
        private String goods_id, image, goods_name, goods_price, total_price, number,
                attribute_describe,is_husk,is_coupon;

        /**
         * Its type is the lowercase-named inner class couponInfo below, which has the same name
         * and num shape as HuskInfo.
         */
        private couponInfo coupon;

        public couponInfo getCoupon() {
            return coupon;
        }

        public String getIs_coupon() {
            return is_coupon;
        }

        public String getIs_husk() {
            return is_husk;
        }

        public List<HuskInfo> getHusk() {
            return husk;
        }

        private List<HuskInfo> husk;

        public String getAttribute_describe() {
            return attribute_describe;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getNumber() {
            return number;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * This is separate from GoodsInfo.HuskInfo even though the two have the same shape, and the
     * two types are not interchangeable.
     */
    public class HuskInfo implements Serializable{
        private String name;
        private String num;

        public String getName() {
            return name;
        }
        public String getNum() {
            return num;
        }
    }
    public class couponInfo implements Serializable{
        private String name;
        private String num;

        public String getName() {
            return name;
        }
        public String getNum() {
            return num;
        }
    }


    /**
     * One purchase tier. goods_num, money and difference are stored as given, and difference is
     * not computed from the other two here.
     */
    public class StairInfo implements Serializable{
        private String goods_num;
        private String money;

        public String getGoods_num() {
            return goods_num;
        }

        public String getMoney() {
            return money;
        }

        public String getDifference() {
            return difference;
        }

        private String difference;
    }



}
