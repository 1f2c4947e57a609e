/*
 * Carries status and message strings plus an info object whose only field is promo_code, all read
 * through getters.
 */
package com.braneza.newxfxz.mine.vip.bean;

public class SuperNumberBean {
    private String status, message;
    private InfoBean info;
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String promo_code;
        public String getPromo_code() { return promo_code; }
    }
}
