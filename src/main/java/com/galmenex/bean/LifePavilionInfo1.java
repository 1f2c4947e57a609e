/*
 * Holds one province with its list of city pavilions. select is the only mutable field, set to
 * mark a chosen province.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * A province with its city pavilions; select marks the chosen row.
 */
public class LifePavilionInfo1 {
    private String province_name;
    private boolean select;
    private List<CityListBean> city_list;

    public String getProvince_name() { return province_name; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public List<CityListBean> getCity_list() { return city_list; }

    /**
     * One pavilion city with its id, display name and image.
     */
    public static class CityListBean {
        private String id, name, image;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getImage() { return image; }
    }
}
