/*
 * Holds a list of detail entries for a daotian item, each with values kept as strings plus two
 * nested lists: FastenPriceBean pairs of shuliang and price, and CameraBean pairs of live and
 * name. Because price, stock and quantity values are strings, any arithmetic on them needs parsing
 * first, and an empty or non-numeric value throws NumberFormatException when parsed as a number.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class AdoptOneBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String content;
        private String daotian_img;
        private String daotian_name;
        private String daotian_price;
        private String daotian_unit;
        private String daotian_stock;
        private String daotian_shengyu;
        private String daotian_yields;
        private String daotian_shipping;
        private String daotian_buy_min_number;
        /**
         * The list has one element per shuliang and price pair. It is null unless set from
         * outside, so check it before iterating.
         */
        private List<FastenPriceBean> fasten_price;
        private String daotian_cat_id;
        private String agreement;
        private String daotian_id;
        /**
         * Each CameraBean pairs a live value with a name; the list is null unless set from
         * outside.
         */
        private List<CameraBean> camera;
        public String getContent() { return content; }
        public String getDaotian_img() { return daotian_img; }
        public String getDaotian_name() { return daotian_name; }
        public String getDaotian_price() { return daotian_price; }
        public String getDaotian_unit() { return daotian_unit; }
        public String getDaotian_stock() { return daotian_stock; }
        public String getDaotian_shengyu() { return daotian_shengyu; }
        public String getDaotian_yields() { return daotian_yields; }
        public String getDaotian_shipping() { return daotian_shipping; }
        public String getDaotian_buy_min_number() { return daotian_buy_min_number; }
        public List<FastenPriceBean> getFasten_price() { return fasten_price; }
        public String getDaotian_cat_id() { return daotian_cat_id; }
        public String getAgreement() { return agreement; }
        public String getDaotian_id() { return daotian_id; }
        public List<CameraBean> getCamera() { return camera; }
        public static class CameraBean {
            private String live;
            private String name;
            public String getLive() { return live; }
            public String getName() { return name; }
        }
        public static class FastenPriceBean {
            private String shuliang;
            private String price;
            public String getShuliang() { return shuliang; }
            public String getPrice() { return price; }
        }
    }
}
