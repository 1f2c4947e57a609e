/*
 * Shows the user's orders as four OrderFragment pages in a ViewPager under a
 * SlidingScaleTabLayout. A string extra chooses which tab opens first, and the right-hand title
 * text leads to MyMissionActivity when the user is logged in.
 */
package com.galmenex.activity;

import android.support.v4.view.ViewPager;

import com.cn.draberex.adp.CNPagerAdp;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.fragment.OrderFragment;
import com.flyco.tablayout.SlidingScaleTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderActivity extends BaseActivity {

    private SlidingScaleTabLayout slidingScaleTabLayout;
    private ViewPager viewPager;
    private List<BaseFragment> fragmentList;
    /**
     * Read from the string extra in onChildViewCreated and mapped to a tab position in
     * initFragmentList.
     */
    private String statusCheck;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_goods_order_galmenex;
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
    public void onTextRightPressed() {
        // The base behaviour runs first, and then the login check.
        super.onTextRightPressed();
        // Login is checked on the top activity from GalmeNexManager, and the task screen is
        // opened from it rather than from this.
        if(((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).isLogin(true)){
            ((BaseActivity) GalmeNexManager.getInstance().getTopActivity()).startActivity(MyMissionActivity.class);
        }
    }

    @Override
    protected void onChildViewCreated() {
        statusCheck = getStringExtra();
        setTitleTxt("我的订单");
        setTxtTitleRight("我的任务");
        showBackImgLeft();
        initFragmentList();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    private void initFragmentList(){
        fragmentList = new ArrayList<>();
        // The int passed here is not the tab position: "23" goes with 23 and "49" with 4. That is
        // why the switch below maps the status strings to positions separately.
        fragmentList.add(OrderFragment.getInstance(null,0));
        fragmentList.add(OrderFragment.getInstance("1",1));
        fragmentList.add(OrderFragment.getInstance("23",23));
        fragmentList.add(OrderFragment.getInstance("49",4));
        // These titles must stay in the same order as the fragments added above, since the tab
        // layout pairs them by index.
        final String[] titleList = {"全部订单","待付款","待收货","已收货"};
        CNPagerAdp pageAdp = new CNPagerAdp(getSupportFragmentManager(), fragmentList);
        // With four pages and a limit of 4, every fragment stays alive whichever tab is selected.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pageAdp);
        slidingScaleTabLayout.setViewPager(viewPager,titleList);
        // null or unknown values open tab 0, "1" opens tab 1, "23" opens tab 2, "49" opens tab 3.
        int check = 0;
        if(statusCheck == null){
            check = 0;
        } else {
            switch (statusCheck) {
                case "1": check = 1; break;
                case "23": check = 2; break;
                case "49": check = 3; break;
            }
        }
        viewPager.setCurrentItem(check);
        // onVisible is called directly on the starting fragment for whichever index was chosen,
        // including tab 0.
        fragmentList.get(check).onVisible();
    }
}
