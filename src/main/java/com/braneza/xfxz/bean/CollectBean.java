/*
 * Every field is set in one constructor call from five strings, and there are no setters. image is
 * stored but has no getter, so only name, details, much and num can be read.
 */
package com.braneza.xfxz.bean;

public class CollectBean {
    private String image;
    private String name;
    private String details;
    private String much;
    private String num;
    public CollectBean(String image, String name, String details, String much, String num) { this.image = image; this.name = name; this.details = details; this.much = much; this.num = num; }
    public String getName() { return name; }
    public String getDetails() { return details; }
    public String getMuch() { return much; }
    public String getNum() { return num; }
}
