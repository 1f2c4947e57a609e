/*
 * Holds the server's answer for a pasted share code. The info object names the target's kind and
 * its ids, the fields of its goods card, and optional husk and coupon rewards.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * What a copied share code points at. type: "1" goods, "2" seckill, "3" group buy, "4" ladder group buy, "6" ceremony goods.
 */
public class CopyCodeBean {
    private InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String type, goods_message, present_price, price, cover_path, goods_id, name, link, purch_id, time_id;
        /**
         * Int flags paired with the husk list and the coupon object below.
         */
        private int is_husk, is_coupon;
        /**
         * Husk can hold several rows, while coupon is a single object.
         */
        private List<HuskBean> husk;
        private CouponBean coupon;

        public String getType() { return type; }
        public String getGoods_message() { return goods_message; }
        public String getPresent_price() { return present_price; }
        public String getPrice() { return price; }
        public String getCover_path() { return cover_path; }
        public String getGoods_id() { return goods_id; }
        public String getName() { return name; }
        public String getLink() { return link; }
        public String getPurch_id() { return purch_id; }
        public String getTime_id() { return time_id; }
        public int getIs_husk() { return is_husk; }
        public int getIs_coupon() { return is_coupon; }
        public List<HuskBean> getHusk() { return husk; }
        public CouponBean getCoupon() { return coupon; }

        /**
         * One husk reward line: a name and an amount kept as a string.
         */
        public static class HuskBean {
            private String name, num;

            public String getName() { return name; }
            public String getNum() { return num; }
        }

        /**
         * A coupon reward with the same name and amount shape as a husk line.
         */
        public static class CouponBean {
            private String name, num;

            public String getName() { return name; }
            public String getNum() { return num; }
        }
    }
}
