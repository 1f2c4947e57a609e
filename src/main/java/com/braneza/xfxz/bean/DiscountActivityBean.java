/*
 * Wraps a list of activity entries with a title, time, people count and id, all kept as strings.
 * Both classes are Serializable.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class DiscountActivityBean implements Serializable {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean implements Serializable {
        private String title;
        private String hd_time;
        /**
         * The count is a String, so any arithmetic on it needs parsing first.
         */
        private String peoples;
        private String id;
        public String getTitle() { return title; }
        public String getHd_time() { return hd_time; }
        public String getPeoples() { return peoples; }
        public String getId() { return id; }
    }
}
