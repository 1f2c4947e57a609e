/*
 * Shows the farm goods orders as five swipeable tabs, each a FarmOrderFragment, under a scaling
 * tab strip. The base activity calls its hooks: layout id, then view lookup, then
 * onChildViewCreated, which builds the fragments, links pager and tabs, and picks the starting tab
 * from the string extra.
 */
package com.braneza.newxfxz.order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.PageAdp;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

//农场商品订单
public class FarmGoodsOrderActivity extends BaseActivity {

    private SlidingScaleTabLayout slidingScaleTabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_goods_order;
    }

    @Override
    protected void onBindChildViews() {
        slidingScaleTabLayout = (SlidingScaleTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        setTitleTxt("我的订单");
        showBackImgLeft();
        fragmentList = new ArrayList<>();
        // The first argument is the type string and the second is the tab position. From the
        // fourth tab on they differ: position 3 gets "4" and position 4 gets "3".
        fragmentList.add(FarmOrderFragment.getInstance("0", 0));
        fragmentList.add(FarmOrderFragment.getInstance("1", 1));
        fragmentList.add(FarmOrderFragment.getInstance("2", 2));
        fragmentList.add(FarmOrderFragment.getInstance("4", 3));
        fragmentList.add(FarmOrderFragment.getInstance("3", 4));
        String[] titles = {"全部订单", "待付款", "待收货", "已完成", "退货/售后"};
        PageAdp pageAdp = new PageAdp(getSupportFragmentManager(), fragmentList);
        // Keeps all five pages in memory, so switching tabs does not rebuild any fragment.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pageAdp);
        slidingScaleTabLayout.setViewPager(viewPager, titles);
        // The extra is read as a tab position, not a type string. For example, "3" opens the
        // fourth tab.
        final String currentType = getStringExtra();
        if (null != currentType) {
            try {
                final int currentItem = Integer.parseInt(currentType);
                // Posting waits until the pager has been laid out before selecting the tab.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(currentItem);
                    }
                });
            } catch (Exception e) {
                // A non-numeric extra makes parseInt throw, so the first tab is shown.
                viewPager.setCurrentItem(0);
            }
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }
}
