/*
 * Holds an int code and a list of entries with names, prices, areas, note, time, ids and an int
 * status. Both classes are Serializable.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class PaddyRedPacketBean implements Serializable {
    private int code;
    private List<DataBean> data;
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        private String daotian_name;
        /**
         * The price and the area are strings and are never parsed here.
         */
        private String daotian_price;
        private String mianji;
        private String from_name;
        private String beizhu;
        private String give_time;
        private String id;
        private String rid;
        private String to_name;
        /**
         * Sender and receiver ids are strings kept apart from the display names.
         */
        private String to_uid;
        /**
         * The only int in an entry; it reads 0 when never assigned, so a real 0 cannot be told
         * apart from no value.
         */
        private int status;
        private String from_uid;
        public String getDaotian_name() { return daotian_name; }
        public String getDaotian_price() { return daotian_price; }
        public String getMianji() { return mianji; }
        public String getFrom_name() { return from_name; }
        public String getBeizhu() { return beizhu; }
        public String getGive_time() { return give_time; }
        public String getId() { return id; }
        public String getRid() { return rid; }
        public String getTo_name() { return to_name; }
        public String getTo_uid() { return to_uid; }
        public int getStatus() { return status; }
        public String getFrom_uid() { return from_uid; }
    }
}
