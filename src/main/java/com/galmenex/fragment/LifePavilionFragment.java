/*
 * Sets up a vertical list screen padded below the status bar; its first load and pull-to-refresh
 * both go through onReloadData(false).
 */
package com.galmenex.fragment;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.adp.LifePavilionAdp;
import com.galmenex.bean.LifePavilionInfo;

import java.util.List;

public class LifePavilionFragment extends BaseFragment implements OnAllListener {

    private IRecyclerView recyclerView;

    private LifePavilionAdp orderAdp;
    private List<LifePavilionInfo> orderInfoList;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_life_pavilion;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // lltBase is padded for the status bar before the list layout is set and data is
        // requested.
        setStatusBarPadding(R.id.lltBase);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, 0);
        onReloadData(false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visibility change after BaseFragment's own handling, so the status bar
        // text style is set again each time this page shows.
        setTransparentStatusBarTextColorStyle(true);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Refresh takes the same non-refresh reload path as first creation.
        onReloadData(false);
    }

    @Override
    public void onLoadMore() {

    }
}
