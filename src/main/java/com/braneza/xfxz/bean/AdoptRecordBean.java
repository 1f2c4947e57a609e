/*
 * Holds a list of records, each with daotian_name, renyang price, time and mianji, and an img
 * path. All of these are strings read only through getters, and unset fields read as null.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class AdoptRecordBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String daotian_name;
        private String renyang_price;
        private String renyang_time;
        private String renyang_mianji;
        private String img;
        public String getDaotian_name() { return daotian_name; }
        public String getRenyang_price() { return renyang_price; }
        public String getRenyang_time() { return renyang_time; }
        public String getRenyang_mianji() { return renyang_mianji; }
        public String getImg() { return img; }
    }
}
