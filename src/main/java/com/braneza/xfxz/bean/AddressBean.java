/*
 * Holds a list of entries, each pairing the names and ids of sheng, shi and xian as strings. Only
 * getters exist, so the fields stay null unless set from outside this class.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class AddressBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String sheng_name;
        private String shi_name;
        private String xian_name;
        private String sheng_id;
        private String shi_id;
        private String xian_id;
        public String getSheng_name() { return sheng_name; }
        public String getShi_name() { return shi_name; }
        public String getXian_name() { return xian_name; }
        public String getSheng_id() { return sheng_id; }
        public String getShi_id() { return shi_id; }
        public String getXian_id() { return xian_id; }
    }
}
