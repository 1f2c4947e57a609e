/*
 * Activity that plugs into the base activity lifecycle and the smart-refresh refresh and load-more
 * listener. Every hook has an empty body, and onGetChildView returns 0 where sibling activities
 * return a layout resource id.
 */
package com.braneza.newxfxz.order;

import android.support.annotation.NonNull;

import com.braneza.newxfxz.base.cn.BaseActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @Override
    protected int onGetChildView() { return 0; }

    @Override
    protected void onBindChildViews() {

    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {

    }

    @Override
    protected void onReloadData(boolean isReflash) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
