/*
 * Expired paid red packets as a flat info list, unlike MyPayRedBean's info.list. Each entry has
 * title, money, ava_str, time_str, is_vip_packet and expire_type, all strings.
 */
package com.braneza.newxfxz.mine.red.bean;

import java.util.List;

public class MyPayRedExpireBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String title, money, ava_str, time_str, is_vip_packet, expire_type;
        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getAva_str() { return ava_str; }
        public String getTime_str() { return time_str; }
        public String getIs_vip_packet() { return is_vip_packet; }
        public String getExpire_type() { return expire_type; }
    }
}
