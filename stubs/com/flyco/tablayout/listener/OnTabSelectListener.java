// Replacement for FlycoTabLayout's OnTabSelectListener: a tab tapped (new or already selected).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
