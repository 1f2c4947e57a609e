/*
 * Shows a two-page ViewPager, with the home page at index 0 and the "my" page at index 1, switched
 * by a JPTabBar whose titles and icons come from the annotated arrays. Selecting any tab other
 * than 0 while not logged in opens the login screen and puts the pager back on the last accepted
 * page. Otherwise the new position and fragment are recorded and the status-bar text colour is
 * switched. Selecting page 1 also makes ComprehensiveMyFragment reload its data, and that fragment
 * reads currentPosition back through isMyFragmentVisible.
 */
package com.braneza.newxfxz.home.comprehensive;

import android.support.v4.view.ViewPager;

import com.cn.draberex.adp.CNPagerAdp;
import com.cn.draberex.util.CNToast;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.xfxz.R;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合的主页
 */
public class ComprehensiveHomeActivity extends BaseActivity {

    /**
     * 控件
     */
    private ViewPager viewPager;
    private JPTabBar tabBar;

    /**
     * 数据
     */
    private List<BaseFragment> fragmentList;
    private CNPagerAdp pagerAdp;

    /**
     * Last tab index the user was allowed onto; it is the target when a refused tab is undone, and
     * it drives isMyFragmentVisible.
     */
    private int currentPosition;
    private BaseFragment currentFragment;

    /**
     * The JPTabBar annotations read these arrays by index, so their order must match fragmentList:
     * entry 0 is home, entry 1 is "my".
     */
    @Titles private final int[] TITLES = { R.string.txt_home, com.galmenex.R.string.txt_my };
    @NorIcons private final int[] NORMAL_ICONS = {
            R.drawable.bottomicon_comprehensive_home_noselected,
            R.drawable.bottomicon_comprehensive_my_noselected
    };
    @SeleIcons private final int[] SELECT_ICONS = {
            R.drawable.bottomicon_comprehensive_home_selected,
            R.drawable.bottomicon_comprehensive_my_selected
    };

    @Override
    protected int onGetChildView() {
        return R.layout.activity_home;
    }

    @Override
    protected void onBindChildViews() {
        viewPager = (ViewPager) findViewById(com.galmenex.R.id.viewPager);
        tabBar = (JPTabBar) findViewById(com.galmenex.R.id.tabBar);
    }

    @Override
    protected void onBindChildListeners() {
        tabBar.setTabListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // Tab 0 never needs a login, so only index 1 in this two-page setup is gated.
                if (index != 0 && !isLogin(false)) {
                    startActivity(LoginActivity.class);
                    // The reset runs 100 ms later as a posted task rather than inline, so it
                    // happens after the current selection has been handled; the pager returns to
                    // currentPosition without animation.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(currentPosition, false);
                        }
                    }, 100);
                } else {
                    currentPosition = index;
                    currentFragment = fragmentList.get(index);
                    // The cast holds because init puts a ComprehensiveMyFragment at index 1.
                    if (currentPosition == 1) {
                        setDarkStatusText();
                        ((ComprehensiveMyFragment) currentFragment).request();
                    } else {
                        setWhiteStatusText();
                    }
                }
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        init();
        checkUpdate();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * 初始化
     */
    private void init() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new ComprehensiveHomeFragment());
        fragmentList.add(new ComprehensiveMyFragment());

        pagerAdp = new CNPagerAdp(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdp);
        // A limit equal to the list size (2) keeps both pages attached while the other is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabBar.setContainer(viewPager);
        tabBar.setUseScrollAnimate(true);
        tabBar.setUseFilter(true);
        viewPager.setCurrentItem(0);

        // These start in step with page 0 directly, without going through onTabSelect.
        currentFragment = fragmentList.get(0);
        currentPosition = 0;
    }

    /**
     * Used by ComprehensiveMyFragment.onResume so it only reloads when page 1 is the page on
     * screen.
     */
    public boolean isMyFragmentVisible() {
        return currentPosition == 1;
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when doubleClickExit() returns true; otherwise the back press
        // is consumed.
        if (CNToast.doubleClickExit())
            super.onBackPressed();
    }

}
