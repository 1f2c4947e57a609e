/*
 * Serializable holder for a list of entries. Each entry holds a nested DaotianBean and a
 * DikuaiBean, plus status, payment and time strings and an id. Every nested class implements
 * Serializable too, because serializing the outer object also writes each entry and its two nested
 * objects, and a non-serializable one would fail with NotSerializableException.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;
import java.util.List;

public class AdoptBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        /**
         * Both nested objects stay null unless assigned from outside, so check them before reading
         * name, img or price.
         */
        private DaotianBean daotian;
        private DikuaiBean dikuai;
        private String pay_status;
        private String pay_time;
        private String ry_time;
        private String status;
        private String qishu;
        private String id;
        public DaotianBean getDaotian() { return daotian; }
        public DikuaiBean getDikuai() { return dikuai; }
        public String getPay_status() { return pay_status; }
        public String getPay_time() { return pay_time; }
        public String getRy_time() { return ry_time; }
        public String getStatus() { return status; }
        public String getQishu() { return qishu; }
        public String getId() { return id; }
        public static class DaotianBean implements Serializable {
            private String name;
            private String img;
            public String getName() { return name; }
            public String getImg() { return img; }
        }
        public static class DikuaiBean implements Serializable {
            private String name;
            private String price;
            private String mianji;
            public String getName() { return name; }
            public String getPrice() { return price; }
            public String getMianji() { return mianji; }
        }
    }
}
