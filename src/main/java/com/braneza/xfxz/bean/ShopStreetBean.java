/*
 * Two-level list: info holds InfoBean entries, each with a str_name and a find list of FindBean
 * entries that carry their own str_id and str_name.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class ShopStreetBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    /**
     * FindBean is declared beside InfoBean, not inside it, and is reached only through
     * InfoBean.getFind.
     */
    public static class FindBean {
        private String str_id;
        private String str_name;
        public String getStr_id() { return str_id; }
        public String getStr_name() { return str_name; }
    }
    public static class InfoBean {
        private String str_name;
        private List<FindBean> find;
        public String getStr_name() { return str_name; }
        public List<FindBean> getFind() { return find; }
    }
}
