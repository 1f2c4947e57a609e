/*
 * Supplies the three pages of a goods screen: positions 0, 1 and 2 create GoodsFragment,
 * GoodsDetailFragment and GoodsCommondFragment in turn, each built from the constructor bean's
 * goods id and an empty second argument.
 */
package com.braneza.xfxz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braneza.xfxz.bean.GoodsListBean;
import com.braneza.xfxz.fragment.GoodsCommondFragment;
import com.braneza.xfxz.fragment.GoodsDetailFragment;
import com.braneza.xfxz.fragment.GoodsFragment;

public class GoodsPagerAdapter extends FragmentPagerAdapter {
    private GoodsListBean.GoodslistBean bean;

    public GoodsPagerAdapter(FragmentManager fm, GoodsListBean.GoodslistBean bean) {
        super(fm);
        this.bean = bean;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount reports 3, so the pager asks only for positions 0 to 2; any other position
        // would return null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = GoodsFragment.newInstance(bean.getGoods_id(), "");
                break;
            case 1:
                fragment = GoodsDetailFragment.newInstance(bean.getGoods_id(), "");
                break;
            case 2:
                fragment = GoodsCommondFragment.newInstance(bean.getGoods_id(), "");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
