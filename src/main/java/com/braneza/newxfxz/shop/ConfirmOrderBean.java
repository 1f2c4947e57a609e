package com.braneza.newxfxz.shop;

public class ConfirmOrderBean {
    private String result, msg;
    public String getResult() { return result; }
    public String getMsg() { return msg; }
}
