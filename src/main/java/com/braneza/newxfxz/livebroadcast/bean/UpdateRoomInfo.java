/*
 * Wraps a single ListBean of room counters, status and red packet fields. Despite its name, list
 * holds one object, not a collection, and nothing is computed from the stored values.
 */
package com.braneza.newxfxz.livebroadcast.bean;

public class UpdateRoomInfo {

    /**
     * Null until setList is called, so getList().getStatus() throws NullPointerException on a
     * fresh instance.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * audience_count and fabulous_count are strings here while
         * LiveRoomDetailsBean.RoomInfoBean keeps them as ints, so carrying them over needs
         * parsing, for example "12" to 12. RoomInfoBean's negative-to-zero clamp does not apply
         * here.
         */
        private String audience_count;
        private String fabulous_count;
        /**
         * status and rob_time_remaining are ints here but strings in RoomInfoBean, the reverse of
         * the counters above; both read 0 until set.
         */
        private int status;
        /**
         * The red packet and time fields are stored as plain strings with no parsing, matching
         * their string types in RoomInfoBean.
         */
        private String redpacket_config;
        private String redpacket_id;
        private String redpacket_type;
        private String redpacket_money;
        private String now_time;
        private String rob_start_time;
        private int rob_time_remaining;

        public String getAudience_count() {
            return audience_count;
        }

        public void setAudience_count(String audience_count) {
            this.audience_count = audience_count;
        }

        public String getFabulous_count() {
            return fabulous_count;
        }

        public void setFabulous_count(String fabulous_count) {
            this.fabulous_count = fabulous_count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRedpacket_config() {
            return redpacket_config;
        }

        public void setRedpacket_config(String redpacket_config) {
            this.redpacket_config = redpacket_config;
        }

        public String getRedpacket_id() {
            return redpacket_id;
        }

        public void setRedpacket_id(String redpacket_id) {
            this.redpacket_id = redpacket_id;
        }

        public String getRedpacket_type() {
            return redpacket_type;
        }

        public void setRedpacket_type(String redpacket_type) {
            this.redpacket_type = redpacket_type;
        }

        public String getRedpacket_money() {
            return redpacket_money;
        }

        public void setRedpacket_money(String redpacket_money) {
            this.redpacket_money = redpacket_money;
        }

        public String getNow_time() {
            return now_time;
        }

        public void setNow_time(String now_time) {
            this.now_time = now_time;
        }

        public String getRob_start_time() {
            return rob_start_time;
        }

        public void setRob_start_time(String rob_start_time) {
            this.rob_start_time = rob_start_time;
        }

        public int getRob_time_remaining() {
            return rob_time_remaining;
        }

        public void setRob_time_remaining(int rob_time_remaining) {
            this.rob_time_remaining = rob_time_remaining;
        }
    }
}
