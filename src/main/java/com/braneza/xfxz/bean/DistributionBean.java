/*
 * The outer class has no fields of its own and only scopes DataBean, which holds an int status and
 * a time string.
 */
package com.braneza.xfxz.bean;

public class DistributionBean {
    public static class DataBean {
        private int status;
        private String add_time;
        public int getStatus() { return status; }
        public String getAdd_time() { return add_time; }
    }
}
