/*
 * Reuses ShopListBean.InfoBean for its list, so both share one record shape.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class ShopCollectBean {
    private List<ShopListBean.InfoBean> info;
    public List<ShopListBean.InfoBean> getInfo() { return info; }
}
