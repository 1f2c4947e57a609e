package com.braneza.newxfxz.shop.behaviors;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * App bar behaviour of the takeout shop screen. On the first layout it records how far the bar can
 * collapse (cutExpHeight) and how far the discount panel below it can slide open (cutMaxHeight:
 * from the bar's bottom to the screen's bottom). Both are static; ShopDetailActivity resets them
 * to -1 when it is destroyed.
 */
public class AppBarBehavior extends AppBarLayout.Behavior {
    public static int cutExpHeight = -1;
    public static int cutMaxHeight = -1;

    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (cutMaxHeight == -1) {
            cutExpHeight = abl.getTotalScrollRange();
            cutMaxHeight = parent.getHeight() - abl.getBottom();
        }
        return handled;
    }
}
