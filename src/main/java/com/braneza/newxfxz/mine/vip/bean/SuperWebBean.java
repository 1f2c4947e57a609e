/*
 * Wraps an info object with two string fields, agreement and promo_code, exposed through getters
 * only.
 */
package com.braneza.newxfxz.mine.vip.bean;

public class SuperWebBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String agreement, promo_code;
        public String getAgreement() { return agreement; }
        public String getPromo_code() { return promo_code; }
    }
}
