/*
 * Callback an ObservableScrollView invokes with its new and previous scroll offsets.
 */
package com.braneza.xfxz.custom;

public interface ScrollViewListener {

    /**
     * 滑动监听
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                         int oldx, int oldy);
}
