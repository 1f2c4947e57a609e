package com.braneza.xfxz.utils;

import android.content.Context;

/**
 * A one-line divider between list items, in the given orientation (0 horizontal, 1 vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
