/*
 * A CoordinatorLayout behavior that moves a shop-icon frame inside an OrderInfoContainer up and
 * down with an AppBarLayout sibling. On its first layout pass it keeps a weak reference to the
 * container and looks up several inner views once. Each time the app bar moves,
 * onDependentViewChanged shifts frameLayoutShop by the bar's top offset. Until the shop icon
 * reports a positive height, change events only record the icon's size instead of moving the
 * frame. onLayoutChild must therefore run before any dependency change, so the cached views are
 * set.
 */
package com.braneza.newxfxz.order.behaviors;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.braneza.newxfxz.order.view.OrderInfoContainer;
import com.braneza.xfxz.R;

import java.lang.ref.WeakReference;

public class OrderContainerBehavior extends CoordinatorLayout.Behavior<OrderInfoContainer> {

    private Context mContext;
    private View frameLayoutShop;
    private View name_container;
    private View iv_shop;
    private View iv_shop_bg;
    private View rltDiscount;
    private int iconHeight;
    private int iconWidth;


    private WeakReference<OrderInfoContainer> mContainer;

    public OrderContainerBehavior(){

    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is declared in a layout attribute,
     * and it keeps the context.
     */
    public OrderContainerBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, OrderInfoContainer child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        // The null check makes the view lookups run only once per behavior instance, on the first
        // layout pass.
        if (mContainer == null) {
            mContainer = new WeakReference<>(child);
            frameLayoutShop = child.findViewById(R.id.frameLayoutShop);
            name_container = child.findViewById(R.id.name_container);
            iv_shop = child.findViewById(R.id.iv_shop);
            iv_shop_bg = child.findViewById(R.id.iv_shop_bg);
            rltDiscount = child.findViewById(R.id.rltDiscount);
        }
        return result;

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, OrderInfoContainer child, View dependency) {
        // The only dependency is an app bar, so any app bar sibling drives the callbacks below.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, OrderInfoContainer child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // A height of zero means the icon has not been measured yet, so this event reads its
            // size instead of moving the frame.
            if (iconHeight > 0) {
                // The frame follows the bar's top one to one: a top of 0 leaves it in place, and a
                // top of -120 moves it up by 120 px.
                float dTop = dependency.getTop();
                frameLayoutShop.setTranslationY(dTop);
            } else {
                shouldInitProperties();
            }
        }
        // Returning true reports the child as changed, even on the events that only read the icon
        // size.
        return true;
    }

    private void shouldInitProperties() {
        iconHeight = iv_shop.getHeight();
        iconWidth = iv_shop.getWidth();
    }

    private OrderInfoContainer getContainer() {
        return mContainer.get();
    }
}
