// Stand-in for shizhefei ViewPagerIndicator's IndicatorViewPager (com.shizhefei.view.indicator): joins a tab indicator to a ViewPager of fragments.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub tells the indicator only which page is selected, never the scroll offset, so tabs
 * cannot animate between pages.
 */
public class IndicatorViewPager {
    public interface OnIndicatorPageChangeListener { void onIndicatorPageChange(int preItem, int currentItem); }

    public static abstract class IndicatorFragmentPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override public Fragment getItem(int position) { return getFragmentForPage(position); }
                @Override public int getCount() { return IndicatorFragmentPagerAdapter.this.getCount(); }
            };
        }

        public abstract int getCount();
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);
        public abstract Fragment getFragmentForPage(int position);
    }

    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener listener;
    private int current;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                int pre = current;
                current = position;
                indicator.setCurrentItem(position);
                if (listener != null) listener.onIndicatorPageChange(pre, position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.pagerAdapter);
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) tabs.add(adapter.getViewForTab(i, null, (ViewGroup) indicator));
        indicator.setTabs(tabs, position -> viewPager.setCurrentItem(position));
        current = viewPager.getCurrentItem();
        indicator.setCurrentItem(current);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) { this.listener = listener; }
}
