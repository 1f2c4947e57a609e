/*
 * ViewPager adapter that serves a fixed list of Fragments by position, leaving creation and
 * caching of the pages to FragmentPagerAdapter and the given FragmentManager.
 */
package com.cn.draberex.adp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment列表的ViewPager适配器
 */
public class CNPagerAdp extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragmentList;

    public CNPagerAdp(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
