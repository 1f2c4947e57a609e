/*
 * Pairs one ad list, using OrangeSquareBean's AdListBean, with a list of shop entries typed by
 * ALLHomeIntegrationBean's nested ShopListBean.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class OrangeTakeoutBean {
    private OrangeSquareBean.AdListBean lbt;
    private List<ALLHomeIntegrationBean.InfoBean.ShopListBean> shop_list;
    public OrangeSquareBean.AdListBean getLbt() { return lbt; }
    public List<ALLHomeIntegrationBean.InfoBean.ShopListBean> getShop_list() { return shop_list; }
}
