/*
 * Holds a list of shipping records: receiver name, phone and address, weight, carrier and tracking
 * number, fee, time, and several int flags. Strings and ints are returned exactly as stored, with
 * no conversion.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class DistributeGrainRecordBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        private String consignee;
        private String mobile;
        private String address;
        private String description;
        /**
         * Weight and fee are kept as text and never parsed here.
         */
        private String zhongliang;
        private String express_name;
        private String express_sn;
        private String bz_fee;
        private String express_time;
        private String is_baogao;
        /**
         * The four bz counters and status are ints, so each reads 0 when never assigned.
         */
        private int bz_01;
        private int bz_02;
        private int bz_jp_01;
        private int bz_jp_02;
        private int status;
        public String getConsignee() { return consignee; }
        public String getMobile() { return mobile; }
        public String getAddress() { return address; }
        public String getDescription() { return description; }
        public String getZhongliang() { return zhongliang; }
        public String getExpress_name() { return express_name; }
        public String getExpress_sn() { return express_sn; }
        public String getBz_fee() { return bz_fee; }
        public String getExpress_time() { return express_time; }
        /**
         * This flag is a String, not a boolean, so callers must compare its text.
         */
        public String getIs_baogao() { return is_baogao; }
        public int getBz_01() { return bz_01; }
        public int getBz_02() { return bz_02; }
        public int getBz_jp_01() { return bz_jp_01; }
        public int getBz_jp_02() { return bz_jp_02; }
        public int getStatus() { return status; }
    }
}
