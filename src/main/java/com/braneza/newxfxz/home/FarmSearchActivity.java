/*
 * Runs a farm goods search. A submitted query is saved to the search history, the history labels
 * are redrawn and the content area is shown. The query then goes to whichever of three
 * FarmSearchFragment pages is selected. The pages are "all", "goods" and "supplier", held in a
 * ViewPager that is linked to a tab strip. A page-change listener keeps currentPosition in step,
 * so onSearch always drives the fragment the user is looking at. Tapping a history label puts its
 * text in the box and runs the same search path.
 */
package com.braneza.newxfxz.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.OnAllListener;
import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.braneza.newxfxz.base.FarmWithSearchBaseActivity;
import com.braneza.newxfxz.base.cn.PageAdp;
import com.braneza.newxfxz.home.adpter.GoodsGridAdp;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

public class FarmSearchActivity extends FarmWithSearchBaseActivity implements View.OnClickListener, OnAllListener {
    private EditText edtTxtSearch;
    private LabelsView labelsViewHistory;
    private View lltHistory;
    private TextView txtSearchTotalNum;
    private GoodsGridAdp goodsGridAdp;
    private List<FarmShopDetailInfo.GoodsInfo> goodsInfoList;
    private ViewPager viewPager;
    private SlidingScaleTabLayout tabLayout;
    private List<Fragment> fragmentList;
    /**
     * Index of the selected page in viewPager, changed only by onPageSelected. It starts at 0,
     * which matches setCurrentItem(0). It is the index into fragmentList that onSearch uses.
     */
    private int currentPosition;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_search;
    }

    @Override
    protected void onBindChildViews() {
        edtTxtSearch = (EditText) findViewById(R.id.edtTxtSearch);
        labelsViewHistory = (LabelsView) findViewById(R.id.labelsViewHistory);
        lltHistory = findViewById(R.id.lltHistory);
        tabLayout = (SlidingScaleTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void onBindChildListeners() {
        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The box is filled first because onSearch gets its query from getSearchContent,
                // and so does the fragment. That method reads the trimmed box text, not the
                // label's data.
                edtTxtSearch.setText(data.toString());
                setSearchContent(data.toString());
                onSearch(getSearchContent());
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
    protected void onChildViewCreated() {
        setClickToCartListener(findViewById(R.id.rltShoppingCart));
        // The saved history is shown as soon as the screen opens. showHistory reloads it again
        // after the pager is built.
        labelsViewHistory.setLabels(Util.getSearchContent(true));
        initSearch(edtTxtSearch);
        fragmentList = new ArrayList<>();
        fragmentList.add(FarmSearchFragment.getInstance("all"));
        fragmentList.add(FarmSearchFragment.getInstance("goods"));
        fragmentList.add(FarmSearchFragment.getInstance("supplier"));
        // The titles follow the order of fragmentList, so tab i shows fragment i ("全部" shows
        // "all", "商品" shows "goods", "店铺" shows "supplier").
        String[] titles = {"全部", "商品", "店铺"};
        PageAdp pageAdp = new PageAdp(getSupportFragmentManager(), fragmentList);
        // With a limit of 3 and only three pages, no page is ever dropped from the pager. The
        // fragment at currentPosition therefore keeps its state between searches.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(pageAdp);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
        showHistory();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackSub:
                finish();
                break;
            // The trimmed text is passed even when it is empty, so an empty query also reaches
            // onSearch and saveSearchContent.
            case R.id.txtSearch:
                onSearch(edtTxtSearch.getText().toString().trim());
                break;
            case R.id.imgClearHistory:
                // Clears both the stored history and the labels on screen. An empty list is set
                // directly instead of reloading from storage.
                Util.clearSearchContent(true);
                labelsViewHistory.setLabels(new ArrayList<String>());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearch(String search) {
        edtTxtSearch.clearFocus();
        Util.hideSoftInput(this, edtTxtSearch);
        // The query is saved before the labels are reloaded, so the new entry shows in the history
        // at once.
        Util.saveSearchContent(search, true);
        labelsViewHistory.setLabels(Util.getSearchContent(true));
        findViewById(R.id.lltContent).setVisibility(View.VISIBLE);
        // The search is posted to run later on the main thread, after the content layout has been
        // made visible. currentPosition and the box text are read when the Runnable runs, not when
        // it is posted.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ((FarmSearchFragment) fragmentList.get(currentPosition)).search(getSearchContent());
            }
        });
    }

    @Override
    public String getSearchContent() {
        return edtTxtSearch.getText().toString().trim();
    }

    @Override
    public void onSearchTextChanged(String search) {
    }

    /**
     * Makes the history block visible and reloads its labels from storage.
     */
    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        labelsViewHistory.setLabels(Util.getSearchContent(true));
        if (goodsGridAdp != null && goodsInfoList != null) {
            goodsInfoList.clear();
            goodsGridAdp.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        onReloadData(false);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public TextView getCartNumTextView() {
        return (TextView) findViewById(R.id.txtCartNum);
    }
}
