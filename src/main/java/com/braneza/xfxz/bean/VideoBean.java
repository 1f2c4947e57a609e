/*
 * List response whose DataBean records carry a single url String each; neither class is
 * Serializable.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class VideoBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String url;
        public String getUrl() { return url; }
    }
}
