/*
 * Callbacks a refresh header receives as it is pulled, released, refreshes, completes and resets.
 */
package com.aspsine.irecyclerview;

/**
 * 刷新头部视图随下拉状态变化的回调
 */
public interface RefreshTrigger {
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean isComplete, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
