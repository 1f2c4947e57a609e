/*
 * A user's membership status: an int vip_status, end time, count, a double balance, mobile and
 * share URL. The nested class is Serializable too, since serializing the outer object for an
 * Intent extra would fail on a non-serializable member.
 */
package com.braneza.newxfxz.mine.bean;

import java.io.Serializable;

public class MemberStatusBean implements Serializable {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean implements Serializable {
        private int vip_status;
        private String end_time, num, mobile, vip_share_url;
        private double balance;
        public int getVip_status() { return vip_status; }
        public String getEnd_time() { return end_time; }
        public String getNum() { return num; }
        public double getBalance() { return balance; }
        public String getMobile() { return mobile; }
        public String getVip_share_url() { return vip_share_url; }
    }
}
