/*
 * Holds a result and a status string, both read-only.
 */
package com.braneza.newxfxz.home.bean;

public class ImmediatelyEnrollBean {
    private String result, status;
    public String getResult() { return result; }
    public String getStatus() { return status; }
}
