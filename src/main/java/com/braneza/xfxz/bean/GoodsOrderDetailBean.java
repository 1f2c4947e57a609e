/*
 * Describes one order in detail: an OrderBean with status, receiver, address and number fields,
 * plus a list of lines with name, price, quantity and image. Everything is read through getters,
 * and the nested objects can be null.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class GoodsOrderDetailBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private OrderBean order;
        /**
         * Here GoodsListBean means the nested class below, not the top-level GoodsListBean or the
         * nested one in GoodsOrderBean; the three are separate types.
         */
        private List<GoodsListBean> goods_list;
        public OrderBean getOrder() { return order; }
        public List<GoodsListBean> getGoods_list() { return goods_list; }
        public static class GoodsListBean {
            private String goods_name;
            /**
             * Price and quantity are strings, so a line total needs parsing both and multiplying.
             */
            private String goods_price;
            private String goods_number;
            private String goods_thumb;
            public String getGoods_name() { return goods_name; }
            public String getGoods_price() { return goods_price; }
            public String getGoods_number() { return goods_number; }
            public String getGoods_thumb() { return goods_thumb; }
        }
        /**
         * OrderBean keeps both the region codes and their display names, such as province and
         * province_name, as separate fields; neither is derived from the other.
         */
        public static class OrderBean {
            private String order_status;
            /**
             * Order, payment and shipping statuses are three independent strings.
             */
            private String pay_status;
            private String consignee;
            private String mobile;
            private String country;
            private String province;
            private String city;
            private String district;
            private String address;
            private String shipping_status;
            private String order_sn;
            private String country_name;
            private String province_name;
            private String city_name;
            private String district_name;
            private String referer;
            public String getOrder_status() { return order_status; }
            public String getPay_status() { return pay_status; }
            public String getConsignee() { return consignee; }
            public String getMobile() { return mobile; }
            public String getCountry() { return country; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getDistrict() { return district; }
            public String getAddress() { return address; }
            public String getShipping_status() { return shipping_status; }
            public String getOrder_sn() { return order_sn; }
            public String getCountry_name() { return country_name; }
            public String getProvince_name() { return province_name; }
            public String getCity_name() { return city_name; }
            public String getDistrict_name() { return district_name; }
            public String getReferer() { return referer; }
        }
    }
}
