/*
 * Response data for one group-buy order's detail, held under info. It covers order and status
 * codes, product, price and quantity values, payment and refund data, shipping and upstairs fees,
 * address and contact, logistics, supplier data, and a list of level entries. Every value is a
 * string read through a getter; nothing here parses or checks them.
 */
package com.braneza.newxfxz.spellgroup.order.bean;

import java.util.List;

public class PurchingDeatilsBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        /**
         * Amounts, counts and times are all strings, so any sum or comparison needs the caller to
         * convert them first.
         */
        private String id, purch_id, order_sn, order_status, bottom_status, purch_type, product_name, product_pic_path, product_price, purch_nums, purch_snums, residual_num, buy_nums, endtime, paytime, pay_payment, refund_price, refund_type, shipping_fee, upstairs_fee, is_upstairs, address, user_tel, headimg, head_str_one, head_str_tow, logistics_name, logistics_order_nums, supplier_id, supplier_name, supplier_logo, consignee, real_price;
        /**
         * Each level pairs a level number with a level price, both as strings.
         */
        private List<LevelBean> level;
        public String getId() { return id; }
        public String getPurch_id() { return purch_id; }
        public String getOrder_sn() { return order_sn; }
        public String getOrder_status() { return order_status; }
        public String getBottom_status() { return bottom_status; }
        public String getPurch_type() { return purch_type; }
        public String getProduct_name() { return product_name; }
        public String getProduct_pic_path() { return product_pic_path; }
        public String getProduct_price() { return product_price; }
        public String getReal_price() { return real_price; }
        public String getConsignee() { return consignee; }
        public String getPurch_nums() { return purch_nums; }
        public String getPurch_snums() { return purch_snums; }
        public String getResidual_num() { return residual_num; }
        public String getBuy_nums() { return buy_nums; }
        public String getEndtime() { return endtime; }
        public String getPaytime() { return paytime; }
        public String getPay_payment() { return pay_payment; }
        public String getRefund_price() { return refund_price; }
        public String getRefund_type() { return refund_type; }
        public String getShipping_fee() { return shipping_fee; }
        public String getUpstairs_fee() { return upstairs_fee; }
        public String getIs_upstairs() { return is_upstairs; }
        public String getAddress() { return address; }
        public String getUser_tel() { return user_tel; }
        public String getHeadimg() { return headimg; }
        public String getHead_str_one() { return head_str_one; }
        public String getHead_str_tow() { return head_str_tow; }
        public String getLogistics_name() { return logistics_name; }
        public String getLogistics_order_nums() { return logistics_order_nums; }
        public String getSupplier_id() { return supplier_id; }
        public String getSupplier_name() { return supplier_name; }
        public String getSupplier_logo() { return supplier_logo; }
        public List<LevelBean> getLevel() { return level; }
        public static class LevelBean {
            private String level_num, level_price;
            public String getLevel_num() { return level_num; }
            public String getLevel_price() { return level_price; }
        }
    }
}
