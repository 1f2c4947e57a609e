/*
 * Holds one page of task earnings. total is an int from the server, userTaskPrice is a string
 * balance, and list holds the earnings rows of this page.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * A page of task earnings with the user's task balance.
 */
public class MyMissionDetailedBean {
    private int total;
    private String userTaskPrice;
    private List<ListBean> list;

    public int getTotal() { return total; }
    public String getUserTaskPrice() { return userTaskPrice; }
    public List<ListBean> getList() { return list; }

    /**
     * One earnings row: date and time in two fields, source type and name, amount and withdrawal
     * state, all strings.
     */
    public static class ListBean {
        private String create_date, create_time, source_type, source_name, money, withdrawal_status;

        public String getCreate_date() { return create_date; }
        public String getCreate_time() { return create_time; }
        public String getSource_type() { return source_type; }
        public String getSource_name() { return source_name; }
        public String getMoney() { return money; }
        public String getWithdrawal_status() { return withdrawal_status; }
    }
}
