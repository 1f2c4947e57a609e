/*
 * Holds one InfoBean made of four parts: a consignee with contact and address strings, a total
 * with a formatted goods price, a payment list whose entries carry no fields, and a list of
 * GoodslistBean groups. Each group carries its own goods list, redbag entries and shipping
 * choices, and both goods and redbag entries carry a supplier_id. Prices arrive already formatted
 * as strings, so they display as they are and need parsing for any arithmetic.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class ConfirmGoodsOrderBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private List<GoodslistBean> goodslist;
        private ConsigneeBean consignee;
        private TotalBean total;
        private List<PaymentlistBean> paymentlist;
        public List<GoodslistBean> getGoodslist() { return goodslist; }
        public ConsigneeBean getConsignee() { return consignee; }
        public TotalBean getTotal() { return total; }
        public List<PaymentlistBean> getPaymentlist() { return paymentlist; }
        public static class ConsigneeBean {
            private String consignee;
            private String mobile;
            private String region;
            private String address;
            public String getConsignee() { return consignee; }
            public String getMobile() { return mobile; }
            public String getRegion() { return region; }
            public String getAddress() { return address; }
        }
        public static class GoodslistBean {
            /**
             * Redbag entries offered with this group, each with a type_money, type_name, bonus_id
             * and supplier_id, all strings.
             */
            private List<RedbagBean> redbag;
            /**
             * Goods in this group; each entry's price is a preformatted string, and goods_number
             * is a count held as a string.
             */
            private List<GoodlistBean> goodlist;
            private List<ShippingBean> shipping;
            public List<RedbagBean> getRedbag() { return redbag; }
            public List<GoodlistBean> getGoodlist() { return goodlist; }
            public List<ShippingBean> getShipping() { return shipping; }
            public static class GoodlistBean {
                private String goods_thumb;
                private String goods_name;
                private String formated_goods_price;
                private String goods_number;
                private String seller;
                private String supplier_id;
                public String getGoods_thumb() { return goods_thumb; }
                public String getGoods_name() { return goods_name; }
                public String getFormated_goods_price() { return formated_goods_price; }
                public String getGoods_number() { return goods_number; }
                public String getSeller() { return seller; }
                public String getSupplier_id() { return supplier_id; }
            }
            public static class RedbagBean {
                private String type_money;
                private String type_name;
                private String bonus_id;
                private String supplier_id;
                public String getType_money() { return type_money; }
                public String getType_name() { return type_name; }
                public String getBonus_id() { return bonus_id; }
                public String getSupplier_id() { return supplier_id; }
            }
            /**
             * shipping_name is the only field with a setter, so other code can relabel a choice
             * while its id and fee stay fixed.
             */
            public static class ShippingBean {
                private String shipping_name;
                private String shipping_id;
                private String format_shipping_fee;
                public String getShipping_name() { return shipping_name; }
                public void setShipping_name(String shipping_name) { this.shipping_name = shipping_name; }
                public String getShipping_id() { return shipping_id; }
                public String getFormat_shipping_fee() { return format_shipping_fee; }
            }
        }
        /**
         * Declares no fields, so each entry carries no data, whatever the list holds.
         */
        public static class PaymentlistBean {
        }
        /**
         * Only the formatted goods price is kept; no numeric total is present.
         */
        public static class TotalBean {
            private String goods_price_formated;
            public String getGoods_price_formated() { return goods_price_formated; }
        }
    }
}
