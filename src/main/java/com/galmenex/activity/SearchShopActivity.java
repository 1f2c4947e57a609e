/*
 * Runs a shop search screen in which a text query from the edit box or a tapped history label
 * fetches shops into a vertical list with pull-to-refresh and load-more. search() loads the first
 * page and rebuilds the list and the adapter, while onLoadMore appends later pages to that same
 * list, so load-more relies on a first search having succeeded. Search history is read, saved and
 * cleared through Util with the flag false, which keeps it apart from the goods history. When the
 * query becomes empty, the history labels are reloaded and the current results list is emptied in
 * place.
 */
package com.galmenex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseSearchActivity;
import com.galmenex.R;
import com.galmenex.adp.ShopAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends BaseSearchActivity implements View.OnClickListener, OnAllListener {

    private IRecyclerView recyclerView;
    /**
     * Null until the first successful first-page search; each such search sets a new list.
     */
    private List<ShopInfo> shopInfoList;
    private ShopAdp shopAdp;
    private LabelsView labelsViewHistory;
    private EditText edtTxtSearch;
    private TextView txtSearchTotalNum;
    private LinearLayout lltSearchContent;
    private View lltHistory;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void onBindChildViews() {
        edtTxtSearch = (EditText) findViewById(R.id.edtTxtSearch);
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        labelsViewHistory = (LabelsView) findViewById(R.id.labelsViewHistory);
        lltHistory = findViewById(R.id.lltHistory);
        lltSearchContent = (LinearLayout) findViewById(R.id.lltSearchContent);
        // Here the total line sits in the layout itself rather than in a recycler header as on the
        // goods screen.
        txtSearchTotalNum = (TextView) findViewById(R.id.txtSearchTotalNum);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {

            @Override
            public void onLabelClick(TextView label, Object data, int position) { // lable点击
                edtTxtSearch.setText(data.toString());
                setSearchContent(data.toString());
                // A tapped label is searched directly and, unlike a submit through onSearch, is
                // not saved to history again.
                search(data.toString());
            }
        });

    }

    @Override
    protected void onChildViewCreated() {
        // Vertical list with a 10dp spacing.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent , Util.dip2px(10));
        // The false flag selects the shop history.
        labelsViewHistory.setLabels(Util.getSearchContent(false));
        initSearch(edtTxtSearch);
    }

    @Override
    protected void onReloadData(boolean canceled) {
        // Reruns the stored query from the first page.
        search(getSearchContent());
    }

    /**
     * 搜索店铺
     *
     * @param content
     */
    private void search(String content) {
        if (!CNValidatorUtil.isValidString(content)) {
            // With an empty query no request is made, so the refresh spinner is stopped; posting
            // defers the stop until the current call returns.
            recyclerView.post(new Runnable() {

                @Override
                public void run() {
                    recyclerView.setRefreshing(false);
                }
            });
            CNToast.warning("请输入搜索内容！");
        } else {
            showBar();
            // Always asks for the first page; onLoadMore requests the later ones.
            request(getRequest().searchShopList(content, recyclerView.getBeginPage()), new ResponseListener() {

                @Override
                public void onResponseSuccess(String response) {
                    lltHistory.setVisibility(View.GONE);
                    lltSearchContent.setVisibility(View.VISIBLE);
                    closeBar();
                    ListDataInfo<ShopInfo> listDataInfo = new Gson().fromJson(response, new TypeToken<ListDataInfo<ShopInfo>>() {
                    }.getType());
                    shopInfoList = listDataInfo.getList();
                    // The empty view goes to the adapter constructor, and a fresh adapter is built
                    // on each first-page search, which drops any earlier pages.
                    shopAdp = new ShopAdp(getActivity(), shopInfoList, Util.getEmptyViewOnlyTxt(getActivity(), R.string.empty_search_shop));
                    shopAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            startActivity(shopInfoList.get(position - 2).getId(), ShopDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(shopAdp);
                    txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");
                    txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");
                    // Resets paging from the total after a first page.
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

                // Clears the stored shop history, then empties the labels directly.
                Util.clearSearchContent(false);
                labelsViewHistory.setLabels(new ArrayList<String>());

                break;

        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onSearch(String search) {
        setSearchContent(search);
        // Only a valid query is saved to history and searched; otherwise the history panel
        // returns.
        if (CNValidatorUtil.isValidString(search)) {
            Util.saveSearchContent(search, false);
            search(search);
        } else { // 显示历史搜索
            showHistory();
        }
    }

    @Override
    public void onSearchTextChanged(String search) {
        // Clearing the box brings the history back, and typing starts no search.
        if (!CNValidatorUtil.isValidString(search)) {
            showHistory();
        }
    }

    @Override
    public void onImgSearch(String url) {

    }

    /**
     * 显示历史
     */
    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        lltSearchContent.setVisibility(View.GONE);
        labelsViewHistory.setLabels(Util.getSearchContent(false));
        // Both are null until a first search succeeds. After that, the list the adapter was built
        // on is cleared in place, so the list shows nothing.
        if (null != shopAdp && null != shopInfoList) {
            shopInfoList.clear();
            shopAdp.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        onReloadData(false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the recycler's current page with the stored query text.
        request(getRequest().searchShopList(getSearchContent(), recyclerView.getCurrentPage()), new ResponseListener() {

            @Override
            public void onResponseSuccess(String response) {
                ListDataInfo<ShopInfo> listDataInfo = new Gson()
                        .fromJson(response, new TypeToken<ListDataInfo<ShopInfo>>() {
                        }.getType());
                // Appends to the list the adapter holds, so shopInfoList and shopAdp must already
                // have been set by a successful first-page search.
                shopInfoList.addAll(listDataInfo.getList());
                shopAdp.notifyDataSetChanged();
                // Decides from the total whether more pages remain, without resetting the page
                // count.
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String error) {
                recyclerView.setRefreshing(false);
            }
        });
    }
}
