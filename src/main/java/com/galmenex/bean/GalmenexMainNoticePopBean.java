package com.galmenex.bean;

/**
 * The notice pop of the mall home. type: 1 goods, 2 shop, 3 category, 4/5 web page (value).
 */
public class GalmenexMainNoticePopBean {
    private InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String id, title, pic_path, value;
        private int type;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getPic_path() { return pic_path; }
        public String getValue() { return value; }
        public int getType() { return type; }
    }
}
