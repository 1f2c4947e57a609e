/*
 * Builds the home screen from the `index` request. Page 0 of a `ViewPager` is a
 * `ClassificationMainFragment`, and each goods type in the response gets a following
 * `ClassificationFragment` page, with a sliding tab strip bound to the pager. `homePageInfo` is
 * shared state. `initView` stores it, the page-change listener syncs each type's check flag to the
 * current page, and the "more" popup lists the same types so picking one moves the pager. When the
 * user is logged in, an order-statistics request picks between the plain and the "have" variant of
 * the news icon.
 */
package com.galmenex.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.NoticeMessageActivity;
import com.galmenex.activity.SearchGoodsActivity;
import com.galmenex.adp.PagerAdp;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.HomePageInfo;
import com.galmenex.bean.OrderMsgCountInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.pop.MainTopClassificationPop;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @class 首页内容界面
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    private SlidingScaleTabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdp pagerAdp;
    /**
     * Reused across loads. Index 0 is the main page, and index i+1 holds goods type i.
     */
    private List<BaseFragment> fragmentList;
    private HomePageInfo homePageInfo;
    /**
     * Reset to null by `initView` so the next open builds a popup over the newly loaded type list.
     */
    private MainTopClassificationPop mainTopClassificationPop;
    private ImageView imgNews;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_main_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        tabLayout = (SlidingScaleTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        imgNews = (ImageView) findViewById(R.id.imgNews);
    }

    @Override
    protected void onBindChildListeners() {
        findViewById(R.id.lltMoreClassification).setOnClickListener(this);
        findViewById(R.id.rltSearch).setOnClickListener(this);
        imgNews.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                clearClassificationCheckStatus();
                // Page 0 has no goods type, so every flag stays cleared. Page n checks type n-1,
                // so for example page 3 checks list index 2.
                if (position > 0) {
                    homePageInfo.getGoodsType().getList().get(position - 1).setCheck(true);
                }
                // The popup exists only after it has been opened once since the last load. Until
                // then, only the flags are updated.
                if (mainTopClassificationPop != null) {
                    mainTopClassificationPop.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        setStatusBarPadding(R.id.lltBase);
        setTransparentStatusBarTextColorStyle(true);
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        request(getRequest().index(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                isShowContent(true);
                // This local shadows the field; `initView` stores it into the field.
                HomePageInfo homePageInfo = new Gson().fromJson(data, HomePageInfo.class);
                initView(homePageInfo);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
        // The statistics request runs alongside the index request and only when logged in, so the
        // news icon can update independently.
        if (isLogin(false)) {
            getOrderStatistics();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setTransparentStatusBarTextColorStyle(true);
    }

    public void initView(HomePageInfo homePageInfo) {
        this.homePageInfo = homePageInfo;
        mainTopClassificationPop = null;
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        fragmentList.add(ClassificationMainFragment.getInstance(homePageInfo, 0));
        // The loop count comes from `getTotal()` while items are read from `getList()`. A total
        // larger than the list size would throw here.
        for (int i = 0; i < homePageInfo.getGoodsType().getTotal(); i++) {
            ClassificationInfo classificationInfo = homePageInfo.getGoodsType().getList().get(i);
            fragmentList.add(ClassificationFragment.getInstance(classificationInfo, i + 1));
        }
        if (pagerAdp != null) {
            pagerAdp.notifyDataSetChanged();
        }
        // The limit equals the page count, so every page stays alive. For example, five types give
        // six pages and a limit of six.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // This must run before the new adapter is set. It does nothing on the first load, because
        // the pager has no adapter yet.
        clearAdapterCache();
        pagerAdp = new PagerAdp(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdp);
        // On the first load the tab strip is bound to the pager. Later loads only refresh the
        // strip against the new adapter.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.notifyDataSetChanged();
        } else {
            tabLayout.setViewPager(viewPager);
        }
    }

    public void checkHome() {
        // Posting defers the switch to a later pass of the UI thread's message queue rather than
        // changing tabs immediately.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setCurrentTab(0, true);
            }
        });
    }

    /**
     * Clears the child FragmentManager's cached fragments via reflection before a new adapter is set.
     */
    private void clearAdapterCache() {
        if (viewPager.getAdapter() != null) {
            Class<? extends FragmentManager> fragmentManagerClass = getChildFragmentManager().getClass();
            try {
                // These fields are looked up by name on the runtime `FragmentManager` class. If
                // either lookup or cast fails, the exception is printed and the cache is left as
                // it was.
                Field field = fragmentManagerClass.getDeclaredField("mAdded");
                field.setAccessible(true);
                ArrayList<Fragment> list = (ArrayList) field.get(getChildFragmentManager());
                list.clear();
                field = fragmentManagerClass.getDeclaredField("mActive");
                field.setAccessible(true);
                SparseArray<Fragment> array = (SparseArray<Fragment>) field.get(getChildFragmentManager());
                array.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearClassificationCheckStatus() {
        // Reads the field `homePageInfo`. The page listener only fires after `initView` has both
        // stored it and set an adapter.
        for (ClassificationInfo classificationInfo : homePageInfo.getGoodsType().getList()) {
            classificationInfo.setCheck(false);
        }
    }

    private void showClassificationPop() {
        // Before the first successful load there is no type list, so tapping "more" does nothing.
        if (homePageInfo != null) {
            if (mainTopClassificationPop == null) {
                // Built on the first open after each load with the category list from this
                // homePageInfo; later opens reuse it.
                mainTopClassificationPop = new MainTopClassificationPop(tabLayout.getHeight() + getStatusBarHeight(), getActivity(), homePageInfo.getGoodsType().getList(), new MainTopClassificationPop.OnClassificationCheckListener() {
                    @Override
                    public void onCheck(int position, ClassificationInfo classificationInfo) {
                        // Popup positions index the type list, so +1 skips the main page. The page
                        // change then runs `onPageSelected`, which updates the check flags.
                        viewPager.setCurrentItem(position + 1);
                    }
                });
                mainTopClassificationPop.setOnPopDismissListener(new BasePop.OnPopDismissListener() {
                    @Override
                    public void onPopDismissListener() {
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
            // The tab strip is hidden while the popup covers it; the dismiss listener above makes
            // it visible again.
            tabLayout.setVisibility(View.INVISIBLE);
            mainTopClassificationPop.showOnAnchor(findViewById(R.id.rltTop), 2, 3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltSearch:
                startActivity(SearchGoodsActivity.class);
                break;
            case R.id.imgNews:
                if (isLogin(true)) {
                    startActivity(NoticeMessageActivity.class);
                }
                break;
            case R.id.lltMoreClassification:
                showClassificationPop();
                break;
            default:
                break;
        }
    }

    @Override
    public void judgeLoginStatus(boolean isOnVisible) {
        super.judgeLoginStatus(isOnVisible);
        // After a login-state change, a logged-in user gets a fresh statistics request. Otherwise
        // the icon goes back to the plain version.
        if (isLogin(false)) {
            getOrderStatistics();
        } else {
            imgNews.setImageResource(R.drawable.home_icon_news_black);
        }
    }

    private void getOrderStatistics() {
        // `imgNews` is null until views are bound, so a call made before then sends no request.
        if (imgNews != null) {
            request(getRequest().getOrderStatistics(getUserInfo().getId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    SingleDataInfo<OrderMsgCountInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<OrderMsgCountInfo>>() {
                    }.getType());
                    // Only a `message_select` of 1 shows the "have" icon; any other value shows
                    // the plain one. A failed request leaves the icon unchanged.
                    if (singleDataInfo.getInfo().getMessage_select() == 1) {
                        imgNews.setImageResource(R.drawable.home_icon_news_black_have);
                    } else {
                        imgNews.setImageResource(R.drawable.home_icon_news_black);
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

}
