/*
 * Called by IRecyclerView when scrolling reaches its load-more row.
 */
package com.aspsine.irecyclerview;

/**
 * 上拉加载回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
