/*
 * Models an order-list response: info is a list of order summaries. Each shares field names with
 * NewGoodsOrderDetailBean.InfoBean (id, serial, amount, supplier, time and three statuses) but has
 * no fees, address or goods list. The goods appear only as the single strings goods_name and
 * goods_number.
 */
package com.braneza.newxfxz.order.bean;

import java.util.List;

public class NewMyOrderBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String order_id, order_sn, order_amount, goods_name, goods_number, supplier_name, supplier_logo, add_time, pay_status, order_status, shipping_status;
        public String getOrder_id() { return order_id; }
        public String getOrder_sn() { return order_sn; }
        public String getOrder_amount() { return order_amount; }
        public String getGoods_name() { return goods_name; }
        public String getGoods_number() { return goods_number; }
        public String getSupplier_name() { return supplier_name; }
        public String getSupplier_logo() { return supplier_logo; }
        public String getAdd_time() { return add_time; }
        public String getPay_status() { return pay_status; }
        public String getOrder_status() { return order_status; }
        public String getShipping_status() { return shipping_status; }
    }
}
