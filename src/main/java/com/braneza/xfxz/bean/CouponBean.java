/*
 * Carries an integer code and a list of coupon records, all exposed through getters only. Neither
 * the outer class nor Coupon implements Serializable, unlike several sibling beans, so Java
 * serialization of this object throws NotSerializableException.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class CouponBean {
    /**
     * An int field that is never assigned reads as 0, so a zero code cannot be told apart from a
     * missing one.
     */
    private int code;
    private List<Coupon> data;
    public int getCode() { return code; }
    public List<Coupon> getData() { return data; }
    public static class Coupon {
        private String cat_id;
        /**
         * The three status fields are ints, so each defaults to 0 and a real 0 looks the same as
         * no value.
         */
        private int use_status;
        private int time_status;
        private int set_status;
        /**
         * Money amounts are kept as text; callers must parse them, and no format check happens
         * here.
         */
        private String more_price;
        private String face_value;
        private String card_id;
        private String type_name;
        /**
         * Start and stop times are raw strings, so any date comparison needs parsing by the
         * caller.
         */
        private String start_time;
        private String stop_time;
        private String type;
        private String id;
        private String use_type;
        private String card_pass;
        public String getCat_id() { return cat_id; }
        public int getUse_status() { return use_status; }
        public int getTime_status() { return time_status; }
        public int getSet_status() { return set_status; }
        public String getMore_price() { return more_price; }
        public String getFace_value() { return face_value; }
        public String getCard_id() { return card_id; }
        public String getType_name() { return type_name; }
        public String getStart_time() { return start_time; }
        public String getStop_time() { return stop_time; }
        public String getType() { return type; }
        public String getId() { return id; }
        public String getUse_type() { return use_type; }
        public String getCard_pass() { return card_pass; }
    }
}
