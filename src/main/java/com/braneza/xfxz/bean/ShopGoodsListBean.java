/*
 * Holds its info list with element type GoodsListBean.GoodslistBean, reusing that record shape.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class ShopGoodsListBean {
    private List<GoodsListBean.GoodslistBean> info;
    public List<GoodsListBean.GoodslistBean> getInfo() { return info; }
}
