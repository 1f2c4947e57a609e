package com.galmenex.view.util;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingScaleTabLayout;

/**
 * The mall's tab strip (seckill time tabs): the sliding tab layout whose selected tab is scaled up.
 */
public class MySlidingScaleTabLayout extends SlidingScaleTabLayout {

    public MySlidingScaleTabLayout(Context context) {
        super(context);
    }

    public MySlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
