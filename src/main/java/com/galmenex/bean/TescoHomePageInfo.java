/*
 * Holds the home page data: user info with coupon and amount lists, one advert, a list of
 * first-level banners, one second-level banner, and a goods list with its title and text. Every
 * member is read through getters, with no setters and no defaults, so any part the data leaves out
 * comes back null. The nested types are non-static inner classes, so each instance is tied to an
 * enclosing TescoHomePageInfo.
 */
package com.galmenex.bean;

import java.util.List;

public class TescoHomePageInfo {
    /*用户信息*/
    private UserInfo userInfo;
    /*广告信息*/
    private BannerInfo advert;
    /*一级轮播图*/
    private ListDataInfo<BannerInfo> advert1;
    /*二级轮播图*/
    private BannerInfo advert2;
    /*商品标题*/
    private String goodsListTitle;
    /*商品数据*/
    private ListDataInfo<GoodsInfo> goodsList;
    /*商品文本*/
    private String goodsListText;

    public BannerInfo getAdvert() {return advert;}

    public String getGoodsListTitle() {return goodsListTitle;}

    public String getGoodsListText() {return goodsListText;}

    public ListDataInfo<BannerInfo> getAdvert1() {
        return advert1;
    }

    public BannerInfo getAdvert2() {
        return advert2;
    }

    public ListDataInfo<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Holds the user's coupon list and husk list. Neither has a default, so either can be null.
     */
    public class UserInfo{
        /*优惠券*/
        private List<couponInfo> coupon;
        private List<huskInfo> husk;

        public List<huskInfo> getHusk() {return husk;}

        public List<couponInfo> getCoupon() {return coupon;}
    }

    /*金额*/
    public class huskInfo{
        /*title*/
        private String name;
        /*number*/
        private String num;

        public String getName() {return name;}

        public String getNum() {return num;}
    }

    /*优惠券*/
    public class couponInfo{
        /*title*/
        private String coupon_title;
        /*number*/
        private String num;

        public String getNum() {return num;}

        public String getCoupon_title() {return coupon_title;}
    }
}
