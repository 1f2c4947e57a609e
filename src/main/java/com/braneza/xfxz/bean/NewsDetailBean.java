/*
 * Holds an int code and a list of articles with url, title, id, time and file url.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class NewsDetailBean {
    /**
     * Reads 0 when never assigned.
     */
    private int code;
    private List<DataBean> data;
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        /**
         * url and file_url are separate fields; neither is derived from the other.
         */
        private String url;
        private String title;
        private String article_id;
        private String add_time;
        private String file_url;
        public String getUrl() { return url; }
        public String getTitle() { return title; }
        public String getArticle_id() { return article_id; }
        public String getAdd_time() { return add_time; }
        public String getFile_url() { return file_url; }
    }
}
