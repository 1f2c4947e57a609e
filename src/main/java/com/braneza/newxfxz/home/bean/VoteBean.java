/*
 * Holds one info object made of a vote's summary counters, image URLs, ad images and a list of
 * entries. Each entry carries its own ids, text, counts and is_voted flag. Every counter and time
 * is kept as a String. The only setter in the file is on an entry's is_voted.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class VoteBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        /**
         * The end time and all three counts are strings, so any arithmetic or date handling needs
         * parsing by the caller.
         */
        private String vote_end_time, vote_count, sign_count, browse_count;
        private List<String> images;
        private List<AdListBean> ad_list;
        private List<ListBean> list;
        public String getVote_end_time() { return vote_end_time; }
        public String getVote_count() { return vote_count; }
        public String getSign_count() { return sign_count; }
        public String getBrowse_count() { return browse_count; }
        public List<String> getImages() { return images; }
        public List<AdListBean> getAd_list() { return ad_list; }
        public List<ListBean> getList() { return list; }
        /**
         * This AdListBean is separate from OrangeSquareBean.AdListBean and holds only one image.
         */
        public static class AdListBean {
            private String img;
            public String getImg() { return img; }
        }
        public static class ListBean {
            private String activity_id, sign_id, user_id, user_name, img, company, sign_synopsis, is_voted, vote_num, vote_order, view_num;
            public String getActivity_id() { return activity_id; }
            public String getSign_id() { return sign_id; }
            public String getUser_id() { return user_id; }
            public String getUser_name() { return user_name; }
            public String getImg() { return img; }
            public String getCompany() { return company; }
            public String getSign_synopsis() { return sign_synopsis; }
            public String getIs_voted() { return is_voted; }
            /**
             * This is the one setter here, so is_voted is the only field a caller can change on an
             * already-loaded entry, for example after a vote.
             */
            public void setIs_voted(String is_voted) { this.is_voted = is_voted; }
            public String getVote_num() { return vote_num; }
            public String getVote_order() { return vote_order; }
            public String getView_num() { return view_num; }
        }
    }
}
