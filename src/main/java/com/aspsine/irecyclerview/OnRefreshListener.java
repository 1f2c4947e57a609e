/*
 * Called by IRecyclerView when a refresh starts, by a pull or by setRefreshing(true).
 */
package com.aspsine.irecyclerview;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
