/*
 * List of rank records whose toString gives rank_name, so each one appears by its name wherever
 * its string form is shown.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class ShopLevelBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String rank_id;
        private String rank_name;
        public String getRank_id() { return rank_id; }
        public void setRank_name(String rank_name) { this.rank_name = rank_name; }
        /**
         * Returns null until setRank_name has been called, because rank_name has no other writer
         * here.
         */
        @Override public String toString() { return rank_name; }
    }
}
