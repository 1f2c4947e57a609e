package com.braneza.newxfxz.shop.bean;

import java.util.List;

/**
 * Models a list response whose info entries each have id, name, cover_path, price, full_reduction
 * and available, all strings. Callers must parse the amounts and the availability themselves.
 */
public class FarmGiveGoodsInfo {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String id, name, cover_path, price, full_reduction, available;
        public String getId() { return id; }
        public String getName() { return name; }
        public String getCover_path() { return cover_path; }
        public String getPrice() { return price; }
        public String getFull_reduction() { return full_reduction; }
        public String getAvailable() { return available; }
    }
}
