/*
 * Holds a list of records, each with a description, field names, amounts, times, handler and
 * status values, all as strings with getters only. Both classes are Serializable.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class DispatchBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        private String description;
        private String daotian_name;
        /**
         * These numeric-looking values are stored as strings and are never parsed here.
         */
        private String shenqing_num;
        private String renyang_mianji;
        private String add_time;
        private String admin_user;
        /**
         * The status fields are strings, so callers compare them with equals rather than as
         * numbers, and null means the field was absent.
         */
        private String ps_status;
        private String status_time;
        private String status_content;
        private String pay_status;
        public String getDescription() { return description; }
        public String getDaotian_name() { return daotian_name; }
        public String getShenqing_num() { return shenqing_num; }
        public String getRenyang_mianji() { return renyang_mianji; }
        public String getAdd_time() { return add_time; }
        public String getAdmin_user() { return admin_user; }
        public String getPs_status() { return ps_status; }
        public String getStatus_time() { return status_time; }
        public String getStatus_content() { return status_content; }
        public String getPay_status() { return pay_status; }
    }
}
