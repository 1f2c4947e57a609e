/*
 * Browses one category section whose id and name come from intent extras. It requests CityIndexNew
 * for the id, parses the reply into LifeHomeInfo, and builds one LifeMainFragment1 page followed
 * by one LifeFragment per goods type in a ViewPager with a SlidingScaleTabLayout. Pager position p
 * above 0 stands for goods type p − 1. onPageSelected and the classification pop's onCheck both
 * rely on this offset, and both share the check flags kept on homePageInfo's goods types. The base
 * title bar is hidden, and the layout is drawn under the status bar and padded by its height.
 */
package com.galmenex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.adp.PagerAdp;
import com.galmenex.bean.ClassificationInfo;
import com.galmenex.bean.LifeHomeInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.fragment.LifeFragment;
import com.galmenex.fragment.LifeMainFragment1;
import com.galmenex.view.pop.MainTopClassificationPop;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 生活馆
 */
public class LifePavilionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both values come from the intent in onBindChildViews. id is sent to the page request and to
     * the search screen, and name becomes the title.
     */
    public String id;
    public String name;

    private SlidingScaleTabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseFragment> fragmentList;
    private PagerAdp pagerAdp;
    private ImageView imgNews, backBtn;
    /**
     * Assigned only in initView, so it stays null until the first successful reply. Page changes
     * can only happen once initView has set the adapter, which comes after this assignment.
     */
    private LifeHomeInfo homePageInfo;
    private MainTopClassificationPop mainTopClassificationPop;
    private TextView title;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_life_pavilion;
    }

    @Override
    protected void onBindChildViews() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        tabLayout = (SlidingScaleTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        imgNews = (ImageView) findViewById(R.id.imgNews);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        title = (TextView) findViewById(R.id.title);
        title.setText(name);
    }

    @Override
    protected void onBindChildListeners() {
        findViewById(R.id.lltMoreClassification).setOnClickListener(this);
        findViewById(R.id.rltSearch).setOnClickListener(this);
        imgNews.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                clearClassificationCheckStatus();
                // Position 0 is the home page and checks no goods type. For example, position 3
                // checks goods type 2.
                if (position > 0){
                    homePageInfo.getGoodsType().get(position - 1).setCheck(true);
                }
                // The pop is created lazily on first use, so it may not exist yet.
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
        // The content is laid out under the status bar, so the top padding of the status bar's
        // height keeps it from being covered.
        findViewById(R.id.lltBase).setPadding(0, getStatusBarHeight(), 0, 0);
        setTransparentStatusBarTextColorStyle(true);
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        request(getRequest().CityIndexNew(id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String str) {
                isShowContent(true);
                //设置tabLayout信息
                LifeHomeInfo homePageInfo = new Gson().fromJson(str, LifeHomeInfo.class);
                homePageInfo.setId(id);
                homePageInfo.setName(name);
                initView(homePageInfo);
            }

            @Override
            public void onResponseError(int code, String msg) {
                isShowError(true);
            }
        });
    }

    /**
     * Both branches keep the fullscreen layout flag. true adds the light-status-bar flag, which
     * asks for dark status bar icons, while false uses the stable layout flag instead.
     */
    public void setTransparentStatusBarTextColorStyle(boolean dark) {
        View decor = getActivity().getWindow().getDecorView();

        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not only when the screen is created.
        setTransparentStatusBarTextColorStyle(true);
    }

    public void initView(LifeHomeInfo homePageInfo){
        this.homePageInfo = homePageInfo;
        homePageInfo.setId(id);
        homePageInfo.setName(name);
        //设置fragmentList
        if(fragmentList == null){
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        // The first page is the home page. Goods type i then becomes page i + 1, so three goods
        // types give four fragments.
        fragmentList.add(LifeMainFragment1.getInstance(homePageInfo,0));
        for(int i = 0; i < homePageInfo.getGoodsType().size(); i++){
            ClassificationInfo classificationInfo = homePageInfo.getGoodsType().get(i);
            fragmentList.add(LifeFragment.getInstance(classificationInfo,i+1));
        }

        // The old adapter is notified about the cleared and refilled list before being replaced by
        // a new one below.
        if(pagerAdp != null) {
            pagerAdp.notifyDataSetChanged();
        }
        // The limit equals the fragment count, so every page is kept alive.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // When an adapter already exists, the fragment manager's added and active fragment records
        // are emptied first, so the new PagerAdp starts without the previous load's fragments.
        clearAdapterCache();
        pagerAdp = new PagerAdp(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdp);
        // The first load binds the tab layout to the pager. Later loads only ask it to rebuild its
        // tabs.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.notifyDataSetChanged();
        } else {
            tabLayout.setViewPager(viewPager);
        }
        checkHome();
    }

    public void checkHome(){
        // Posting defers the selection of tab 0 until the tab layout's queued work from the setup
        // above has run.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setCurrentTab(0,true);
            }
        });
    }

    private void clearAdapterCache() {
        if (viewPager.getAdapter() != null) {
            Class<? extends FragmentManager> aClass = getSupportFragmentManager().getClass();
            try {
                // getDeclaredField looks only at the exact runtime class of the fragment manager,
                // not its superclasses. If a field is missing or inaccessible, the catch below
                // prints the stack trace and the adapter is replaced anyway.
                Field field = aClass.getDeclaredField("mAdded");
                field.setAccessible(true);
                ArrayList<Fragment> fragmentArrayList = (ArrayList<Fragment>) field.get(getSupportFragmentManager());
                fragmentArrayList.clear();
                field = aClass.getDeclaredField("mActive");
                field.setAccessible(true);
                SparseArray<Fragment> sparseArray = (SparseArray<Fragment>) field.get(getSupportFragmentManager());
                sparseArray.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearClassificationCheckStatus(){
        for(ClassificationInfo classificationInfo : homePageInfo.getGoodsType()){
            classificationInfo.setCheck(false);
        }
    }

    private void showClassificationPop(){
        if(homePageInfo != null){
            if(mainTopClassificationPop == null){
                // The pop is created only once, with a vertical offset equal to the tab layout's
                // height plus the status bar height. onCheck adds 1 to the goods type position,
                // which reverses the home page offset so that type 0 selects page 1.
                mainTopClassificationPop = new MainTopClassificationPop(tabLayout.getHeight() + getStatusBarHeight(), getActivity(), homePageInfo.getGoodsType(), new MainTopClassificationPop.OnClassificationCheckListener() {
                    @Override
                    public void onCheck(int position, ClassificationInfo classificationInfo) {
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
            // The tabs are hidden while the pop is showing, and the dismiss listener above makes
            // them visible again.
            tabLayout.setVisibility(View.INVISIBLE);
            mainTopClassificationPop.showOnAnchor(findViewById(R.id.rltTop), 2, 3);
        }

    }

    @Override
    public boolean isShowTitleInit() {
        // Returning false hides the base class title bar. This layout supplies its own back button
        // and title.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.rltSearch:
                // The search screen receives this section's id.
                startActivity(id, SearchGoodsActivity.class);
                break;
            case R.id.imgNews:
                if(isLogin(true)) {
                    startActivity(NoticeMessageActivity.class);
                }
                break;
            case R.id.lltMoreClassification:
                showClassificationPop();
                break;
        }
    }
}
