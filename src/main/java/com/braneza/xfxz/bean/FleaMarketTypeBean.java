/*
 * Holds a list of category entries with a name and id; it has the same shape as
 * FarmingHotelLeftBean.TypeListBean but is a separate class.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class FleaMarketTypeBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String cat_name;
        private String cat_id;
        public String getCat_name() { return cat_name; }
        public String getCat_id() { return cat_id; }
    }
}
