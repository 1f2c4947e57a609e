/*
 * Holds one delivery address read from a server answer, with a display name and an id for each
 * region level. It is Serializable, so it can be put into an Intent or a Bundle.
 */
package com.galmenex.bean;

import java.io.Serializable;

/**
 * A delivery address. isDefault is 1 for the default address.
 */
public class AddressInfo implements Serializable {
    /**
     * Each region level is a name paired with an id field, e.g. city with city_id, and all of them
     * are strings.
     */
    private String id, name, mobile, province, province_id, city, city_id, area, area_id, county, county_id, addr;
    private int isDefault;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public String getProvince() { return province; }
    public String getProvince_id() { return province_id; }
    public String getCity() { return city; }
    public String getCity_id() { return city_id; }
    public String getArea() { return area; }
    public String getArea_id() { return area_id; }
    public String getCounty() { return county; }
    public String getCounty_id() { return county_id; }
    public String getAddr() { return addr; }
    public int getIsDefault() { return isDefault; }
}
