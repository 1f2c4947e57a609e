/*
 * Supplies the load-more footer layout and the three child view ids that the adapter library's
 * LoadMoreView switches between for the loading, failed and ended states. convert relies on the
 * base class to show the matching child.
 */
package com.braneza.xfxz.shop.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.braneza.xfxz.R;

public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    /**
     * Each of these ids must exist inside view_load_more.
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end_view;
    }


    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        if (getLoadMoreStatus() == STATUS_LOADING) {


        }


    }


}
