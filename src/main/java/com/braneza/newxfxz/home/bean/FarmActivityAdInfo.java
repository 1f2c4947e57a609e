/*
 * Holds one ad's image and link, readable only through getters.
 */
package com.braneza.newxfxz.home.bean;

public class FarmActivityAdInfo {
    private String img, url;
    public String getImg() { return img; }
    public String getUrl() { return url; }
}
