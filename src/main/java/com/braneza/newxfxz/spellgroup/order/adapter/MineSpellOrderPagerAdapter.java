/*
 * Pager adapter that returns fragments from a list it keeps. The page count is the size of that
 * list.
 */
package com.braneza.newxfxz.spellgroup.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of "my group-buy orders"; the page list is set after the adapter is attached.
 */
public class MineSpellOrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the pager shows no pages until setFragmentList is called.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public MineSpellOrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        // Tells the attached pager to refresh its page count after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
