/*
 * Nests four levels: each InfoBean has a c_name and a list of CityBean, and each CityBean has one
 * DistrictBean with a region_name and a list of ContentBean with a url and a name.
 * TypeSecondAdapter renders lists of ContentBean and reads only the name.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class BianMinBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String c_name;
        private List<CityBean> city;
        public String getC_name() { return c_name; }
        public List<CityBean> getCity() { return city; }
        public static class CityBean {
            private DistrictBean district;
            private List<ContentBean> content;
            public DistrictBean getDistrict() { return district; }
            public List<ContentBean> getContent() { return content; }
            public static class ContentBean {
                private String url;
                private String name;
                public String getUrl() { return url; }
                public String getName() { return name; }
            }
            public static class DistrictBean {
                private String region_name;
                public String getRegion_name() { return region_name; }
            }
        }
    }
}
