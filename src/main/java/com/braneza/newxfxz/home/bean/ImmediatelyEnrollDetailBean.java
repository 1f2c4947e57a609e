/*
 * Holds an outer result and status, plus one info record with sign, vote and h5 fields, a list of
 * name-value pairs and a list of image urls.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class ImmediatelyEnrollDetailBean {
    /**
     * This status is separate from InfoBean's own status field; the two are read from different
     * levels.
     */
    private String result, status;
    /**
     * Null when absent, so check it before reading InfoBean's getters.
     */
    private InfoBean info;
    public String getResult() { return result; }
    public String getStatus() { return status; }
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        /**
         * All twenty fields on this line are Strings, vote_num, vote_order and last_vote_num
         * included, so ranking or arithmetic needs parsing.
         */
        private String status, sign_id, activity_id, user_name, mobile_phone, company, job, job_time, school, prize, sign_synopsis, header_img, is_voted, vote_num, vote_order, last_vote_num, h5_title, h5_contents, h5_img, h5_url;
        /**
         * Each entry pairs field_name_str with field_value.
         */
        private List<FieldListBean> field_list;
        /**
         * Each ImagesBean holds only a url.
         */
        private List<ImagesBean> images;
        public String getStatus() { return status; }
        public String getSign_id() { return sign_id; }
        public String getActivity_id() { return activity_id; }
        public String getUser_name() { return user_name; }
        public String getMobile_phone() { return mobile_phone; }
        public String getCompany() { return company; }
        public String getJob() { return job; }
        public String getJob_time() { return job_time; }
        public String getSchool() { return school; }
        public String getPrize() { return prize; }
        public String getSign_synopsis() { return sign_synopsis; }
        public String getHeader_img() { return header_img; }
        public String getIs_voted() { return is_voted; }
        public String getVote_num() { return vote_num; }
        public String getVote_order() { return vote_order; }
        public String getLast_vote_num() { return last_vote_num; }
        public String getH5_title() { return h5_title; }
        public String getH5_contents() { return h5_contents; }
        public String getH5_img() { return h5_img; }
        public String getH5_url() { return h5_url; }
        public List<FieldListBean> getField_list() { return field_list; }
        public List<ImagesBean> getImages() { return images; }
        public static class FieldListBean {
            private String field_name_str, field_value;
            public String getField_name_str() { return field_name_str; }
            public String getField_value() { return field_value; }
        }
        public static class ImagesBean {
            private String url;
            public String getUrl() { return url; }
        }
    }
}
