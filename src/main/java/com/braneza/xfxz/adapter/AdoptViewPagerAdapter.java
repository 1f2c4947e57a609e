/*
 * Supplies ViewPager pages, one per adoption category. setmData swaps in the category list and
 * notifies the pager, getCount and getPageTitle read that list, and getItem builds an
 * AdoptAgainFragment from the page index.
 */
package com.braneza.xfxz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braneza.xfxz.bean.AdoptClassificationBean;
import com.braneza.xfxz.fragment.AdoptAgainFragment;

import java.util.List;

public class AdoptViewPagerAdapter extends FragmentPagerAdapter {

    private List<AdoptClassificationBean.DataBean> mData;

    /**
     * FragmentPagerAdapter keeps fragments it has already created, so new data changes only the
     * page count and titles at existing positions.
     */
    public void setmData(List<AdoptClassificationBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public AdoptViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The factory receives only the index, with no category data.
        return AdoptAgainFragment.getadoptAgainFragment(position);
    }

    @Override
    public int getCount() {
        return (mData == null?0:mData.size());
    }


    @Override
    public CharSequence getPageTitle(int position) {

        return mData.get(position).getCat_name();
    }
}
