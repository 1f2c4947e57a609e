/*
 * A vertical LinearLayout that sets each child to GONE past the first defaultItemCount while
 * collapsed. addItem, setDefaultItemCount and setExpand each rerun refresh, which sets the
 * visibility of every child. A child added with plain addView is not hidden until one of those
 * calls runs.
 */
package com.braneza.newxfxz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list that, while collapsed, shows only its first defaultItemCount items.
 */
public class ExpandableLinearLayout extends LinearLayout {

    /**
     * One visible item while collapsed by default; 0 or less hides every child until the layout is
     * expanded.
     */
    private int defaultItemCount = 1;
    private boolean isExpand;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(View view) {
        addView(view);
        refresh();
    }

    public void setDefaultItemCount(int count) {
        defaultItemCount = count;
        refresh();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
        refresh();
    }

    public void toggle() {
        setExpand(!isExpand);
    }

    private void refresh() {
        // For example, with a count of 2 and five children, collapsed shows indexes 0 and 1 and
        // sets 2 to 4 GONE; expanded shows all five.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(isExpand || i < defaultItemCount ? VISIBLE : GONE);
    }
}
