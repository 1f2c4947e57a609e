/*
 * Mixes public fields, which are read and written directly, with a private url reached only
 * through its getter and setter. eventCode defaults to 0.
 */
package com.braneza.xfxz.bean;

public class EBUrlObject {
    public int eventCode;
    private String url;
    public String wordsId;
    public String app_bg;
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
