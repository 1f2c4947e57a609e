/*
 * Serializable holder for a list of address entries. Each entry has names and ids for province,
 * city and district, a consignee, a mobile number, address text, latitude and longitude as
 * strings, and an int is_detail. Both the outer class and DataBean implement Serializable, so the
 * whole object can be written as one value. Any numeric use of the coordinates needs the strings
 * parsed first.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class AddressManage implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        private String district_name;
        private String address;
        private String latitude;
        private String longitude;
        private String city_name;
        private String province_name;
        private String consignee;
        private String mobile;
        private String address_id;
        private String province_id;
        private String city_id;
        private String district_id;
        /**
         * As an int, is_detail reads 0 unless set from outside, and no setter exists.
         */
        private int is_detail;
        public String getDistrict_name() { return district_name; }
        public String getAddress() { return address; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getCity_name() { return city_name; }
        public String getProvince_name() { return province_name; }
        public String getConsignee() { return consignee; }
        public String getMobile() { return mobile; }
        public String getAddress_id() { return address_id; }
        public String getProvince_id() { return province_id; }
        public String getCity_id() { return city_id; }
        public String getDistrict_id() { return district_id; }
        public int getIs_detail() { return is_detail; }
    }
}
