// Replacement for JPTabBar's OnTabSelectListener: a tab chosen by the user.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);
}
