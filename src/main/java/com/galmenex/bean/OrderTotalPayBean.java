/*
 * Nests one payment's total over its orders, and each order over its goods; all values are strings
 * or lists with getters only, so any field never set stays null.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * The orders of one payment (out_order_sn) with their goods.
 */
public class OrderTotalPayBean {
    /**
     * total is a string, so parse it before doing arithmetic with it.
     */
    private String total;
    private List<ListBean> list;

    public String getTotal() { return total; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String order_sn, out_order_sn, actual_payment;
        private List<GoodsBean> goods;

        public String getOrder_sn() { return order_sn; }
        public String getOut_order_sn() { return out_order_sn; }
        public String getActual_payment() { return actual_payment; }
        public List<GoodsBean> getGoods() { return goods; }

        public static class GoodsBean {
            private String image, goods_name;

            public String getImage() { return image; }
            public String getGoods_name() { return goods_name; }
        }
    }
}
