/*
 * Groups the farm home page data: banner list, two ad slots, categories, popular goods and a goods
 * count, each read through a getter with no setters.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

// 农场首页-数据集合
public class FarmHomePageInfo {
//        轮播图列表
    private List<FarmBannerInfo> lbt;
//        广告位
    private FarmActivityAdInfo advertisingPositionOne;
    private FarmActivityAdInfo advertisingPositionTwo;

//        农场首页-分类
    private List<FarmClassificationInfo> categoryArr;

//    热销产品
    private List<FarmShopDetailInfo.GoodsInfo> popularProductArr;

    /**
     * A primitive int, so it reads 0 when absent, while the list and ad fields stay null.
     */
    private int goodsCount;

    public List<FarmBannerInfo> getLbt() {
        return lbt;
    }

    public FarmActivityAdInfo getAdvertisingPositionOne() {
        return advertisingPositionOne;
    }

    public FarmActivityAdInfo getAdvertisingPositionTwo() {
        return advertisingPositionTwo;
    }

    public List<FarmClassificationInfo> getCategoryArr() {
        return categoryArr;
    }

    public List<FarmShopDetailInfo.GoodsInfo> getPopularProductArr() {
        return popularProductArr;
    }

    public int getGoodsCount() {
        return goodsCount;
    }
}
