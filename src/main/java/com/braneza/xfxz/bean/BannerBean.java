/*
 * Holds an int status and a list of entries, each pairing an image_url with a url; status reads 0
 * when not set.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class BannerBean {
    private int status;
    private List<DataBean> data;
    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String image_url;
        private String url;
        public String getImage_url() { return image_url; }
        public String getUrl() { return url; }
    }
}
