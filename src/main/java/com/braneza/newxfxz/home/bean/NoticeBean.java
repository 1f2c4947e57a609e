/*
 * Holds a list of notices, each with an icon, title, text and add_time, all strings.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class NoticeBean {
    /**
     * Null when absent; check it before iterating.
     */
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String icon, title, news_text, add_time;
        public String getIcon() { return icon; }
        public String getTitle() { return title; }
        public String getNews_text() { return news_text; }
        public String getAdd_time() { return add_time; }
    }
}
