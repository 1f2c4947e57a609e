package com.braneza.newxfxz.base.cn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per fragment of the list, in list order. The list always holds the fragments the pager
 * shows.
 */
public class PageAdp extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList;

    public PageAdp(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * After a restore the pager attaches the fragments the system recreated, so the list is
     * pointed at them in place of the ones it was built with.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
