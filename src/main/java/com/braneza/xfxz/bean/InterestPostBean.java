/*
 * Holds a list of posts, each with an id, counts, title, url, type, time, audio and a nested user
 * with head image and name. Only the up count can be changed after the object is filled.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class InterestPostBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String post_id;
        private String up_count;
        private String title;
        private String url;
        /**
         * getUser returns null if the post has no user object, so check it before reading the head
         * image or name.
         */
        private UserBean user;
        private String type_name;
        private String see_count;
        private String ctime;
        private String audio;
        public String getPost_id() { return post_id; }
        public String getUp_count() { return up_count; }
        /**
         * The only setter here, so the up count can be updated in place after the object is
         * filled.
         */
        public void setUp_count(String up_count) { this.up_count = up_count; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public UserBean getUser() { return user; }
        public String getType_name() { return type_name; }
        public String getSee_count() { return see_count; }
        public String getCtime() { return ctime; }
        public String getAudio() { return audio; }
        public static class UserBean {
            private String headimg;
            private String user_name;
            public String getHeadimg() { return headimg; }
            public String getUser_name() { return user_name; }
        }
    }
}
