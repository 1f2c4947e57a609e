/*
 * Pairs an image URL with a video URL, set by the constructor; the class has no setters.
 */
package com.braneza.newxfxz.shop.bean;

public class FarmGoodsBannerInfo {
    private String imgUrl, videoUrl;
    public String getImgUrl() { return imgUrl; }
    public String getVideoUrl() { return videoUrl; }
    public FarmGoodsBannerInfo(String imgUrl, String videoUrl) { this.imgUrl = imgUrl; this.videoUrl = videoUrl; }
}
