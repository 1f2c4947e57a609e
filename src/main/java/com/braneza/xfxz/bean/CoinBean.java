/*
 * Holds an int code and a list of change entries, each with change_time, change_desc and an int
 * user_xfb, which reads 0 when absent.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class CoinBean {
    private int code;
    private List<DataBean> data;
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String change_time;
        private int user_xfb;
        private String change_desc;
        public String getChange_time() { return change_time; }
        public int getUser_xfb() { return user_xfb; }
        public String getChange_desc() { return change_desc; }
    }
}
