/*
 * Searches takeout goods by keyword, showing saved search history as tappable labels until a
 * search is made and then a paged list of results. A search can start from the search button, the
 * Enter key or a history label, and each goes through setSearchContent, which saves the term under
 * the orangeTake key, stores it in keyWords and runs a refresh load; unusable text returns to the
 * history view. Results come from onReloadData for the first page and onLoadMore for later ones,
 * both ending in setDataView, which switches to the results view and rebuilds or extends the
 * shared goods list. Every request sends the current keyWords, so pull to refresh repeats the last
 * search.
 */
package com.braneza.newxfxz.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.R;
import com.galmenex.util.Util;
import com.galmenex.view.ClearEditText;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.home.bean.OrangeSearchBean;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.shop.adp.FoodAdp;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class OrangeTakeoutSearchActivity extends BaseActivity implements View.OnClickListener, OnAllListener {
    private IRecyclerView recyclerView;
    private ImageView imgBackSub;
    private ClearEditText edtTxtSearch;
    private ImageView imgSearchGoods;
    private TextView txtSearch;
    private LinearLayout lltHistory;
    private ImageView imgClearHistory;
    private LabelsView labelsViewHistory;
    private LinearLayout lltSearchContent;
    private FoodAdp foodAdp;
    /**
     * Filled by setDataView and emptied by showHistory; the adapter reads this same list.
     */
    private List<ShopDetailInfo.InfoBean.FoodInfo> foodInfos;
    /**
     * The last search term that passed the validator; it stays null until the first search.
     */
    private String keyWords;

    private OrangeClassficationBean orangeClassficationBean;
    private int type;
    private ImageLoader imageLoader;

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackSub:
                finish();
                break;
            case R.id.txtSearch:
                setSearchContent(edtTxtSearch.getText().toString());
                break;
            case R.id.imgClearHistory:
                // Clears the saved history under the same orangeTake key used for saving and
                // loading, then empties the labels at once.
                Util.clearSearchContent("orangeTake");
                labelsViewHistory.setLabels(new ArrayList<String>());
                break;
        }
    }

    /**
     * Shows the history panel again, reloading its labels from storage, and empties the shown
     * results so old hits don't come back with the next results view.
     */
    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        lltSearchContent.setVisibility(View.GONE);
        labelsViewHistory.setLabels(Util.getSearchContent("orangeTake"));
        // Both are still null until the first search has returned.
        if (null != foodAdp && null != foodInfos) {
            foodInfos.clear();
            foodAdp.notifyDataSetChanged();
        }
    }


    @Override
    protected int onGetChildView() {
        return com.braneza.xfxz.R.layout.activity_orange_takeout_search;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(com.braneza.xfxz.R.id.recyclerView);
        imgBackSub = findViewById(R.id.imgBackSub);
        edtTxtSearch = findViewById(R.id.edtTxtSearch);
        imgSearchGoods = findViewById(R.id.imgSearchGoods);
        txtSearch = findViewById(R.id.txtSearch);
        lltHistory = findViewById(R.id.lltHistory);
        imgClearHistory = findViewById(R.id.imgClearHistory);
        labelsViewHistory = findViewById(R.id.labelsViewHistory);
        lltSearchContent = findViewById(R.id.lltSearchContent);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        imgClearHistory.setOnClickListener(this);
        imgBackSub.setOnClickListener(this);
        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The tapped term is copied into the box so the box matches what is searched.
                edtTxtSearch.setText(data.toString());
                setSearchContent(data.toString());
            }
        });
        txtSearch.setOnClickListener(this);
        edtTxtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // A key press reaches the listener as both down and up, so acting only on up runs
                // one search per Enter; returning true consumes that release.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            String search = edtTxtSearch.getText().toString();
                            setSearchContent(search);
                            flag = true;
                            break;
                    }
                }
                return flag;
            }
        });
    }

    private void setSearchContent(String search) {
        // Text the validator rejects, such as an empty box, shows the history instead of sending a
        // request.
        if (CNValidatorUtil.isValidString(search)) {
            Util.saveSearchContent(search, "orangeTake");
            keyWords = search;
            // Passing true skips the full-screen progress bar, and a failure only stops the
            // refresh indicator instead of showing the error view.
            onReloadData(true);
        } else {
            showHistory();
        }
    }

    @Override
    protected void onChildViewCreated() {
        imageLoader = new ImageLoader(this);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView,
                android.R.color.transparent, 0);
        // The screen opens in history mode and sends no request until a search is made.
        showHistory();
    }


    @Override
    protected void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                recyclerView.resetCurrentPage();
                // The search response carries no total, so only the page data is used.
                setDataView(recyclerView.getBeginPage(), data);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void requestCommentList(int page, ResponseListener responseListener) {
        // The same request as the list screen's, plus the keyword.
        request(getRequest().getOrangeSearch(page, getLongitude(), getLatitude(), keyWords), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // A failure leaves the shown results unchanged.
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void setDataView(int page, String data) {
        OrangeSearchBean orangeSearchBean = new Gson().fromJson(data, OrangeSearchBean.class);
        // Any successful response switches from the history panel to the results, even when it has
        // no goods.
        lltHistory.setVisibility(View.GONE);
        lltSearchContent.setVisibility(View.VISIBLE);
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            if (foodInfos != null) {
                foodInfos.clear();
            } else {
                foodInfos = new ArrayList<>();
            }
            foodInfos.addAll(orangeSearchBean.getTakeaway_goods());
            // The third argument is passed as null, and a new adapter is made for each first page
            // of a search.
            foodAdp = new FoodAdp(this, foodInfos, null);
            foodAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        // Headers come first here as on the shop list, so position 2 is goods
                        // index 0; the tap opens the detail of that goods' supplier shop, and any
                        // exception is ignored.
                        intent.putExtra("mShopId", foodInfos.get(position - 2).getSupplier_id());
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            recyclerView.setIAdapter(foodAdp);
        } else {
            // Later pages extend the list that the current adapter already holds.
            foodInfos.addAll(orangeSearchBean.getTakeaway_goods());
            foodAdp.notifyDataSetChanged();
        }
        // The search sends no total, so loading more stays on until a page comes back empty.
        Util.judgePullRefreshStatus(recyclerView, 0, orangeSearchBean.getTakeaway_goods().size());
    }
}
