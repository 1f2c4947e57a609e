/*
 * Holds one red-packet exchange offer as string fields with getters only. With no setters or
 * constructor, the fields get values only through reflection such as Gson mapping, and callers
 * must parse numeric values themselves.
 */
package com.braneza.newxfxz.mine.red.bean;

public class ExchangeRedPacketInfo {
    private String id; //兑换红包ID，兑换时需要
    private String num; //满多少张可以兑换
    private String money; //兑换多少钱的红包
    private String ava; //可以兑换的数量
    private String ava_str;
    private String title;
    private String time_str; //红包有效时长

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public String getAva() {
        return ava;
    }

    public String getAva_str() {
        return ava_str;
    }

    public String getTitle() {
        return title;
    }

    public String getTime_str() {
        return time_str;
    }
}
