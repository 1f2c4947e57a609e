/*
 * Holds a list response as plain serializable data: the outer object wraps a list of DataBean
 * records, and each record nests one DaotianNameBean. No setters are declared, so code using these
 * classes can only read values that were already filled in.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class PeiSongRecListBean implements Serializable {
    /**
     * Null until filled; getData returns this same reference, so callers share the list and any
     * change they make to it.
     */
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    /**
     * Every value except daotian_name is a String, so callers that need numbers must parse them.
     */
    public static class DataBean implements Serializable {
        /**
         * This is a nested object, not a plain string: read its text through getName, after
         * null-checking the object.
         */
        private DaotianNameBean daotian_name;
        private String zhongliang;
        private String express_name;
        private String express_sn;
        private String express_time;
        private String is_baogao;
        private String bz_fee;
        public DaotianNameBean getDaotian_name() { return daotian_name; }
        public String getZhongliang() { return zhongliang; }
        public String getExpress_name() { return express_name; }
        public String getExpress_sn() { return express_sn; }
        public String getExpress_time() { return express_time; }
        public String getIs_baogao() { return is_baogao; }
        public String getBz_fee() { return bz_fee; }
        public static class DaotianNameBean implements Serializable {
            private String name;
            public String getName() { return name; }
        }
    }
}
