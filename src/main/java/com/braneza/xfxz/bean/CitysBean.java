/*
 * Holds a list of regions with region_id and region_name. toString returns region_name, so
 * adapters that show items through toString display the name, and setRegion_name changes what they
 * show.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class CitysBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String region_id;
        private String region_name;
        public String getRegion_id() { return region_id; }
        public void setRegion_name(String region_name) { this.region_name = region_name; }
        @Override public String toString() { return region_name; }
    }
}
