/*
 * Serializable list response: data holds DataBean records, each with title, notes_name, content,
 * add_time, daotian_name and beizhu as Strings read through getters.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class ProductionBeen implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    /**
     * Here daotian_name is a plain String, unlike the nested object in PeiSongRecListBean, so it
     * is read directly.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String notes_name;
        private String content;
        private String add_time;
        private String daotian_name;
        private String beizhu;
        public String getTitle() { return title; }
        public String getNotes_name() { return notes_name; }
        public String getContent() { return content; }
        public String getAdd_time() { return add_time; }
        public String getDaotian_name() { return daotian_name; }
        public String getBeizhu() { return beizhu; }
    }
}
