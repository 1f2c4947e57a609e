/*
 * Holds one banner's image_url and target url through read-only getters.
 */
package com.braneza.newxfxz.home.bean;

public class FarmBannerInfo {
    private String image_url, url;
    public String getImage_url() { return image_url; }
    public String getUrl() { return url; }
}
