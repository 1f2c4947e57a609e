/*
 * Live home screen: a ViewPager with two tabs, the follow list and the featured list, plus a
 * search box that opens anchor search. onChildViewCreated sets the title, builds both pages, binds
 * the tab layout to the pager with matching titles and opens on the featured tab. It loads no data
 * of its own.
 */
package com.braneza.newxfxz.livebroadcast.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.base.cn.PageAdp;
import com.braneza.newxfxz.livebroadcast.LiveSearchAnchorActivity;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:进入直播页面-首页
 */

public class LiveHomeFragment extends BaseFragment {
    private SlidingScaleTabLayout slidingScaleTabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    TextView edtTxtSearch;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_live_home;
    }

    @Override
    protected void onBindChildViews() {
        slidingScaleTabLayout = (SlidingScaleTabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        edtTxtSearch= (TextView) findViewById(R.id.edtTxtSearch);

    }

    @Override
    protected void onBindChildListeners() {
        edtTxtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveHomeFragment.this.startActivity(LiveSearchAnchorActivity.class);
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        setTitleTxt("我的订单");
        showBackImgLeft();
        fragmentList=new ArrayList<>();
        // Each status matches the eager-load check in its fragment ("0" for follow, "1" for
        // featured), so both pages request data when their views are created, not only when shown.
        fragmentList.add(LiveFollowFragment.getInstance("0",0));
        fragmentList.add(LiveListFragment.getInstance("1",1));
        // Titles must stay in the same order as fragmentList.
        String [] titles={"关注","精选"};
        PageAdp pageAdp=new PageAdp(getChildFragmentManager(),fragmentList);
        // A limit of 5 exceeds the two pages, so both stay attached while switching tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pageAdp);
        slidingScaleTabLayout.setViewPager(viewPager,titles);
        slidingScaleTabLayout.setTextSelectsize(18f);
        slidingScaleTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Index 1 is the featured list, which opens first.
        viewPager.setCurrentItem(1);
    }

    /**
     * Nothing to reload here; the child pages fetch their own data.
     */
    @Override
    protected void onReloadData(boolean clearOldData) {

    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
