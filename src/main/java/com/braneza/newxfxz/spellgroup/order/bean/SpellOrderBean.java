/*
 * Holds one parsed order-list response, built by Gson from the JSON each list fragment receives
 * and read back through getters. The outer object carries the response fields and one page of
 * rows. Each row is an InfoBean whose fields keep the JSON key names, so Gson can map them without
 * annotations. Every value, including prices and counts, is kept as a String, so any arithmetic
 * needs parsing first.
 */
package com.braneza.newxfxz.spellgroup.order.bean;

import java.util.List;

/**
 * Top-level envelope; its fields are set only by Gson reflection or the setters, and their content
 * is not checked.
 */
public class SpellOrderBean {
    private String status;
    /**
     * The fragments accept only the string "success" here and call equals on it, so a parsed
     * response is expected to contain this key; when the key is absent, Gson leaves the field
     * null.
     */
    private String result;
    private String msg;
    /**
     * Rows of the requested page; Gson leaves this null when the JSON has no info key, and the
     * fragments pass it directly to addAll on success.
     */
    private List<InfoBean> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list, not a copy; a caller's addAll copies only the element references,
     * so the InfoBean objects are shared.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are seen through
     * getInfo.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One order row. Field names are snake_case because Gson matches them to JSON keys by exact
     * name, so renaming a field leaves it null after parsing.
     */
    public static class InfoBean {

        /**
         * Sent as the "id" extra when a row is tapped to open the detail screen.
         */
        private String id;
        private String purch_id;
        private String purch_list_id;
        private String user_id;
        private String user_name;
        private String user_tel;
        private String product_id;
        /**
         * Supplier name and id are separate strings; either can be null if its key is missing from
         * the row.
         */
        private String supplier_name;
        private String supplier_id;
        private String purch_type;
        /**
         * Money values arrive as strings, so parse them before comparing or adding; as strings,
         * "9" sorts after "10".
         */
        private String product_price;
        private String product_name;
        private String product_pic_path;
        private String prch_name;
        /**
         * Counts are strings too; an empty or non-numeric value makes Integer.parseInt throw
         * NumberFormatException, so check before converting.
         */
        private String buy_nums;
        private String original_price;
        private String real_price;
        /**
         * Times are kept as the raw strings from the server, with no parsing or time-zone handling
         * here.
         */
        private String addtime;
        private String paytime;
        private String pay_status;
        private String pay_payment;
        private String purch_nums;
        private String purch_snums;
        private String address_id;
        private String shipping_fee;
        private String purch_list_status;
        private String is_upstairs;
        private String upstairs_fee;
        private String address;
        private String endtime;
        private String residual_num;
        /**
         * Forwarded with the row id as the "type" extra when the detail screen is opened.
         */
        private String type;
        private String refund_price;
        private String order_status;
        private String purch_name;
        private String refund_type;
        private String refund_payment;
        /**
         * Stored exactly as received; this bean does no formatting or conversion.
         */
        private String refund_time_str;

        /**
         * Accessors are plain field reads and writes with no copying, trimming or null defaults,
         * so an absent key reads back as null.
         */
        public String getRefund_time_str() {
            return refund_time_str;
        }

        public void setRefund_time_str(String refund_time_str) {
            this.refund_time_str = refund_time_str;
        }

        public String getRefund_payment() {
            return refund_payment;
        }

        public void setRefund_payment(String refund_payment) {
            this.refund_payment = refund_payment;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getPurch_name() {
            return purch_name;
        }

        public void setPurch_name(String purch_name) {
            this.purch_name = purch_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public void setUser_tel(String user_tel) {
            this.user_tel = user_tel;
        }

        public String getPurch_id() {
            return purch_id;
        }

        public void setPurch_id(String purch_id) {
            this.purch_id = purch_id;
        }

        public String getPurch_list_id() {
            return purch_list_id;
        }

        public void setPurch_list_id(String purch_list_id) {
            this.purch_list_id = purch_list_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getPurch_type() {
            return purch_type;
        }

        public void setPurch_type(String purch_type) {
            this.purch_type = purch_type;
        }

        public String getBuy_nums() {
            return buy_nums;
        }

        public void setBuy_nums(String buy_nums) {
            this.buy_nums = buy_nums;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getReal_price() {
            return real_price;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getPay_payment() {
            return pay_payment;
        }

        public void setPay_payment(String pay_payment) {
            this.pay_payment = pay_payment;
        }

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getPurch_list_status() {
            return purch_list_status;
        }

        public void setPurch_list_status(String purch_list_status) {
            this.purch_list_status = purch_list_status;
        }

        public String getIs_upstairs() {
            return is_upstairs;
        }

        public void setIs_upstairs(String is_upstairs) {
            this.is_upstairs = is_upstairs;
        }

        public String getUpstairs_fee() {
            return upstairs_fee;
        }

        public void setUpstairs_fee(String upstairs_fee) {
            this.upstairs_fee = upstairs_fee;
        }

        public String getPrch_name() {
            return prch_name;
        }

        public void setPrch_name(String prch_name) {
            this.prch_name = prch_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_pic_path() {
            return product_pic_path;
        }

        public void setProduct_pic_path(String product_pic_path) {
            this.product_pic_path = product_pic_path;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getResidual_num() {
            return residual_num;
        }

        public void setResidual_num(String residual_num) {
            this.residual_num = residual_num;
        }

        public String getPurch_nums() {
            return purch_nums;
        }

        public void setPurch_nums(String purch_nums) {
            this.purch_nums = purch_nums;
        }

        public String getPurch_snums() {
            return purch_snums;
        }

        public void setPurch_snums(String purch_snums) {
            this.purch_snums = purch_snums;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public void setRefund_price(String refund_price) {
            this.refund_price = refund_price;
        }
    }
}
