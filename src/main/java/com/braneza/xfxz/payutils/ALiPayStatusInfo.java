/*
 * Pairs a status code with a message, both strings, fixed at construction because no setter
 * exists.
 */
package com.braneza.xfxz.payutils;

public class ALiPayStatusInfo {
    private String code;
    private String msg;
    public ALiPayStatusInfo(String code, String msg) { this.code = code; this.msg = msg; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
