/*
 * Carries a shop share's title, content, url and logo; the picture field is logo, not image.
 */
package com.galmenex.bean;

public class ShopShareBean {
    private String title, content, url, logo;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getLogo() { return logo; }
}
