/*
 * Wraps one info object that holds two strings, super_members_article and promoters_article, read
 * through getters only.
 */
package com.braneza.newxfxz.mine.supermembers.bean;

public class SuperMembersBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String super_members_article, promoters_article;
        public String getSuper_members_article() { return super_members_article; }
        public String getPromoters_article() { return promoters_article; }
    }
}
