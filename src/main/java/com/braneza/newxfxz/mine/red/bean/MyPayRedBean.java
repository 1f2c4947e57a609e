/*
 * Paid red packets nested two levels deep: info holds the list, so a reader goes through
 * getInfo().getList(), and either step can be null if absent. Each entry gives type, title, money,
 * ava_str, time_str, is_vip_packet and belong_supplier_id, all as strings.
 */
package com.braneza.newxfxz.mine.red.bean;

import java.util.List;

public class MyPayRedBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        public static class ListBean {
            private String type, title, money, ava_str, time_str, is_vip_packet, belong_supplier_id;
            public String getType() { return type; }
            public String getTitle() { return title; }
            public String getMoney() { return money; }
            public String getAva_str() { return ava_str; }
            public String getTime_str() { return time_str; }
            public String getIs_vip_packet() { return is_vip_packet; }
            public String getBelong_supplier_id() { return belong_supplier_id; }
        }
    }
}
