/*
 * Keeps result and msg for reading; info is stored but has no getter.
 */
package com.braneza.newxfxz.shop;

public class ConfirmOrderBean {
    private String result, msg;
    private Object info;
    public String getResult() { return result; }
    public String getMsg() { return msg; }
}
