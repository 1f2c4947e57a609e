/*
 * Red packets usable for a payment, as a flat info list. Each entry has its own id and a separate
 * redpacket_id, plus name, status, money, availability text, end time and a msg, all as strings.
 */
package com.braneza.newxfxz.mine.red.bean;

import java.util.List;

public class PayRedCanUseBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String id, type, redpacket_id, redpacket_name, redpacket_status, money, ava_str, end_time, msg;
        public String getId() { return id; }
        public String getType() { return type; }
        public String getRedpacket_id() { return redpacket_id; }
        public String getRedpacket_name() { return redpacket_name; }
        public String getRedpacket_status() { return redpacket_status; }
        public String getMoney() { return money; }
        public String getAva_str() { return ava_str; }
        public String getEnd_time() { return end_time; }
        public String getMsg() { return msg; }
    }
}
