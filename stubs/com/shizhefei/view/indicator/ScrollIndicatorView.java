// Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView (com.shizhefei.view.indicator): scrollable tab row with a scroll bar under the selected tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

/**
 * Stub tab row: the selected tab's bar jumps on each selection instead of sliding with the pager's
 * scroll.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout row;
    private ScrollBar scrollBar;
    private OnTransitionTextListener transition;
    private boolean splitAuto = true;
    private int current;

    public ScrollIndicatorView(Context context) { this(context, null); }
    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) { this.scrollBar = scrollBar; invalidate(); }
    public void setSplitAuto(boolean splitAuto) { this.splitAuto = splitAuto; }
    public void setOnTransitionListener(OnTransitionTextListener transition) { this.transition = transition; }

    @Override
    public void setTabs(List<View> tabs, OnItemSelectListener listener) {
        row.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tab = tabs.get(i);
            tab.setOnClickListener(v -> listener.onItemSelected(position));
            row.addView(tab, splitAuto ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setCurrentItem(current < tabs.size() ? current : 0);
    }

    @Override
    public void setCurrentItem(int position) {
        current = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(i == position);
            if (transition != null) transition.onTransition(row.getChildAt(i), i, i == position ? 1 : 0);
        }
        View tab = row.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = row.getChildAt(current);
        if (scrollBar != null && tab != null) scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
    }
}
