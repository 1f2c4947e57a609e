/*
 * Wraps a single status string whose field comment reads 0 not started, 1 in progress, 2 ended.
 */
package com.galmenex.bean;

public class StatusInfo {
    /*0未开始；1进行中；2已结束*/
    private String status;

    public String getStatus() {return status;}
}
