/*
 * Response data for a shop. It includes name, logo, a red-packet flag, discount value and discount
 * type, plus a list of threshold and reduction pairs, all as strings.
 */
package com.braneza.newxfxz.sweep.bean;

import java.util.List;

public class SweepShopDataBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String supplier_name, logo, is_redpacket, youhui, youhui_type;
        private List<ManjianArrBean> manjian_arr;
        public String getSupplier_name() { return supplier_name; }
        public String getLogo() { return logo; }
        public String getIs_redpacket() { return is_redpacket; }
        public String getYouhui() { return youhui; }
        public String getYouhui_type() { return youhui_type; }
        public List<ManjianArrBean> getManjian_arr() { return manjian_arr; }
        public static class ManjianArrBean {
            /**
             * man and jian form one pair of threshold and reduction. Both are strings that must be
             * parsed before they can be compared.
             */
            private String man, jian;
            public String getMan() { return man; }
            public String getJian() { return jian; }
        }
    }
}
