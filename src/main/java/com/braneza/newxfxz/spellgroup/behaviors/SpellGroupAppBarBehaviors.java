/*
 * Extends the AppBarLayout behavior so the toolbar's background follows how far the app bar has
 * collapsed. On each layout pass it looks up the recycler and toolbar views, keeps the
 * AppBarLayout and registers itself as that bar's offset listener. From then on, each offset
 * change paints the toolbar pink once less than 100 pixels of scroll range remain, and transparent
 * otherwise.
 */
package com.braneza.newxfxz.spellgroup.behaviors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.braneza.xfxz.R;

public class SpellGroupAppBarBehaviors extends AppBarLayout.Behavior implements AppBarLayout.OnOffsetChangedListener {

    private View recycler;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private Context mContext;
    private int pWidth, scaleWidth, initWidth, offSet, closeOffset, scaleOffset = -1, initOffset;
    private float lastY, doff;

    public SpellGroupAppBarBehaviors() {
    }

    /**
     * Used when the behavior is declared in layout XML; it keeps the context for colour lookups,
     * and the drag callback lets the bar be dragged directly at any time.
     */
    public SpellGroupAppBarBehaviors(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }


    /**
     * Lets the superclass lay the bar out first and returns its result. The listener is registered
     * here because this is where the AppBarLayout instance becomes known.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean flag = super.onLayoutChild(parent, abl, layoutDirection);
        recycler = parent.findViewById(R.id.recycler);
        toolbar = (Toolbar) abl.findViewById(R.id.toolbar);
        appBarLayout = abl;
        appBarLayout.addOnOffsetChangedListener(this);
        return flag;
    }

    /**
     * verticalOffset runs from 0 when fully expanded down to minus the total scroll range when
     * fully collapsed, so the sum is the collapsible height still showing. With a range of 500, an
     * offset of -420 leaves 80, which is under 100 and turns the bar pink; an offset of -300
     * leaves 200, so it stays transparent.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (this.appBarLayout != null) {
            if (this.appBarLayout.getTotalScrollRange() + verticalOffset < 100)
                toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.TextColorPink));
            else
                toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
    }
}
