/*
 * A user's member red packets: unused and total counts as strings, and entries with amount,
 * availability text, status and end time.
 */
package com.braneza.newxfxz.mine.bean;

import java.util.List;

public class UserMemberRedBean {
    private String unused_num, count;
    private List<InfoBean> info;
    public String getUnused_num() { return unused_num; }
    public String getCount() { return count; }
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String money, ava_str, status, end_time;
        public String getMoney() { return money; }
        public String getAva_str() { return ava_str; }
        public String getStatus() { return status; }
        public String getEnd_time() { return end_time; }
    }
}
