/*
 * Holds only an empty nested DataBean; neither class has fields or methods.
 */
package com.braneza.xfxz.bean;

public class TradeBean {
    public static class DataBean {
    }
}
