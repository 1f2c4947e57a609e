/*
 * Response data with a result string, a message and an info object holding a type and a reward
 * amount as strings.
 */
package com.braneza.newxfxz.sweep.bean;

public class SweepGetPacketBean {
    private String result, msg;
    private InfoBean info;
    public String getResult() { return result; }
    public String getMsg() { return msg; }
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String type, jiangli_money;
        public String getType() { return type; }
        public String getJiangli_money() { return jiangli_money; }
    }
}
