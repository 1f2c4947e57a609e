/*
 * Response with an int code and a list of DataBean records, each holding add_time, user_note,
 * user_xfb and payment as Strings.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class RechargeBean {
    /**
     * An int field defaults to 0, so a missing code reads the same as a code of zero.
     */
    private int code;
    private List<DataBean> data;
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String add_time;
        private String user_note;
        private String user_xfb;
        private String payment;
        public String getAdd_time() { return add_time; }
        public String getUser_note() { return user_note; }
        public String getUser_xfb() { return user_xfb; }
        public String getPayment() { return payment; }
    }
}
