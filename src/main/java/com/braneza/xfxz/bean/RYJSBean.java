/*
 * Serializable list response whose DataBean records carry url, file_url, title and add_time as
 * Strings.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class RYJSBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        /**
         * url and file_url are two independent fields; each getter returns its own value or null.
         */
        private String url;
        private String file_url;
        private String title;
        private String add_time;
        public String getUrl() { return url; }
        public String getFile_url() { return file_url; }
        public String getTitle() { return title; }
        public String getAdd_time() { return add_time; }
    }
}
