/*
 * Searches group-buy listings by keyword and shows the results in a paged pull-to-refresh list,
 * with a panel of earlier searches shown while the query is empty. The string extra in type picks
 * the listing: "0" uses getPurchList with SpellGroupAdp and SpellGroupDetailActivity, and any
 * other value uses getPurchListStair with LadderGroupAdp and LadderGroupDetailActivity. onSearch
 * records a non-empty query in HistoryUtil and calls search, which fetches the first page and
 * builds a new adapter around a new spellGroupInfoList. onLoadMore appends later pages to that
 * same list, so it relies on the list and adapter that search set up. onDestroy stops and releases
 * the ladder adapter.
 */
package com.galmenex.activity;

import android.util.Log;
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
import com.galmenex.adp.LadderGroupAdp;
import com.galmenex.adp.SpellGroupAdp;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.SpellGroupInfo;
import com.galmenex.common.HistoryUtil;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.Util;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchSpellGroupActivity extends BaseSearchActivity implements View.OnClickListener, OnAllListener {

    private EditText edtTxtSearch;
    private LinearLayout lltSearchContent;
    private IRecyclerView recyclerView;
    private View lltHistory;
    private LabelsView labelsViewHistory;
    private TextView txtSearchTotalNum;
    private SpellGroupAdp spellGroupAdp;
    private LadderGroupAdp ladderGroupAdp;
    /**
     * One result list shared by whichever adapter is active: it is replaced on each first-page
     * search, grown by onLoadMore and emptied in place by showHistory.
     */
    private List<SpellGroupInfo> spellGroupInfoList;
    private TextView searchTxt;
    private TextView search_result;
    /**
     * Read once in onBindChildViews; "0" selects the classic listing, and every other value, null
     * included, selects the ladder listing.
     */
    private String type;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void onBindChildViews() {
        // type must be set before the labels below are chosen and before any search runs, because
        // both branch on it.
        type= getStringExtra();
        edtTxtSearch = (EditText) findViewById(R.id.edtTxtSearch);
        edtTxtSearch.setHint("大家拼团都在搜盘锦大米");
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        labelsViewHistory = (LabelsView) findViewById(R.id.labelsViewHistory);
        lltHistory = findViewById(R.id.lltHistory);
        lltSearchContent = (LinearLayout) findViewById(R.id.lltSearchContent);
        txtSearchTotalNum = (TextView) findViewById(R.id.txtSearchTotalNum);
        searchTxt = (TextView) findViewById(R.id.search);
        search_result = (TextView) findViewById(R.id.search_result);
        // "0".equals(type) is false for null, so a missing extra falls through to the ladder
        // texts.
        if("0".equals(type)){
            search_result.setText("经典拼团搜索结果");
            searchTxt.setText("经典拼团历史搜索");
        }else{
            search_result.setText("阶梯拼团搜索结果");
            searchTxt.setText("阶梯拼团历史搜索");
        }
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        // 选择搜索内容
        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Fills the box and stores the label as the current search content, so refresh and
                // load-more reuse it; it searches directly without adding the label to history
                // again.
                edtTxtSearch.setText(data.toString());
                setSearchContent(data.toString());
                search(data.toString());
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // The history panel is filled from storage at startup, before any search.
        labelsViewHistory.setLabels(HistoryUtil.getInstance(this).getSearchHistory());
        initSearch(edtTxtSearch);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Refresh and reload both rerun a first-page search with the stored content, not the
        // current text in the box.
        search(getSearchContent());
    }

    private void search(String content) {
        // An empty or invalid query sends no request: it stops the refresh spinner, posted to the
        // view's queue, and shows a warning toast.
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
        showBar();
        if("0".equals(type)) {
            // getBeginPage asks for the first page; onLoadMore uses getCurrentPage instead.
            request(getRequest().getPurchList(content, recyclerView.getBeginPage()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    Log.e("搜索", data.toString());
                    // A successful search hides the history panel and shows the results panel.
                    lltHistory.setVisibility(View.GONE);
                    lltSearchContent.setVisibility(View.VISIBLE);

                    closeBar();

                    // The TypeToken keeps the generic element type so Gson builds SpellGroupInfo
                    // items rather than maps.
                    ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                    }.getType());
                    spellGroupInfoList = listDataInfo.getList();
                    // The adapter is rebuilt on every first-page search rather than updated, so
                    // the click listener below always indexes the newest list.
                    spellGroupAdp = new SpellGroupAdp(getActivity(), spellGroupInfoList,
                            Util.getEmptyViewOnlyTxt(getActivity(), R.string.empty_search_goods));
                    spellGroupAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The clicked position is shifted down by two before indexing the
                            // list, so position 2 opens the first item.
                            startActivity(spellGroupInfoList.get(position - 2).getId(), SpellGroupDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(spellGroupAdp);

                    txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");
                    txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");

                    Util.judgePullRefreshStatusResetPage(recyclerView, listDataInfo.getTotal());
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                    // On error the progress bar and the refresh indicator are closed, and the
                    // previously shown results stay.
                    closeBar();
                    recyclerView.setRefreshing(false);

                }
            });
        }else{
            request(getRequest().getPurchListStair(content,recyclerView.getBeginPage()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    Log.e("搜索",data.toString());
                    lltHistory.setVisibility(View.GONE);
                    lltSearchContent.setVisibility(View.VISIBLE);

                    closeBar();

                    ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                    }.getType());
                    spellGroupInfoList = listDataInfo.getList();
                    // The earlier ladder adapter is destroyed before it is replaced, so it is not
                    // left running alongside the new one.
                    if (ladderGroupAdp != null) {
                        ladderGroupAdp.destroy();
                    }
                    ladderGroupAdp = new LadderGroupAdp(getActivity(), spellGroupInfoList, Util.getEmptyViewOnlyTxt(getActivity(), R.string.empty_search_goods));
                    ladderGroupAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            startActivity(spellGroupInfoList.get(position-2).getId(), LadderGroupDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(ladderGroupAdp);

                    txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");
                    txtSearchTotalNum.setText("共" + listDataInfo.getTotal() + "条结果");

                    Util.judgePullRefreshStatusResetPage(recyclerView,listDataInfo.getTotal());
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                    recyclerView.setRefreshing(false);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the ladder adapter needs this cleanup; its timers are cancelled before it is
        // destroyed.
        if (ladderGroupAdp != null) {
            ladderGroupAdp.cancelAllTimers();
            ladderGroupAdp.destroy();
        }
    }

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
                // The text is trimmed first, so an input of spaces only becomes "" and shows the
                // history panel instead of searching.
                onSearch(edtTxtSearch.getText().toString().trim());
                break;

            case R.id.imgClearHistory:
                // Clears the stored history and empties the labels shown on screen.
                HistoryUtil.getInstance(this).deleteSearchHistory();
                labelsViewHistory.setLabels(new ArrayList<String>());
                break;

            default:
                break;
        }
    }

    @Override
    public void onSearch(String search) {
        // The content is stored even when it is empty, so a later refresh reaches search's
        // empty-query warning path.
        setSearchContent(search);
        if (CNValidatorUtil.isValidString(search)) {
            HistoryUtil.getInstance(this).addSearchHistory(search);
            search(search);
        } else {
            showHistory();
        }
    }

    @Override
    public void onSearchTextChanged(String search) {
        // Typing never starts a search; only clearing the text switches back to the history panel.
        if (!CNValidatorUtil.isValidString(search)) {
            showHistory();
        }
    }

    @Override
    public void onImgSearch(String url) {

    }

    /**
     * 显示搜索历史界面
     */
    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        lltSearchContent.setVisibility(View.GONE);
        labelsViewHistory.setLabels(HistoryUtil.getInstance(this).getSearchHistory());
        // The shared list is cleared in place and the active adapter notified, so old results are
        // gone when the results panel shows again; both are null before the first search, hence
        // the guard.
        if("0".equals(type)) {
            if (spellGroupAdp != null && spellGroupInfoList != null) {
                spellGroupInfoList.clear();
                spellGroupAdp.notifyDataSetChanged();
            }
        }else{
            if (ladderGroupAdp != null && spellGroupInfoList != null) {
                spellGroupInfoList.clear();
                ladderGroupAdp.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        onReloadData(false);
    }

    @Override
    public void onLoadMore() {
        if("0".equals(type)){
            // Asks for the current page with the stored content and appends the result, so the
            // list keeps every page loaded so far.
            request(getRequest().getPurchList(getSearchContent(),recyclerView.getCurrentPage()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                    }.getType());
                    spellGroupInfoList.addAll(listDataInfo.getList());
                    spellGroupAdp.notifyDataSetChanged();

                    // Unlike the first-page path, this helper gets the total without a page reset.
                    Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    recyclerView.setRefreshing(false);
                }
            });
        }else{
            request(getRequest().getPurchListStair(getSearchContent(),recyclerView.getCurrentPage()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {

                    ListDataInfo<SpellGroupInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<SpellGroupInfo>>() {
                    }.getType());
                    spellGroupInfoList.addAll(listDataInfo.getList());
                    ladderGroupAdp.notifyDataSetChanged();
                    Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    recyclerView.setRefreshing(false);
                }
            });
        }
    }
}
