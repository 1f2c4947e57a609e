/*
 * Hosts the app's four main pages in a ViewPager driven by a bottom tab bar, and tracks which page
 * and fragment are current. init() builds the fragment list, and the index of each fragment in it
 * matters: tabs 2 and 3 are gated behind login, index 3 picks the status-bar style, and index 0 is
 * the home page. Tab taps, changeTabBar and the delayed "select" extra all pass through the same
 * login check, which opens LoginActivity and snaps the pager back to the last allowed position.
 * onStart returns logged-out users to the home tab, and onResume re-posts the stored push token.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.adp.PagerAdp;
import com.galmenex.fragment.GalmenexHomeFragment;
import com.galmenex.fragment.LifePavilionFragment1;
import com.galmenex.fragment.MyFragment;
import com.galmenex.fragment.ShoppingCartFragment;
import com.galmenex.util.Util;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.JPTabItem;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity {
    /**
     * Filled once in init() in tab order (home, life pavilion, cart, my); every index lookup in
     * this class depends on that order.
     */
    private List<BaseFragment> fragmentList;
    /**
     * Receives forwarded activity results and the first chance at back presses; starts as fragment
     * 0 and changes only when a tab switch passes the login check.
     */
    private BaseFragment currentFragment;
    /**
     * Last position that passed the login check; a rejected switch restores the pager to this
     * value.
     */
    private int currentPosition;

    private ViewPager viewPager;
    public JPTabBar tabBar;

    private PagerAdp pagerAdp;

    @Titles
    private final int[] TITLES = {R.string.txt_main, R.string.life_pavilion, R.string.txt_shopping_cart, R.string.txt_my};

    @NorIcons
    private final int[] NORMAL_ICONS = {R.drawable.bottomicon_mal_home_noselected,
            R.drawable.bottomicon_mal_classify_noselected,
            R.drawable.bottomicon_mall_shoppingcart_noselected,
            R.drawable.bottomicon_mall_my_noselected
    };

    @SeleIcons
    private final int[] SELECT_ICONS = {R.drawable.bottomicon_mall_home_selected,
            R.drawable.bottomicon_mal_classify_selected,
            R.drawable.bottomicon_mall_shoppingcart_selected,
            R.drawable.bottomicon_mall_my_selected};

    Handler handler = new Handler() {};

    @Override
    protected int onGetChildView() {
        return R.layout.activity_main_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        viewPager = findViewById(R.id.viewPager);
        tabBar = findViewById(R.id.tabBar);
    }

    @Override
    protected void onBindChildListeners() {
        tabBar.setTabListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // True only for tab 2 or 3 while logged out. Example: on tab 0, tapping tab 3
                // while logged out opens the login screen, and 100 ms later the pager is set back
                // to 0 because currentPosition was not updated.
                if (!(index != 2 && index != 3 || isLogin(false))) {
                    startActivity(LoginActivity.class);
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(currentPosition, false);
                        }
                    }, 100);
                    return;
                }
                currentPosition = index;
                currentFragment = fragmentList.get(index);
            }

        });
    }

    /**
     * Selects a tab from code with the same login rule as a tap: tabs 0 and 1 always switch, and
     * tabs 2 and 3 switch only when logged in, otherwise login opens and the pager is restored
     * after 100 ms.
     */
    public void changeTabBar(int selectIndex) {
        tabBar.setSelectTab(selectIndex);
        if (selectIndex != 2 && selectIndex != 3 || isLogin(false)) {
            currentPosition = selectIndex;
            currentFragment = fragmentList.get(selectIndex);
            viewPager.setCurrentItem(currentPosition, false);
        } else {
            startActivity(LoginActivity.class);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the visible fragment, since its pages start activities for
        // results.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (currentFragment != null && fragmentList != null) {
            // The "my" page (index 3) uses a non-dark status-bar text style and every other page
            // uses the dark one.
            if (currentFragment == fragmentList.get(3)) {
                setStatusBarTextColorStyle(false);
            } else {
                setStatusBarTextColorStyle(true);
            }
        }
        if (isPrepared() && !isLogin(false)) {
            // After a logout, a restart that finds the cart or "my" page current sends the user
            // back to home, because those pages need login.
            if (currentFragment != null && (currentFragment != fragmentList.get(1) && currentFragment != fragmentList.get(0))) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(0, false);
                        tabBar.setSelectTab(0);
                    }
                });
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume once both a user id and a push token are stored; the token update
        // is fire-and-forget, so both success and error are ignored.
        if (SpUtils.getStr("userid") != null && SpUtils.getStr("umtoken") != null) {
            HttpParams params = new HttpParams();
            params.put("user_id", SpUtils.getStr("userid"));
            params.put("device_tokens", SpUtils.getStr("umtoken"));
            params.put("app_type", "1");
            OkGo.post("https://api.mall.example/upush/update_user_token.php").tag(this)
                    .cacheKey("cacheKey")            //设置Cache的key
                    .cacheMode(CacheMode.DEFAULT)    //设置缓存模式
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {

                        }
                    });
        }
    }

    @Override
    protected void onChildViewCreated() {
        // Order matters: the home-tab click hook is installed before init() wires the pager, and
        // the "select" extra is applied 1.5 s later so the pages exist first.
        setHomeTabSelectedListener();
        init();
        checkUpdate();
        if (getIntent().hasExtra("select")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Goes through changeTabBar, so an extra asking for tab 2 or 3 while logged
                    // out opens login instead.
                    changeTabBar(getIntent().getIntExtra("select", 0));
                }
            }, 1500);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * Reads the tab bar's private item array by reflection and replaces the click handler of the
     * first item: tapping home while it is already selected scrolls the home fragment to the top,
     * and tapping it from another page switches the pager to 0. If reflection throws, the stack
     * trace is printed and the hook is simply not installed.
     */
    private void setHomeTabSelectedListener() {
        Class tabBarClass = tabBar.getClass();
        try {
            Field field = tabBarClass.getDeclaredField("mJPTabItems");
            field.setAccessible(true);
            JPTabItem[] jpTabItem = (JPTabItem[]) field.get(tabBar);
            jpTabItem[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posted so the check of the selected position runs after the current event
                    // has been handled.
                    tabBar.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tabBar.getSelectPosition() == 0) {
                                ((GalmenexHomeFragment) fragmentList.get(0)).moveToTop();
                            } else {
                                viewPager.setCurrentItem(0, false);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    private void init() {
        if (getStringExtra() != null) {

        }
        Util.setLaunched();
        fragmentList = new ArrayList<>();
        fragmentList.add(new GalmenexHomeFragment());
        fragmentList.add(new LifePavilionFragment1());
        fragmentList.add(new ShoppingCartFragment(""));
        fragmentList.add(new MyFragment());


        pagerAdp = new PagerAdp(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdp);
        // A limit of 4 with 4 pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        // Links the tab bar to the pager so that tapping a tab moves the pager and swiping updates
        // the tab.
        tabBar.setContainer(viewPager);
        tabBar.setUseScrollAnimate(true);
        tabBar.setUseFilter(true);
        viewPager.setCurrentItem(0);
        currentFragment = fragmentList.get(0);
        currentPosition = 0;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    @Override
    public boolean isWhiteStatusMode() {
        return false;
    }


    @Override
    protected long getDelayTimeOnLoadChildView() {
        return 100;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("aaaa", "Main  onDestroy");
    }

    @Override
    public void onBackPressed() {
        boolean ishandle = false;
        // The current fragment gets first chance at back; only when it does not consume the press
        // does CNToast.doubleClickExit decide whether to finish.
        if (currentFragment != null) {
            ishandle = currentFragment.onBackPressed();
        }
        if (!ishandle) {
            if (CNToast.doubleClickExit()) {
                finish();
            }
        }
    }

}
