/*
 * Holds a list of entries with price, types, names, areas, times, image, admin contact, unit,
 * shipping, amounts and ids, all as strings. Both classes are Serializable.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class InadaBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        /**
         * Every value, numeric-looking ones included, is a String; callers parse it before doing
         * any arithmetic.
         */
        private String price;
        private String renyang_type;
        private String from_name;
        private String daotian_name;
        private String mianji;
        private String liangshi;
        private String renyang_time;
        private String daotian_img;
        private String admin_user_name;
        private String admin_user_phone;
        private String unit;
        private String shipping;
        private String chanliang;
        /**
         * rid and daotian_id are separate ids, and nothing here links them.
         */
        private String rid;
        /**
         * This minimum is a string and is not enforced by this class.
         */
        private String give_min_number;
        private String daotian_id;
        public String getPrice() { return price; }
        public String getRenyang_type() { return renyang_type; }
        public String getFrom_name() { return from_name; }
        public String getDaotian_name() { return daotian_name; }
        public String getMianji() { return mianji; }
        public String getLiangshi() { return liangshi; }
        public String getRenyang_time() { return renyang_time; }
        public String getDaotian_img() { return daotian_img; }
        public String getAdmin_user_name() { return admin_user_name; }
        public String getAdmin_user_phone() { return admin_user_phone; }
        public String getUnit() { return unit; }
        public String getShipping() { return shipping; }
        public String getChanliang() { return chanliang; }
        public String getRid() { return rid; }
        public String getGive_min_number() { return give_min_number; }
        public String getDaotian_id() { return daotian_id; }
    }
}
