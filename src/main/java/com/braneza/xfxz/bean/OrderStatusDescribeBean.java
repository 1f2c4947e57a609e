/*
 * Holds three strings, status, text and time, read through getters only.
 */
package com.braneza.xfxz.bean;

public class OrderStatusDescribeBean {
    private String status;
    private String text;
    private String time;
    public String getStatus() { return status; }
    public String getText() { return text; }
    public String getTime() { return time; }
}
