/*
 * Pins sticky rows by translation instead of moving them between parents: each scroll change
 * rechecks every direct child of the scroll view's first child, when that child is a group.
 */
package com.braneza.newxfxz.costemview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A scroll view whose content children tagged "sticky" stay pinned at the top once scrolled past.
 */
public class StickyScrollView extends NestedScrollView {

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) return;
        ViewGroup content = (ViewGroup) getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if ("sticky".equals(child.getTag())) {
                // With a child at top 300 and the scroll at 450 it moves down 150, sitting at the
                // visible top; at 200 the result is max(0, -100) = 0, its normal place.
                child.setTranslationY(Math.max(0, t - child.getTop()));
                // Raises a pinned child above later siblings that scroll beneath it.
                child.setTranslationZ(t > child.getTop() ? 1 : 0);
            }
        }
    }
}
