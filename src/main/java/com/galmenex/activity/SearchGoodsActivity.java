/*
 * Drives a goods search screen that runs either a text query or a query by image URL and shows the
 * results in a grid with pull-to-refresh and load-more. Text comes from the edit box or a tapped
 * history label, and an image URL arrives through the onImgSearch override. The searchUrl field
 * picks the mode: null means text and non-null means image, and onReloadData, onRefresh and
 * onLoadMore all branch on it. A first-page request rebuilds the list and the adapter and resets
 * paging, while a load-more request appends to that same list, so a first page must have loaded
 * before later pages can. When the query becomes empty, the history panel replaces the results and
 * the current list is emptied in place.
 */
package com.galmenex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.shape_imgview.CustomShapeImageView;
import com.galmenex.BaseSearchActivity;
import com.galmenex.R;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseSearchActivity implements View.OnClickListener, OnAllListener {

    private IRecyclerView recyclerView;
    private List<GoodsInfo> goodsInfoList;
    private GoodsGridAdp goodsGridAdp;
    private LabelsView labelsViewHistory;
    private EditText edtTxtSearch;
    private TextView txtSearchTotalNum;
    private ImageView imgSearchGoods;
    private CustomShapeImageView imgGoods;
    private View lltHistory, lltSearchContent, searchHeader;
    private int scrollY;
    /**
     * Every text-search entry point sets this back to null, so it is non-null only while the
     * results come from an image search.
     */
    private String searchUrl; // 用于以图搜索，加载更多
    private ImageLoader imageLoader;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_search_goods_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        edtTxtSearch = (EditText) findViewById(R.id.edtTxtSearch);
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        labelsViewHistory = (LabelsView) findViewById(R.id.labelsViewHistory);
        lltHistory = findViewById(R.id.lltHistory);
        lltSearchContent = findViewById(R.id.lltSearchContent);
        imgSearchGoods = (ImageView) findViewById(R.id.imgSearchGoods);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {

            @Override
            public void onLabelClick(TextView label, Object data, int position) { // lable点击
                edtTxtSearch.setText(data.toString());
                setSearchContent(data.toString());
                imgGoods.setVisibility(View.GONE);
                // Text results show no image in the header, so its height is fixed at 50dp here;
                // onImgSearch switches it to WRAP_CONTENT to fit the image.
                searchHeader.getLayoutParams().height = Util.dip2px(50.0f);
                // Clearing the URL puts reload and load-more back on the text branch. Unlike
                // onSearch, a tapped label is not saved to history again.
                searchUrl = null;
                search(data.toString());
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        // Sets up the grid with a 10dp spacing and a span of 2.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent , Util.dip2px(10), 2);
        // The true flag selects the goods history in every Util history call in this class; the
        // shop screen passes false for its own history.
        labelsViewHistory.setLabels(Util.getSearchContent(true));
        initSearch(edtTxtSearch);

        // 搜索头
        searchHeader = LayoutInflater.from(getActivity()).inflate(R.layout.search_result_hint_galmenex, null);
        txtSearchTotalNum = (TextView) searchHeader.findViewById(R.id.txtSearchTotalNum);
        imgGoods = (CustomShapeImageView) searchHeader.findViewById(R.id.imgGoods);
        recyclerView.addHeaderView(searchHeader);
        imageLoader = new ImageLoader(this);
    }

    @Override
    protected void onReloadData(boolean canceled) {
        // Repeats the last search in its current mode, starting from the first page.
        if (searchUrl == null) {
            search(getSearchContent());
        } else {
            onImgSearch(searchUrl);
        }
    }

    /**
     * 搜索商品
     *
     * @param content
     */
    private void search(String content) {
        if (!CNValidatorUtil.isValidString(content)) {
            // With an empty query no request is made, so the refresh spinner is stopped here; the
            // stop is posted to the view's queue so it runs after the current call returns.
            recyclerView.post(new Runnable() {

                @Override
                public void run() {
                    recyclerView.setRefreshing(false);
                }
            });
            CNToast.warning("请输入搜索内容！");
        } else {
            showBar();
            // Always asks for the first page; onLoadMore requests the later pages.
            request(getRequest().searchGoodsList(content, recyclerView.getBeginPage()), new ResponseListener() {

                @Override
                public void onResponseSuccess(String response) {
                    lltHistory.setVisibility(View.GONE);
                    lltSearchContent.setVisibility(View.VISIBLE);
                    closeBar();
                    ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(response, new TypeToken<ListDataInfo<GoodsInfo>>() {
                    }.getType());
                    // Replaces the list and the adapter outright, so earlier results and any pages
                    // already loaded are dropped.
                    goodsInfoList = listDataInfo.getList();
                    goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
                    goodsGridAdp.bindToRecyclerView(recyclerView);
                    goodsGridAdp.setEmptyView(Util.getEmptyViewOnlyTxt(getActivity(), R.string.empty_search_goods));
                    goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(goodsGridAdp);
                    // For a total of 37 this reads 共37条结果.
                    txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");
                    // After a first page, paging is reset from the total; the load-more paths call
                    // judgePullRefreshStatus instead.
                    Util.judgePullRefreshStatusResetPage(recyclerView, listDataInfo.getTotal());
                }

                @Override
                public void onResponseError(int errorCode, String error) {
                    closeBar();
                    // On failure the old results stay on screen and only the spinners stop.
                    recyclerView.setRefreshing(false);
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgBackSub:

                finish();

                break;

            case R.id.txtSearch:
                // Leading and trailing spaces are trimmed before the query is checked and saved.
                onSearch(edtTxtSearch.getText().toString().trim());

                break;

            case R.id.imgClearHistory:

                // Clears the stored goods history, then empties the labels directly instead of
                // reading the history back.
                Util.clearSearchContent(true);
                labelsViewHistory.setLabels(new ArrayList<String>());

                break;

            case R.id.imgSearchGoods:

                Util.hideSoftInput(getActivity(), edtTxtSearch);
                showSelectImgPop();

                break;

        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onSearch(String search) {
        // Any submit leaves image mode: it hides the header image, fixes the header height and
        // clears searchUrl. Only a valid query is saved to history and searched; otherwise the
        // history panel is shown.
        imgGoods.setVisibility(View.GONE);
        searchHeader.getLayoutParams().height = Util.dip2px(50.0f);
        setSearchContent(search);
        searchUrl = null;
        if (CNValidatorUtil.isValidString(search)) {
            Util.saveSearchContent(search, true);
            search(search);
        } else { // 显示历史搜索
            showHistory();
        }
    }

    @Override
    public void onSearchTextChanged(String search) {
        // The image-search button is offered only while the box is empty, and clearing the text
        // also brings the history back.
        if (CNValidatorUtil.isValidString(search)) {
            imgSearchGoods.setVisibility(View.GONE);
        } else {
            imgSearchGoods.setVisibility(View.VISIBLE);
            showHistory();
        }
    }

    @Override
    public void onImgSearch(String url) {
        // Switches to image mode. The header grows to fit the loaded image, and searchUrl is kept
        // so that refresh and load-more repeat this image query.
        imgGoods.setVisibility(View.VISIBLE);
        imageLoader.load(imgGoods, url);
        searchHeader.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        searchUrl = url;
        showBar();
        // Starts from the first page, like search(), and rebuilds the list and the adapter on
        // success.
        request(getRequest().searchGoodsByImg(searchUrl, recyclerView.getBeginPage()), new ResponseListener() {

            @Override
            public void onResponseSuccess(String response) {
                lltHistory.setVisibility(View.GONE);
                lltSearchContent.setVisibility(View.VISIBLE);
                closeBar();
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(response, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                goodsInfoList = listDataInfo.getList();
                goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
                goodsGridAdp.bindToRecyclerView(recyclerView);
                goodsGridAdp.setEmptyView(Util.getEmptyViewOnlyTxt(getActivity(), R.string.empty_search_goods));
                goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                    }
                });
                recyclerView.setIAdapter(goodsGridAdp);
                txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");
                Util.judgePullRefreshStatusResetPage(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String error) {
                closeBar();
                recyclerView.setRefreshing(false);
            }

        });
    }

    /**
     * 显示历史
     */
    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        lltSearchContent.setVisibility(View.GONE);
        labelsViewHistory.setLabels(Util.getSearchContent(true));
        // Both are null until a first search succeeds. After that, the list the adapter was built
        // on is cleared in place, so the grid shows nothing.
        if (null != goodsGridAdp && null != goodsInfoList) {
            goodsInfoList.clear();
            goodsGridAdp.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current mode from the first page.
        onReloadData(false);
    }

    @Override
    public void onLoadMore() {
        // Image mode pages through imgSearchLoadMore, and text mode repeats the stored query text.
        if (searchUrl == null) {
            request(getRequest().searchGoodsList(getSearchContent(), recyclerView.getCurrentPage()), new ResponseListener() {

                @Override
                public void onResponseSuccess(String response) {
                    ListDataInfo<GoodsInfo> listDataInfo = new Gson()
                            .fromJson(response, new TypeToken<ListDataInfo<GoodsInfo>>() {
                            }.getType());
                    // Appends to the list the adapter was built on, so this needs an earlier
                    // successful first-page search to have set goodsInfoList and goodsGridAdp.
                    goodsInfoList.addAll(listDataInfo.getList());
                    goodsGridAdp.notifyDataSetChanged();
                    // Decides from the total whether more pages remain, without resetting the page
                    // count.
                    Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
                }

                @Override
                public void onResponseError(int errorCode, String error) {
                    recyclerView.setRefreshing(false);
                }
            });
        } else {
            imgSearchLoadMore();
        }
    }

    /**
     * 以图搜索加载更多
     */
    private void imgSearchLoadMore() {
        // Like the text branch, this asks for the recycler's current page.
        request(getRequest().searchGoodsByImg(searchUrl, recyclerView.getCurrentPage()), new ResponseListener() {

            @Override
            public void onResponseSuccess(String response) {
                // Unlike the text load-more, this also shows the results panel again, closes the
                // progress bar and rewrites the total text.
                lltHistory.setVisibility(View.GONE);
                lltSearchContent.setVisibility(View.VISIBLE);
                closeBar();
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(response, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                goodsInfoList.addAll(listDataInfo.getList());
                goodsGridAdp.notifyDataSetChanged();
                txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String error) {
                closeBar();
                recyclerView.setRefreshing(false);
            }

        });
    }

}
