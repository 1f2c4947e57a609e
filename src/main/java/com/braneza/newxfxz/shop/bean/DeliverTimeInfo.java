/*
 * Describes one delivery time slot with an id, start and end times, display strings and two string
 * flags. The flags are turned into booleans by the is_ methods.
 */
package com.braneza.newxfxz.shop.bean;

public class DeliverTimeInfo {

    private String id;
    private String start_time;
    private String end_time;
    private String is_tomorrow;
    private String time_str;
    private String time_str_order;
    private String is_selected;

    public String getTime_str_order() {
        return time_str_order;
    }

    public String getId() {
        return id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * True only for the exact string "1"; null, "0" or "true" all give false.
     */
    public boolean is_tomorrow() {
        return "1".equals(is_tomorrow);
    }

    public String getTime_str() {
        return time_str;
    }

    /**
     * Same rule as is_tomorrow: only "1" counts as selected.
     */
    public boolean is_selected() {
        return "1".equals(is_selected);
    }

    @Override
    public String toString() {
        // time_str_order is left out of this output.
        return "DeliverTimeInfo{" +
                "id='" + id + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", is_tomorrow='" + is_tomorrow + '\'' +
                ", time_str='" + time_str + '\'' +
                ", is_selected='" + is_selected + '\'' +
                '}';
    }
}
