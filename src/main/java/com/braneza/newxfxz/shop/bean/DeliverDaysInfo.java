/*
 * Groups delivery time slots into three lists, today, timely_matching and tomorrow, each made of
 * DeliverTimeInfo entries. Any list the payload leaves out stays null.
 */
package com.braneza.newxfxz.shop.bean;

import java.util.List;

public class DeliverDaysInfo {
    private List<DeliverTimeInfo> today;
    private List<DeliverTimeInfo> timely_matching;
    private List<DeliverTimeInfo> tomorrow;

    public List<DeliverTimeInfo> getToday() {
        return today;
    }

    public List<DeliverTimeInfo> getTimely_matching() {
        return timely_matching;
    }

    public List<DeliverTimeInfo> getTomorrow() {
        return tomorrow;
    }
}
