/*
 * Searches farm goods by keyword and shows the results in a two-column grid, with a header that
 * shows the total count; when the query is empty it shows saved search history as labels instead.
 * The base class calls onBindChildViews, onBindChildListeners and onChildViewCreated to set up the
 * screen, and the header is created in the last of these. A search started from the button, a
 * history label or pull-to-refresh goes through search(), which replaces the list and adapter.
 * onLoadMore appends to that same list and adapter.
 */
package com.braneza.newxfxz.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseSearchActivity;
import com.braneza.newxfxz.home.adpter.GoodsGridAdp;
import com.braneza.newxfxz.home.bean.FarmHomePageInfo;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.shop.FarmGoodsDetailActivity;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */

public class SearchFarmGoodsActivity extends BaseSearchActivity implements View.OnClickListener, OnAllListener {
    private IRecyclerView recyclerView;
    private EditText edtTxtSearch;
    private LabelsView labelsViewHistory;
    private View lltHistory;
    private View lltSearchContent;
    private TextView txtSearchTotalNum;

    private View searchHeader;

    private GoodsGridAdp goodsGridAdp;
    private List<FarmShopDetailInfo.GoodsInfo> goodsInfoList;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_search_farm_goods;
    }

    @Override
    protected void onBindChildViews() {
        // Binds the views declared in activity_search_farm_goods; every other method assumes these
        // fields are set.
        edtTxtSearch = (EditText) findViewById(R.id.edtTxtSearch);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        labelsViewHistory = (LabelsView) findViewById(R.id.labelsViewHistory);
        lltHistory = findViewById(R.id.lltHistory);
        lltSearchContent = findViewById(R.id.lltSearchContent);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);

        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A history label runs the search directly, skipping onSearch, so the term is not
                // saved to history a second time.
                edtTxtSearch.setText(data.toString());
                setSearchContent(data.toString());
                // Reads the header's layout params, so it needs the header already attached by
                // onChildViewCreated.
                searchHeader.getLayoutParams().height = Util.dip2px(50f);
                search(data.toString());
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        // Two columns with 10dp transparent spacing between items.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10f), 2
        );

        // The true flag matches the one passed to saveSearchContent and clearSearchContent, so all
        // three use the same saved history.
        labelsViewHistory.setLabels(Util.getSearchContent(true));

        initSearch(edtTxtSearch);

        // Inflated without a parent and then handed to addHeaderView, which attaches it above the
        // result items.
        searchHeader = LayoutInflater.from(getActivity()).inflate(R.layout.search_result_hint, null);
        txtSearchTotalNum = (TextView) searchHeader.findViewById(R.id.txtSearchTotalNum);
        recyclerView.addHeaderView(searchHeader);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Pull-to-refresh reruns the current search term whatever isRefresh is.
        search(getSearchContent());
    }

    private void search(String content) {
        // With blank input no request is sent. The refresh spinner is stopped through post so the
        // call runs after the current UI work, and a warning toast is shown.
        if (!CNValidatorUtil.isValidString(content)) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(false);
                }
            });
            CNToast.warning("请输入搜索内容！");
            return;
        }
        showBarTxtLoading();
        // The page number comes from the recycler view's own paging state.
        request(getRequest().searchFarmGoods(content, recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                lltHistory.setVisibility(View.GONE);
                lltSearchContent.setVisibility(View.VISIBLE);
                closeBar();
                // Each successful search builds a new adapter from the response and does not
                // append to the old one.
                FarmHomePageInfo farmHomePageInfo = new Gson().fromJson(data, FarmHomePageInfo.class);
                goodsInfoList = farmHomePageInfo.getPopularProductArr();
                goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
                goodsGridAdp.bindToRecyclerView(recyclerView);
                goodsGridAdp.setEmptyView(Util.getEmptyViewOnlyTxt(getActivity(), R.string.empty_search_goods));
                goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The adapter position is reduced by two before indexing goodsInfoList, so
                        // a click at position 2 opens the first goods entry.
                        startActivity((Serializable) goodsInfoList.get(position - 2), FarmGoodsDetailActivity.class
                        );
                    }
                });
                recyclerView.setIAdapter(goodsGridAdp);
                txtSearchTotalNum.setText("共" + farmHomePageInfo.getGoodsCount() + "条结果");

                // Resets the paging state from the total goods count so later load-more calls
                // start after this first page.
                Util.judgePullRefreshStatusResetPage(recyclerView, farmHomePageInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        // No title bar is shown by the base class.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackSub:
                finish();
                break;
            case R.id.txtSearch:
                onSearch(edtTxtSearch.getText().toString().trim());
                break;
            case R.id.imgClearHistory:
                Util.clearSearchContent(true);
                // Clears the saved history and empties the labels shown on screen.
                labelsViewHistory.setLabels(new ArrayList());
                break;
        }
    }

    @Override
    public void onSearch(String search) {
        // Sets the result header height before a search, using the same 50dp as a label click.
        searchHeader.getLayoutParams().height = Util.dip2px(50f);
        setSearchContent(search);
        // Only a non-blank term is saved and searched; a blank one returns to the history view.
        if (CNValidatorUtil.isValidString(search)) {
            Util.saveSearchContent(search, true);
            search(search);
        } else {
            showHistory();
        }
    }

    @Override
    public void onSearchTextChanged(String search) {
        // Typing only reacts when the text becomes blank; non-blank text waits for the search
        // button.
        if (!CNValidatorUtil.isValidString(search)) {
            showHistory();
        }
    }

    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        lltSearchContent.setVisibility(View.GONE);
        labelsViewHistory.setLabels(Util.getSearchContent(true));
        // The adapter and list exist only after the first successful search, so before that only
        // the history labels change.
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
        // Appends to goodsInfoList and goodsGridAdp from the last successful search, which must
        // already have run.
        request(getRequest().searchFarmGoods(getSearchContent(), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                FarmHomePageInfo farmHomePageInfo = new Gson().fromJson(data, FarmHomePageInfo.class);
                goodsInfoList.addAll(farmHomePageInfo.getPopularProductArr());
                goodsGridAdp.notifyDataSetChanged();

                // Updates the paging state without resetting it, so the next load-more asks for
                // the following page.
                Util.judgePullRefreshStatus(recyclerView, farmHomePageInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }
}
