/*
 * RecyclerView whose measured height is capped at max_height pixels once that value is above zero.
 */
package com.braneza.newxfxz.shop.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that grows with its items up to max_height pixels and scrolls beyond it.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int max_height;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax_height(int max_height) {
        this.max_height = max_height;
        // A new measure pass is requested so the new cap takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An AT_MOST spec lets the list shrink to fit its items but never grow past the cap. A
        // value of 0 or less keeps the parent's spec unchanged.
        if (max_height > 0) heightSpec = MeasureSpec.makeMeasureSpec(max_height, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
