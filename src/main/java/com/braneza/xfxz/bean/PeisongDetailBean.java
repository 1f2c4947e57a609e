/*
 * Models one detail response as three nested parts under data: shenqing with user_name and
 * add_time, renyang with name and shenqing_num, and shenhe with admin_name, status, status_content
 * and beizhu. All values are Strings reached only through getters. None of these classes is
 * Serializable, so they cannot be passed where Serializable is required.
 */
package com.braneza.xfxz.bean;

public class PeisongDetailBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        /**
         * Any of the three parts is null when it was never filled; each getter returns its field
         * unchanged.
         */
        private ShenqingBean shenqing;
        private RenyangBean renyang;
        private ShenheBean shenhe;
        public ShenqingBean getShenqing() { return shenqing; }
        public RenyangBean getRenyang() { return renyang; }
        public ShenheBean getShenhe() { return shenhe; }
        public static class RenyangBean {
            private String name;
            private String shenqing_num;
            public String getName() { return name; }
            public String getShenqing_num() { return shenqing_num; }
        }
        public static class ShenheBean {
            private String admin_name;
            /**
             * status and status_content are separate strings; nothing here links one to the other,
             * so callers read both.
             */
            private String status;
            private String status_content;
            private String beizhu;
            public String getAdmin_name() { return admin_name; }
            public String getStatus() { return status; }
            public String getStatus_content() { return status_content; }
            public String getBeizhu() { return beizhu; }
        }
        public static class ShenqingBean {
            private String user_name;
            private String add_time;
            public String getUser_name() { return user_name; }
            public String getAdd_time() { return add_time; }
        }
    }
}
