/*
 * Holds an int code and a list of order entries, each with daotian_name, mianji, unit, price,
 * renyang_time, image, payment and rid strings. now_time is the only field with a setter, so it is
 * the one value other code can change after the object exists. As an int it reads 0 when never
 * set.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class AdoptOrderBean {
    private int code;
    private List<DataBean> data;
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String daotian_name;
        private String mianji;
        private String unit;
        private String price;
        private String renyang_time;
        private String daotian_img;
        private String pay_status;
        private int now_time;
        private String rid;
        private String pay_type;
        public String getDaotian_name() { return daotian_name; }
        public String getMianji() { return mianji; }
        public String getUnit() { return unit; }
        public String getPrice() { return price; }
        public String getRenyang_time() { return renyang_time; }
        public String getDaotian_img() { return daotian_img; }
        public String getPay_status() { return pay_status; }
        public int getNow_time() { return now_time; }
        public void setNow_time(int now_time) { this.now_time = now_time; }
        public String getRid() { return rid; }
        public String getPay_type() { return pay_type; }
    }
}
