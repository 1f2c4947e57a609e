/*
 * Three-level category tree: each DataBean has a cat_name and a list of FindBeanX, and each
 * FindBeanX has a cat_name and a list of FindBean leaves. Only the leaves carry cat_id and pic, so
 * an id must be read at the third level. Every list stays null unless set from outside.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class AdoptClassificationBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String cat_name;
        private List<FindBeanX> find;
        public String getCat_name() { return cat_name; }
        public List<FindBeanX> getFind() { return find; }
        public static class FindBeanX {
            private String cat_name;
            private List<FindBean> find;
            public String getCat_name() { return cat_name; }
            public List<FindBean> getFind() { return find; }
            public static class FindBean {
                private String cat_name;
                private String cat_id;
                private String pic;
                public String getCat_name() { return cat_name; }
                public String getCat_id() { return cat_id; }
                public String getPic() { return pic; }
            }
        }
    }
}
