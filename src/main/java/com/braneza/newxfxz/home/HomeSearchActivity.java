/*
 * Search screen with a search box, a panel of history labels and a results panel holding three
 * `HomeSearchFragment` pages, typed "1", "2" and "3". Focus on the box shows history, and losing
 * focus shows results. `onSearch` checks the trimmed text, then hands it to the fragment of the
 * currently selected page, whose index is tracked by the page listener.
 */
package com.braneza.newxfxz.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.ClearEditText;
import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.braneza.newxfxz.base.cn.BaseSearchActivity;
import com.braneza.newxfxz.base.cn.PageAdp;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseSearchActivity implements View.OnClickListener {
    private ClearEditText edtSearch;
    private SlidingScaleTabLayout tabLayout;
    private ViewPager viewPager;
    private LabelsView labelsViewHistory;

    private List<Fragment> fragmentList;

    /**
     * Index of the selected page, updated in `onPageSelected`; it starts at 0, matching
     * `setCurrentItem(0)`.
     */
    private int currentPosition;

    private View lltHistory;
    private View lltContent;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_home_search;
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    @Override
    protected void onBindChildViews() {
        edtSearch = findViewById(R.id.edtSearch);
        tabLayout = findViewById(com.galmenex.R.id.tabLayout);
        viewPager = findViewById(com.galmenex.R.id.viewPager);
        labelsViewHistory = findViewById(com.galmenex.R.id.labelsViewHistory);
        lltHistory = findViewById(com.galmenex.R.id.lltHistory);
        lltContent = findViewById(com.galmenex.R.id.lltContent);
    }

    @Override
    protected void onBindChildListeners() {
        // Tapping a history label fills the box with that text and runs the search at once.
        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                edtSearch.setText(data.toString());
                setSearchContent(data.toString());
                onSearch(getSearchContent());
            }
        });
        // `onSearch` clears focus, so a search always ends with the results panel shown through
        // this listener.
        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) { // 搜索输入框获得焦点时 显示历史搜索列表
                    showHistory();
                } else { //搜索输入框失去焦点 显示搜索结果列表
                    showContent();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSearchTextChanged(String search) {

    }

    @Override
    public void onSearch(String search) {
        edtSearch.clearFocus();
        Util.hideSoftInput(this, edtSearch);
        // Text that is empty or only spaces trims to "" and shows a warning toast with no search.
        if (CNValidatorUtil.isValidString(getSearchContent())) {
            showContent();
            // Posted to the pager's message queue, so the fragment call runs after the current
            // event finishes and the panel is visible.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    ((HomeSearchFragment) fragmentList.get(currentPosition)).search(getSearchContent());
                }
            });
        } else {
            CNToast.warning("请输入搜索内容!");
        }
    }

    @Override
    public String getSearchContent() {
        // Trimmed, so leading and trailing spaces never reach the fragments.
        return edtSearch.getText().toString().trim();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    @Override
    protected void onChildViewCreated() {
        setStatusBarTrans();
        labelsViewHistory.setLabels(Util.getSearchContent(true));
        initSearch(edtSearch);
        findViewById(R.id.lltSearch).setPadding(0, getStatusBarHeight(), 0, 0);

        fragmentList = new ArrayList<>();
        // Types "1", "2" and "3" pair with the titles below by index.
        fragmentList.add(HomeSearchFragment.getInstance("1"));
        fragmentList.add(HomeSearchFragment.getInstance("2"));
        fragmentList.add(HomeSearchFragment.getInstance("3"));

        String[] titles = {
                "全部",
                "商品",
                "店铺"
        };
        PageAdp pageAdp = new PageAdp(getSupportFragmentManager(), fragmentList);
        // A limit of 3 keeps all three page fragments alive, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(pageAdp);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
        // The screen opens on the history panel until a search runs.
        showHistory();
    }

    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        lltContent.setVisibility(View.GONE);
        // Labels are reloaded each time the history panel is shown, so new searches appear.
        labelsViewHistory.setLabels(Util.getSearchContent(true));
    }

    private void showContent() {
        lltContent.setVisibility(View.VISIBLE);
        lltHistory.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.galmenex.R.id.txtSearch:
                onSearch(getSearchContent());
                break;
            // Clears stored history and empties the labels view.
            case com.galmenex.R.id.imgClearHistory: //删除搜索记录
                Util.clearSearchContent(true);
                labelsViewHistory.setLabels(new ArrayList<String>());
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }
}
