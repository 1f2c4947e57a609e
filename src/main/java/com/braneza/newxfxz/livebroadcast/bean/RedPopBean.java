/*
 * Red-packet pop-up result: an int status and the amount as a string.
 */
package com.braneza.newxfxz.livebroadcast.bean;

public class RedPopBean {
    private int status;
    private String redpacket_money;
    public int getStatus() { return status; }
    public String getRedpacket_money() { return redpacket_money; }
}
