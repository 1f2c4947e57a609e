/*
 * Holds a list of article entries with id, title, time and status strings, read through getters
 * only.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class NativeInfoBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String article_id;
        private String title;
        private String add_time;
        private String status;
        public String getArticle_id() { return article_id; }
        public String getTitle() { return title; }
        public String getAdd_time() { return add_time; }
        public String getStatus() { return status; }
    }
}
