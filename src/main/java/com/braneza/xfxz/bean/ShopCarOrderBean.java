/*
 * Wraps one order under info.order, with pay_id, log_id, order_id, order_sn and order_amount, all
 * as Strings read through getters.
 */
package com.braneza.xfxz.bean;

public class ShopCarOrderBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private OrderBean order;
        public OrderBean getOrder() { return order; }
        /**
         * order_id and order_sn are separate strings; each getter returns its value as received,
         * or null when absent.
         */
        public static class OrderBean {
            private String pay_id;
            private String log_id;
            private String order_id;
            private String order_sn;
            private String order_amount;
            public String getPay_id() { return pay_id; }
            public String getLog_id() { return log_id; }
            public String getOrder_id() { return order_id; }
            public String getOrder_sn() { return order_sn; }
            public String getOrder_amount() { return order_amount; }
        }
    }
}
