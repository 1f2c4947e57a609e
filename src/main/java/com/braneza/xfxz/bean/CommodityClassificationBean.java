/*
 * Holds a list of category entries with parent_id, cat_id and cat_name, plus a check boolean that
 * callers can toggle through setCheck. check starts false unless set, and cat_name can also be
 * replaced through its setter.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class CommodityClassificationBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String parent_id;
        private boolean check;
        private String cat_id;
        private String cat_name;
        public String getParent_id() { return parent_id; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
        public String getCat_id() { return cat_id; }
        public String getCat_name() { return cat_name; }
        public void setCat_name(String cat_name) { this.cat_name = cat_name; }
    }
}
