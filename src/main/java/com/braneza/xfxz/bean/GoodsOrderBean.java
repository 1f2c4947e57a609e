/*
 * Holds a list of orders, each with a number, shop name, total, time, status strings, payment
 * data, a courier object and a list of order lines. Reading a line's data goes through getInfo,
 * then one InfoBean, then getGoods_list.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class GoodsOrderBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String order_sn;
        private String shopname;
        /**
         * The total is text, so sums over orders need parsing.
         */
        private String total_fee;
        private String order_time;
        /**
         * Inside InfoBean the name GoodsListBean means the nested class declared below, not the
         * top-level GoodsListBean in this package, so these elements carry only images, ids and
         * names.
         */
        private List<GoodsListBean> goods_list;
        private String order_status1;
        private String pay_status;
        /**
         * getCourier returns null when no courier object is present, so check it before calling
         * getStatus.
         */
        private CourierBean courier;
        private String order_id;
        /**
         * The only int field in an order; it reads 0 when never assigned.
         */
        private int ping;
        private String pay_id;
        private String pay_log;
        public String getOrder_sn() { return order_sn; }
        public String getShopname() { return shopname; }
        public String getTotal_fee() { return total_fee; }
        public String getOrder_time() { return order_time; }
        public List<GoodsListBean> getGoods_list() { return goods_list; }
        public String getOrder_status1() { return order_status1; }
        public String getPay_status() { return pay_status; }
        public CourierBean getCourier() { return courier; }
        public String getOrder_id() { return order_id; }
        public int getPing() { return ping; }
        public String getPay_id() { return pay_id; }
        public String getPay_log() { return pay_log; }
        /**
         * CourierBean holds only a status string.
         */
        public static class CourierBean {
            private String status;
            public String getStatus() { return status; }
        }
        public static class GoodsListBean {
            private String thumb;
            private String goods_id;
            private String rec_id;
            private String goods_name;
            private String goods_thumb;
            public String getThumb() { return thumb; }
            public String getGoods_id() { return goods_id; }
            public String getRec_id() { return rec_id; }
            public String getGoods_name() { return goods_name; }
            public String getGoods_thumb() { return goods_thumb; }
        }
    }
}
