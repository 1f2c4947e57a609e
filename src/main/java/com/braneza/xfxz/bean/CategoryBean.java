/*
 * Holds a list of entries with str_id and str_name. toString returns str_name, so widgets that
 * render items through toString, such as ArrayAdapter, show the name, and setStr_name changes what
 * they show.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class CategoryBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String str_id;
        private String str_name;
        public String getStr_id() { return str_id; }
        public void setStr_name(String str_name) { this.str_name = str_name; }
        @Override public String toString() { return str_name; }
    }
}
