/*
 * Holds a response with an int code, a String message and a list of DataBean entries, each of
 * which nests its own list of PackingBean items. Every field is set only through its plain setter,
 * so an unset field is 0 for ints and null otherwise. Getters return the stored lists directly, so
 * edits made through them change this bean.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class DistributeBean {

    /**
     * Defaults to 0 when never set, which reads the same as a zero the caller sets.
     */
    private int code;
    /**
     * Null until setMsg, since no default text is supplied.
     */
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
     * Static nested type, so instances exist independently of any DistributeBean.
     */
    public static class DataBean {

        private String daotian_name;
        private String daotian_img;
        private String unit;
        /**
         * shipping and shipping_default are two separate String fields with no logic tying them,
         * so setting one never updates the other.
         */
        private String shipping;
        private String shipping_default;
        /**
         * end_day, mianji and liangshi are plain Strings, so any date or number handling must
         * parse them at the point of use.
         */
        private String end_day;
        private String mianji;
        private String liangshi;
        private String rid;
        /**
         * Null until setPacking, so code that loops over packing needs a null check first.
         */
        private List<PackingBean> packing;

        public String getDaotian_name() {
            return daotian_name;
        }

        public void setDaotian_name(String daotian_name) {
            this.daotian_name = daotian_name;
        }

        public String getDaotian_img() {
            return daotian_img;
        }

        public void setDaotian_img(String daotian_img) {
            this.daotian_img = daotian_img;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getShipping() {
            return shipping;
        }

        public void setShipping(String shipping) {
            this.shipping = shipping;
        }

        public String getShipping_default() {
            return shipping_default;
        }

        public void setShipping_default(String shipping_default) {
            this.shipping_default = shipping_default;
        }

        public String getEnd_day() {
            return end_day;
        }

        public void setEnd_day(String end_day) {
            this.end_day = end_day;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getLiangshi() {
            return liangshi;
        }

        public void setLiangshi(String liangshi) {
            this.liangshi = liangshi;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public List<PackingBean> getPacking() {
            return packing;
        }

        public void setPacking(List<PackingBean> packing) {
            this.packing = packing;
        }

        /**
         * Each item holds its fields as Strings except packing_num, which is an int and so starts
         * at 0 rather than null.
         */
        public static class PackingBean {

            private String packing_id;
            private String packing_name;
            private String packing_weight;
            private String packing_img;
            /**
             * packing_fee is a String, so summing fees across items means parsing each one, with
             * null or non-numeric text left for the caller to handle.
             */
            private String packing_fee;
            private String packing_name_other;
            private int packing_num;

            /**
             * Returns 0 for an item whose count was never set, so a zero count and a missing count
             * read the same.
             */
            public int getPacking_num() {
                return packing_num;
            }

            public void setPacking_num(int packing_num) {
                this.packing_num = packing_num;
            }

            public String getPacking_id() {
                return packing_id;
            }

            public void setPacking_id(String packing_id) {
                this.packing_id = packing_id;
            }

            public String getPacking_name() {
                return packing_name;
            }

            public void setPacking_name(String packing_name) {
                this.packing_name = packing_name;
            }

            public String getPacking_weight() {
                return packing_weight;
            }

            public void setPacking_weight(String packing_weight) {
                this.packing_weight = packing_weight;
            }

            public String getPacking_img() {
                return packing_img;
            }

            public void setPacking_img(String packing_img) {
                this.packing_img = packing_img;
            }

            public String getPacking_fee() {
                return packing_fee;
            }

            public void setPacking_fee(String packing_fee) {
                this.packing_fee = packing_fee;
            }

            public String getPacking_name_other() {
                return packing_name_other;
            }

            public void setPacking_name_other(String packing_name_other) {
                this.packing_name_other = packing_name_other;
            }
        }
    }
}
