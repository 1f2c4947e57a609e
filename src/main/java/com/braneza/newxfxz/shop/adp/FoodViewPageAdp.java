/*
 * Supplies the fragments and tab views for a shop's pager with an indicator, taking each tab title
 * from the matching BaseFragment. Tab index and page index both refer to the same list.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.xfxz.R;
import com.braneza.xfxz.shop.utils.ViewUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 餐饮店铺商品/商家页的适配器
 */

public class FoodViewPageAdp extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private LayoutInflater inflater;
    private int padding;
    private List<BaseFragment> fragmentList;

    public FoodViewPageAdp(Context context, FragmentManager fragmentManager, List<BaseFragment> fragmentList) {
        super(fragmentManager);
        inflater = LayoutInflater.from(context);
        padding = ViewUtils.dip2px(context, 20);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return null == fragmentList ? 0 : fragmentList.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A fresh tab view is inflated on every call, so the convertView argument is never reused.
        convertView = inflater.inflate(R.layout.item_textview, container, false);
        TextView textView = (TextView) convertView;
        textView.setText(fragmentList.get(position).getTitle());
        // Each tab gets 20dp of horizontal padding, converted to pixels once in the constructor.
        textView.setPadding(padding, 0, padding, 0);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // The page is the same fragment instance stored in the list at this position.
        return fragmentList.get(position);
    }

}
