package com.braneza.newxfxz.mine.vip.bean;

import java.util.List;

/**
 * Wraps an info object holding an int is_used and a list of entries, each with money and end_time
 * as strings. Only getters are exposed.
 */
public class SuperVipBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private int is_used;
        private List<ListBean> list;
        public int getIs_used() { return is_used; }
        public List<ListBean> getList() { return list; }
        public static class ListBean {
            private String money, end_time;
            public String getMoney() { return money; }
            public String getEnd_time() { return end_time; }
        }
    }
}
