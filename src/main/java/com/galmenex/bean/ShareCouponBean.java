/*
 * Carries a coupon share's title, contents, url and image; the text field here is contents, not
 * content.
 */
package com.galmenex.bean;

public class ShareCouponBean {
    private String title, contents, url, image;

    public String getTitle() { return title; }
    public String getContents() { return contents; }
    public String getUrl() { return url; }
    public String getImage() { return image; }
}
