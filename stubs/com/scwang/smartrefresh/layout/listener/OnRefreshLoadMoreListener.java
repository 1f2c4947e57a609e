// Replacement for SmartRefreshLayout 1.1.x's OnRefreshLoadMoreListener: refresh and load-more in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
