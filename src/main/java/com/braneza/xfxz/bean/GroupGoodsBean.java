/*
 * Holds a list of groups, each with a name and a list of FindBean entries that each hold a name
 * and id.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class GroupGoodsBean {
    private List<InfoBean> info;
    public List<InfoBean> getInfo() { return info; }
    public static class InfoBean {
        private String name;
        private List<FindBean> find;
        public String getName() { return name; }
        public List<FindBean> getFind() { return find; }
        /**
         * FindBean's name is its own field and is separate from the group name above it.
         */
        public static class FindBean {
            private String name;
            private String id;
            public String getName() { return name; }
            public String getId() { return id; }
        }
    }
}
