/*
 * Member purchase history: an int count and records, each with title, time text, packet info,
 * price, a status code and its display text, all as strings and with no setters.
 */
package com.braneza.newxfxz.mine.bean;

import java.util.List;

public class MembeBuyingRecordsBean {
    private int count;
    private List<InfoBean> info;
    public int getCount() { return count; }
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String title, time_str, packet_info, price, status, status_str;
        public String getTitle() { return title; }
        public String getTime_str() { return time_str; }
        public String getPacket_info() { return packet_info; }
        public String getPrice() { return price; }
        public String getStatus() { return status; }
        public String getStatus_str() { return status_str; }
    }
}
