/*
 * Holds a list of address records whose fields are all strings, coordinates included, so callers
 * parse any numbers themselves.
 */
package com.braneza.newxfxz.home.address.bean;

import java.io.Serializable;
import java.util.List;

public class UseAddreesBean {
    /**
     * Nothing in the class assigns it, so it stays null unless it is filled by reflection.
     */
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    /**
     * Only the record is Serializable, so a single address can go into an Intent or Bundle while
     * the wrapper cannot.
     */
    public static class InfoBean implements Serializable {
        private String country, province, city, district, address_id, latitude, longitude, is_usable, consignee, address, mobile;
        public String getCountry() { return country; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getDistrict() { return district; }
        public String getAddress_id() { return address_id; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getIs_usable() { return is_usable; }
        public String getConsignee() { return consignee; }
        public String getAddress() { return address; }
        public String getMobile() { return mobile; }
    }
}
