/*
 * Feeds a ViewPager from a fixed fragment array, with page i showing fragment i.
 */
package com.braneza.xfxz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager over the fixed array of adoption-record tab pages.
 */
public class AdoptAdapter extends FragmentPagerAdapter {
    private Fragment[] mFragments;

    public AdoptAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to length minus 1. The pager calls this only for pages it has not
        // yet added.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
