/*
 * Groups shipment entries into two lists held by DataBean, both using the same ExpressBean element
 * type. None of the classes is Serializable, and every getter returns the stored reference
 * unchanged.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class DistributeStatueBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        /**
         * Either list can be null when it was never filled; null and an empty list are different
         * cases for the caller.
         */
        private List<ExpressBean> express_notsend;
        private List<ExpressBean> express_waitget;
        public List<ExpressBean> getExpress_notsend() { return express_notsend; }
        public List<ExpressBean> getExpress_waitget() { return express_waitget; }
    }
    /**
     * ExpressBean is nested in the outer class rather than in DataBean, so code outside refers to
     * it as DistributeStatueBean.ExpressBean and both lists share it.
     */
    public static class ExpressBean {
        private String express_sn;
        private String express_id;
        private String daotian_name;
        private String consignee;
        private String zhongliang;
        private String add_time;
        private String express_name;
        public String getExpress_sn() { return express_sn; }
        public String getExpress_id() { return express_id; }
        public String getDaotian_name() { return daotian_name; }
        public String getConsignee() { return consignee; }
        public String getZhongliang() { return zhongliang; }
        public String getAdd_time() { return add_time; }
        public String getExpress_name() { return express_name; }
    }
}
