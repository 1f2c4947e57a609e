/*
 * Groups the five advertising sections of the home page, each a HomeAdInfo. There are no setters,
 * and any unset section stays null, so callers check for null before calling getIs_show.
 */
package com.braneza.newxfxz.home.bean;

public class HomePageInfo {
    private HomeAdInfo ad_list_top,ad_list_cid,ad_list_activity,ad_list_lbt,ad_list_recommend;

    public HomeAdInfo getAd_list_top() {
        return ad_list_top;
    }

    public HomeAdInfo getAd_list_cid() {
        return ad_list_cid;
    }

    public HomeAdInfo getAd_list_activity() {
        return ad_list_activity;
    }

    public HomeAdInfo getAd_list_lbt() {
        return ad_list_lbt;
    }

    public HomeAdInfo getAd_list_recommend() {
        return ad_list_recommend;
    }
}
