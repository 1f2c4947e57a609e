/*
 * Read-only data holder for a list reply: data holds items, each with an int id, an int tui and
 * the img, title, subtitle, add_time and gongyi_desc strings. There are no setters, and getData
 * returns null when the list was never filled.
 */
package com.braneza.xfxz.model;

import java.util.List;

public class XiaoZhanBean {
    private List<XiaoZhanItem> data;
    public List<XiaoZhanItem> getData() { return data; }
    public static class XiaoZhanItem {
        private int tui;
        private String img;
        private String title;
        private int id;
        private String subtitle;
        private String add_time;
        private String gongyi_desc;
        public int getTui() { return tui; }
        public String getImg() { return img; }
        public String getTitle() { return title; }
        public int getId() { return id; }
        public String getSubtitle() { return subtitle; }
        public String getAdd_time() { return add_time; }
        public String getGongyi_desc() { return gongyi_desc; }
    }
}
