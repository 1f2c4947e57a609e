/*
 * Holds a search response split into two lists: farm goods as FarmGoodsInfo and takeaway goods as
 * ShopDetailInfo food entries. The getters and setters store and return the list references
 * unchanged, so either list may be null.
 */
package com.braneza.newxfxz.home.bean;

import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;

import java.util.List;

public class OrangeSearchBean {

    private List<FarmGoodsInfo> agricubusiness_goods;
    private List<ShopDetailInfo.InfoBean.FoodInfo> takeaway_goods;

    public List<FarmGoodsInfo> getAgricubusiness_goods() {
        return agricubusiness_goods;
    }

    public void setAgricubusiness_goods(List<FarmGoodsInfo> agricubusiness_goods) {
        this.agricubusiness_goods = agricubusiness_goods;
    }

    public List<ShopDetailInfo.InfoBean.FoodInfo> getTakeaway_goods() {
        return takeaway_goods;
    }

    public void setTakeaway_goods(List<ShopDetailInfo.InfoBean.FoodInfo> takeaway_goods) {
        this.takeaway_goods = takeaway_goods;
    }
}
