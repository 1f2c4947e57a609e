/*
 * Red packets for a payment: info holds enable_used, an int that is 0 when absent, next to the
 * list. Each list entry gives id, type, money and end time as strings.
 */
package com.braneza.newxfxz.mine.red.bean;

import java.util.List;

public class PayRedBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private int enable_used;
        private List<ListBean> list;
        public int getEnable_used() { return enable_used; }
        public List<ListBean> getList() { return list; }
        public static class ListBean {
            private String id, type, money, end_time;
            public String getId() { return id; }
            public String getType() { return type; }
            public String getMoney() { return money; }
            public String getEnd_time() { return end_time; }
        }
    }
}
