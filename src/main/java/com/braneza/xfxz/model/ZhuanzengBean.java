/*
 * Read-only data holder for a list of records, each carrying from_uid, from_name, to_uid, to_name,
 * daotian_name, mianji, give_time and beizhu. All eight fields are strings, so ids, amounts and
 * times must be parsed by the caller; getData returns null when the list was never filled.
 */
package com.braneza.xfxz.model;

import java.util.List;

public class ZhuanzengBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String to_uid;
        private String daotian_name;
        private String from_name;
        private String from_uid;
        private String to_name;
        private String mianji;
        private String give_time;
        private String beizhu;
        public String getTo_uid() { return to_uid; }
        public String getDaotian_name() { return daotian_name; }
        public String getFrom_name() { return from_name; }
        public String getFrom_uid() { return from_uid; }
        public String getTo_name() { return to_name; }
        public String getMianji() { return mianji; }
        public String getGive_time() { return give_time; }
        public String getBeizhu() { return beizhu; }
    }
}
