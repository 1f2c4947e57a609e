// Stand-in for shizhefei ViewPagerIndicator's Indicator (com.shizhefei.view.indicator): a row of tabs with one selected.
package com.shizhefei.view.indicator;

import android.view.View;

import java.util.List;

public interface Indicator {
    interface OnItemSelectListener { void onItemSelected(int position); }

    void setTabs(List<View> tabs, OnItemSelectListener listener);

    void setCurrentItem(int position);
}
