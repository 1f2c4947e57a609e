/*
 * Holds only a list of strings, returned as stored and null if never set.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class NoticeBean {
    private List<String> info;
    public List<String> getInfo() { return info; }
}
