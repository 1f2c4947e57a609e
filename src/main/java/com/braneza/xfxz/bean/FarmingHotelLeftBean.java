/*
 * Holds a list of type entries, each with a category name and id as strings. Getters return the
 * stored values unchanged, and the list is null if it was never set.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class FarmingHotelLeftBean {
    private List<TypeListBean> type_list;
    public List<TypeListBean> getType_list() { return type_list; }
    public static class TypeListBean {
        private String cat_name;
        private String cat_id;
        public String getCat_name() { return cat_name; }
        public String getCat_id() { return cat_id; }
    }
}
