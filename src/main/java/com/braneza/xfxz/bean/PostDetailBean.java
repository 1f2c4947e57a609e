/*
 * Models a post detail response: info wraps InfoBeanX, which pairs the post itself (InfoBean, with
 * its author UserBean) with a list of comments (CommentBean, each with its author UserBeanX). The
 * post side is read-only through getters. The comment side also has setters, so code can fill in a
 * CommentBean and its author as well as read them. Counts such as share_count and up_count are
 * kept as Strings.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class PostDetailBean {
    /**
     * Two levels are both named info: getInfo() here gives InfoBeanX, and InfoBeanX.getInfo()
     * gives the InfoBean that holds the post fields.
     */
    private InfoBeanX info;
    public InfoBeanX getInfo() { return info; }
    public static class InfoBeanX {
        private InfoBean info;
        /**
         * getComment returns this list itself, so adding to it changes what the bean holds; it is
         * null if never set.
         */
        private List<CommentBean> comment;
        public InfoBean getInfo() { return info; }
        public List<CommentBean> getComment() { return comment; }
        public static class CommentBean {
            private String add_time;
            private String content;
            /**
             * post_id and user_id have setters but no getters, so through these classes they can
             * be written but not read back.
             */
            private String post_id;
            private String user_id;
            private UserBeanX user;
            public String getAdd_time() { return add_time; }
            public void setAdd_time(String add_time) { this.add_time = add_time; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public void setPost_id(String post_id) { this.post_id = post_id; }
            public void setUser_id(String user_id) { this.user_id = user_id; }
            public UserBeanX getUser() { return user; }
            public void setUser(UserBeanX user) { this.user = user; }
            /**
             * Separate from InfoBean.UserBean: this type has user_id and setters, while that one
             * has only getters, so the two are not interchangeable.
             */
            public static class UserBeanX {
                private String user_id;
                private String user_name;
                private String headimg;
                public void setUser_id(String user_id) { this.user_id = user_id; }
                public String getUser_name() { return user_name; }
                public void setUser_name(String user_name) { this.user_name = user_name; }
                public String getHeadimg() { return headimg; }
                public void setHeadimg(String headimg) { this.headimg = headimg; }
            }
        }
        public static class InfoBean {
            private String title;
            private String ctime;
            private UserBean user;
            /**
             * share_count and up_count are Strings; parsing a null or non-numeric value with
             * Integer.parseInt throws NumberFormatException.
             */
            private String share_count;
            private String up_count;
            private String audio;
            private String content;
            public String getTitle() { return title; }
            public String getCtime() { return ctime; }
            public UserBean getUser() { return user; }
            public String getShare_count() { return share_count; }
            public String getUp_count() { return up_count; }
            public String getAudio() { return audio; }
            public String getContent() { return content; }
            public static class UserBean {
                private String headimg;
                private String user_name;
                public String getHeadimg() { return headimg; }
                public String getUser_name() { return user_name; }
            }
        }
    }
}
