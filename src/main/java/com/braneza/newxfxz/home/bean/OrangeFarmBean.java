/*
 * Pairs an OrangeSquareBean.AdListBean named lbt with a list of FarmGoodsInfo, both read-only and
 * null when absent.
 */
package com.braneza.newxfxz.home.bean;

import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import java.util.List;

public class OrangeFarmBean {
    private OrangeSquareBean.AdListBean lbt;
    private List<FarmGoodsInfo> shop_list;
    public OrangeSquareBean.AdListBean getLbt() { return lbt; }
    public List<FarmGoodsInfo> getShop_list() { return shop_list; }
}
