/*
 * Wraps a data object that holds a text content and a list of image strings; it has getters only.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class VoteEnrollInfoBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private String content;
        private List<String> images;
        public String getContent() { return content; }
        public List<String> getImages() { return images; }
    }
}
