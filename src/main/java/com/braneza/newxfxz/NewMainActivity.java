/*
 * Sets up the activity_home layout, puts the six tab fragments into a ViewPager through CNPagerAdp
 * and links the JPTabBar to it. Every page is kept alive offscreen. A sticky MessageEvent of type
 * CHANGE_ITEM_TO_LIVE jumps to the live tab without animation and is then removed. Back leaves
 * only when CNToast.doubleClickExit() returns true.
 */
package com.braneza.newxfxz;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cn.draberex.adp.CNPagerAdp;
import com.cn.draberex.util.CNToast;
import com.braneza.newxfxz.adopt.NewAdoptFragment;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.HomeDynamicActivitiesFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveHomeFragment;
import com.braneza.newxfxz.mine.NewMineFragment;
import com.braneza.newxfxz.spellgroup.SpellGroupFragment;
import com.braneza.newxfxz.welfare.WelfareFragment;
import com.braneza.xfxz.R;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区首页 (home type 2): the community home with its bottom tabs. The sticky event 1018
 * (CHANGE_ITEM_TO_LIVE), posted by home entries that lead to live broadcasts, switches to the live
 * tab.
 */
public class NewMainActivity extends BaseActivity {
    /**
     * Index of LiveHomeFragment in the fragment list; it must change if the tab order changes.
     */
    private static final int TAB_LIVE = 1;
    private ViewPager viewPager;
    private JPTabBar tabBar;

    // JPTabBar reads these through their annotations; their order is the order of the fragments.
    @Titles private final String[] TITLES = {"首页", "直播", "拼团", "认养", "公益", "我的"};
    @NorIcons private final int[] NORMAL_ICONS = {
            R.drawable.bottomicon_comprehensive_home_noselected, R.drawable.bottomicon_live_noselected,
            R.drawable.bottomicon_spell_noselected, R.drawable.bottomicon_adopt_noselected,
            R.drawable.bottomicon_welfare_noselected, R.drawable.bottomicon_comprehensive_my_noselected};
    @SeleIcons private final int[] SELECT_ICONS = {
            R.drawable.bottomicon_comprehensive_home_selected, R.drawable.bottomicon_live_selected,
            R.drawable.bottomicon_spell_selected, R.drawable.bottomicon_adopt_selected,
            R.drawable.bottomicon_welfare_selected, R.drawable.bottomicon_comprehensive_my_selected};

    @Override
    protected int onGetChildView() {
        return R.layout.activity_home;
    }

    @Override
    protected void onBindChildViews() {
        // Both ids come from com.galmenex.R, not from the app's own R.
        viewPager = (ViewPager) findViewById(com.galmenex.R.id.viewPager);
        tabBar = (JPTabBar) findViewById(com.galmenex.R.id.tabBar);
    }

    @Override
    protected void onBindChildListeners() {
    }

    @Override
    protected void onChildViewCreated() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeDynamicActivitiesFragment());
        fragmentList.add(new LiveHomeFragment());
        fragmentList.add(new SpellGroupFragment());
        fragmentList.add(new NewAdoptFragment());
        fragmentList.add(new WelfareFragment());
        fragmentList.add(new NewMineFragment());
        viewPager.setAdapter(new CNPagerAdp(getSupportFragmentManager(), fragmentList));
        // A limit equal to the tab count keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabBar.setContainer(viewPager);
        tabBar.setUseScrollAnimate(true);
        // Registered once the pager exists, so a sticky 1018 posted before this screen started
        // is delivered now.
        registEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessageType() == BaseEventBusTypes.CHANGE_ITEM_TO_LIVE) {
            // Removing the sticky event stops a later registration from replaying the jump.
            EventBus.getDefault().removeStickyEvent(messageEvent);
            // false switches pages without the smooth-scroll animation.
            viewPager.setCurrentItem(TAB_LIVE, false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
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
        // The activity finishes only on the press for which doubleClickExit returns true.
        if (CNToast.doubleClickExit())
            super.onBackPressed();
    }
}
