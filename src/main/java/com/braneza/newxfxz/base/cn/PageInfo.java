/*
 * Generic holder for one page of results, kept as three list-and-total pairs under different names
 * (list/count, goodsInfo/goodsCount, order_list/order_count) plus a separate info list; every
 * field is read-only here except count.
 */
package com.braneza.newxfxz.base.cn;

import java.util.List;

public class PageInfo<T> {
    private List<T> list;
    private int count;
    private List<T> info;

    private List<T> goodsInfo;
    private int goodsCount;

    private List<T> order_list;
    private int order_count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getInfo() {
        return info;
    }

    public List<T> getGoodsInfo() {
        return goodsInfo;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public List<T> getOrder_list() {
        return order_list;
    }

    public int getOrder_count() {
        return order_count;
    }
}
