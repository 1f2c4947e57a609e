/*
 * Response data whose info holds a detail id and a pay log string, both readable only through
 * getters.
 */
package com.braneza.newxfxz.spellgroup.bean;

public class SpellPayBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String detail_id, pay_log;
        public String getDetail_id() { return detail_id; }
        public String getPay_log() { return pay_log; }
    }
}
