/*
 * Holds two response strings, result and msg, read through getters only.
 */
package com.braneza.newxfxz.order.bean;

public class OrderEvaluateSuccessBean {
    private String result, msg;
    public String getResult() { return result; }
    public String getMsg() { return msg; }
}
