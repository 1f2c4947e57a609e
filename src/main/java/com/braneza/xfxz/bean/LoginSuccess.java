/*
 * Holds login results: a user_info object with profile fields, a data object with account fields,
 * and a message string. All three classes are Serializable, and each nested object can be null, so
 * chained reads need null checks.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;

public class LoginSuccess implements Serializable {
    /**
     * Profile and account data are split across two objects, and user_name appears in both as
     * separate fields.
     */
    private UserInfoBean user_info;
    private DataBean data;
    private String message;
    public UserInfoBean getUser_info() { return user_info; }
    public DataBean getData() { return data; }
    public String getMessage() { return message; }
    public static class DataBean implements Serializable {
        /**
         * The flags are strings, not booleans, so callers compare their text.
         */
        private String is_vip;
        private String is_promotor;
        private String region_phone;
        private String user_name;
        private String user_id;
        private String promotion_level;
        private String user_rank_name;
        /**
         * The money amount is a string and is never parsed here.
         */
        private String user_money;
        public String getIs_vip() { return is_vip; }
        public String getIs_promotor() { return is_promotor; }
        public String getRegion_phone() { return region_phone; }
        public String getUser_name() { return user_name; }
        public String getUser_id() { return user_id; }
        public String getPromotion_level() { return promotion_level; }
        public String getUser_rank_name() { return user_rank_name; }
        public String getUser_money() { return user_money; }
    }
    /**
     * Serializable like DataBean, so both can be written together with the outer object.
     */
    public static class UserInfoBean implements Serializable {
        private String headimg;
        private String user_name;
        private String mobile_phone;
        private String sex;
        private String email;
        public String getHeadimg() { return headimg; }
        public String getUser_name() { return user_name; }
        public String getMobile_phone() { return mobile_phone; }
        public String getSex() { return sex; }
        public String getEmail() { return email; }
    }
}
