/*
 * Holds a response with an int code, a String message and a list of DataBean records, each of
 * which may carry one nested DikuaiBean. All fields are plain values set only through setters, so
 * unset ints read 0 and unset references read null. Getters return the stored references, so edits
 * made through a returned list or nested bean change this record.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class RecordPeisongBean {

    /**
     * Stays 0 until setCode, so an unset code reads the same as a zero.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type, so records can be built and filled on their own without an outer bean.
     */
    public static class DataBean {

        private String id;
        private String rid;
        /**
         * add_time and express_time are held as Strings with no parsing, so ordering or date math
         * needs the caller to convert them.
         */
        private String add_time;
        private String express_time;
        private String express_name;
        private String express_sn;
        /**
         * status, is_free and is_baogao are Strings, so tests on them must compare text, for
         * example with equals rather than ==.
         */
        private String status;
        private String is_free;
        private String is_baogao;
        private String zhongliang;
        private String express_price;
        /**
         * dikuai_id and the dikuai object are set separately, and nothing here checks that they
         * refer to the same thing or keeps them in step.
         */
        private String dikuai_id;
        private String qishu;
        private String user_id;
        /**
         * Null until setDikuai, so reading its name or peisong_num needs a null check first.
         */
        private DikuaiBean dikuai;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getExpress_time() {
            return express_time;
        }

        public void setExpress_time(String express_time) {
            this.express_time = express_time;
        }

        public String getExpress_name() {
            return express_name;
        }

        public void setExpress_name(String express_name) {
            this.express_name = express_name;
        }

        public String getExpress_sn() {
            return express_sn;
        }

        public void setExpress_sn(String express_sn) {
            this.express_sn = express_sn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public String getIs_baogao() {
            return is_baogao;
        }

        public void setIs_baogao(String is_baogao) {
            this.is_baogao = is_baogao;
        }

        public String getZhongliang() {
            return zhongliang;
        }

        public void setZhongliang(String zhongliang) {
            this.zhongliang = zhongliang;
        }

        public String getExpress_price() {
            return express_price;
        }

        public void setExpress_price(String express_price) {
            this.express_price = express_price;
        }

        public String getDikuai_id() {
            return dikuai_id;
        }

        public void setDikuai_id(String dikuai_id) {
            this.dikuai_id = dikuai_id;
        }

        public String getQishu() {
            return qishu;
        }

        public void setQishu(String qishu) {
            this.qishu = qishu;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public DikuaiBean getDikuai() {
            return dikuai;
        }

        public void setDikuai(DikuaiBean dikuai) {
            this.dikuai = dikuai;
        }

        /**
         * Holds only name and peisong_num, both Strings, so peisong_num must be parsed before it
         * is used as a number.
         */
        public static class DikuaiBean {

            private String name;
            private String peisong_num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPeisong_num() {
                return peisong_num;
            }

            public void setPeisong_num(String peisong_num) {
                this.peisong_num = peisong_num;
            }
        }
    }
}
