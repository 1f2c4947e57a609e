package com.galmenex.adp;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmenex.BaseFragment;

import java.util.List;

/**
 * One page per fragment of the list, in list order; a page's tab title is its fragment's title.
 */
public class PagerAdp extends FragmentPagerAdapter {
    private final List<BaseFragment> fragmentList;

    public PagerAdp(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).getTitle();
    }
}
