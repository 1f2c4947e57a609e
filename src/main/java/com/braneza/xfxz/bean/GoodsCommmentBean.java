/*
 * Holds an info object whose item_list contains comment entries with head image, user name, text,
 * rank and time. Reading a comment needs two calls, getInfo then getItem_list, and either can
 * return null.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class GoodsCommmentBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private List<ItemListBean> item_list;
        public List<ItemListBean> getItem_list() { return item_list; }
        /**
         * Nested two levels deep, so outside code names it
         * GoodsCommmentBean.InfoBean.ItemListBean.
         */
        public static class ItemListBean {
            private String headimg;
            private String user_name;
            private String content;
            /**
             * The rank is text, not a number.
             */
            private String comment_rank;
            private String add_time;
            public String getHeadimg() { return headimg; }
            public String getUser_name() { return user_name; }
            public String getContent() { return content; }
            public String getComment_rank() { return comment_rank; }
            public String getAdd_time() { return add_time; }
        }
    }
}
