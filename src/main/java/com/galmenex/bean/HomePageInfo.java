/*
 * Gathers the sections of one page into a single object. List sections are wrapped in
 * ListDataInfo: activities, goods types, banners, shops, goods and recommended goods. Single-item
 * sections are wrapped in SingleDataInfo: a notice and four ads. It has getters only, and each
 * returns the wrapper as stored, which is null for any section that was never filled.
 */
package com.galmenex.bean;

public class HomePageInfo {
    private ListDataInfo<ActivityAdInfo> activities;

    public ListDataInfo<ActivityAdInfo> getActivities() {
        return activities;
    }

    public ListDataInfo<ClassificationInfo> getGoodsType() {
        return goodsType;
    }

    public ListDataInfo<BannerInfo> getBanner() {
        return banner;
    }

    public ListDataInfo<ShopInfo> getRecommendShop() {
        return recommendShop;
    }

    public ListDataInfo<GoodsInfo> getGoods() {
        return goods;
    }

    public ListDataInfo<GoodsInfo> getRecommendGoods() {
        return recommendGoods;
    }

    public SingleDataInfo<NoticeInfo> getNotice() {
        return notice;
    }

    public SingleDataInfo<AdInfo> getAdvert1() {
        return advert1;
    }

    public SingleDataInfo<AdInfo> getAdvert2() {
        return advert2;
    }

    public SingleDataInfo<AdInfo> getAdvert3() {
        return advert3;
    }

    public SingleDataInfo<AdInfo> getAdvert4() {
        return advert4;
    }

    private ListDataInfo<ClassificationInfo> goodsType;
    private ListDataInfo<BannerInfo> banner;
    private ListDataInfo<ShopInfo> recommendShop;
    /**
     * Both goods sections hold GoodsInfo, so their items report adapter item type 2.
     */
    private ListDataInfo<GoodsInfo> goods;
    private ListDataInfo<GoodsInfo> recommendGoods;
    private SingleDataInfo<NoticeInfo> notice;
    private SingleDataInfo<AdInfo> advert1;
    private SingleDataInfo<AdInfo> advert2;
    private SingleDataInfo<AdInfo> advert3;
    private SingleDataInfo<AdInfo> advert4;
}
