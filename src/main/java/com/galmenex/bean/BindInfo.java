/*
 * Stores three binding states as ints; each isBind method treats any nonzero value as bound, so 0
 * is unbound and 1 or 2 bound.
 */
package com.galmenex.bean;

public class BindInfo {

    private int qq;
    private int wb;
    private int wx;

    public void setQq(int qq) {
        this.qq = qq;
    }

    public void setWx(int wx) {
        this.wx = wx;
    }

    public void setWb(int wb) {
        this.wb = wb;
    }

    public boolean isBindQQ() {
        return qq != 0;
    }

    public boolean isBindWeChat() {
        return wx != 0;
    }

    public boolean isBindWeiBo() {
        return wb != 0;
    }
}
