/*
 * Callbacks for a list's pull-up load-more and pull-down refresh.
 */
package com.aspsine.irecyclerview;

public interface OnAllListener {
    /**
     * 上拉加载
     */
    void onLoadMore();
    /**
     * 下拉刷新
     */
    void onRefresh();
}
