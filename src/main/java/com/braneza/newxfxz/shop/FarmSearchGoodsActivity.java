/*
 * Searches the goods of one farm supplier and shows them in a two-column pull-to-refresh list. The
 * supplier comes from the launching intent, and every first-page query, whether submitted, typed
 * or refreshed, goes through search, which sends the search text, supplier id and user id and then
 * builds a new adapter over the returned list. Load-more requests later pages and appends them to
 * that same list, which the adapter shares. A sequence counter lets only the newest first-page
 * response update the screen, and an EventBus pay event closes the activity.
 */
package com.braneza.newxfxz.shop;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseSearchActivity;
import com.braneza.newxfxz.base.cn.PageInfo;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.shop.adp.FarmGoodsAdp;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FarmSearchGoodsActivity extends BaseSearchActivity implements View.OnClickListener, OnAllListener {

    private EditText edtTxtSearch;
    private IRecyclerView recyclerView;

    /**
     * Passed in as a serializable extra; its supplier id scopes every request and is copied onto a
     * goods item before its detail screen opens.
     */
    private FarmShopDetailInfo farmShopDetailInfo;
    private FarmGoodsAdp farmGoodsAdp;
    /**
     * Same list instance the adapter renders, so clearing or appending to it and notifying the
     * adapter changes what is shown without a new adapter.
     */
    private List<FarmShopDetailInfo.GoodsInfo> goodsInfoList;
    /**
     * Incremented once per issued first-page search; a response whose captured number no longer
     * matches was overtaken by a newer search and is ignored. For example, typing "ap" then "app"
     * issues 1 and 2, so a late reply for 1 is dropped.
     */
    private int searchSeq;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_search_goods;
    }

    @Override
    protected void onBindChildViews() {
        edtTxtSearch = (EditText) findViewById(R.id.edtTxtSearch);
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onChildViewCreated() {
        // Without the supplier nothing can be requested, so the screen closes at once and skips
        // event registration and search setup.
        farmShopDetailInfo = (FarmShopDetailInfo) getSerializableExtra();
        if (farmShopDetailInfo == null) {
            finish();
        } else {
            registEventBus();
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));
            initSearch(edtTxtSearch);
        }
    }

    @Override
    protected void onReloadData(boolean showDialog) {
        // Refresh reruns the first-page search with the current search text, without the loading
        // bar.
        search(getSearchContent(),false);
    }

    /**
     * Invalid text stops any pull-refresh spinner and shows a toast instead of requesting. Only
     * explicit searches (isTextChanged false) show the loading bar, so typing does not bring it
     * up.
     */
    private void search(String words,boolean isTextChanged){
        if(!CNValidatorUtil.isValidString(words)){
            recyclerView.setRefreshing(false);
            CNToast.info("请输入搜索内容！");
        }else{
            if(!isTextChanged){
                showBarTxtLoading();
            }
            final int seq = ++searchSeq;
            request(getRequest().getFarmGoodsList(words,recyclerView.getBeginPage(),
                    farmShopDetailInfo.getSupplier_id(), getCurrentUserId()), new ResponseListener() {
                @Override
                public void onDataSuccess(String o,String allData) {
                    if (seq != searchSeq) {
                        return;
                    }
                    closeBar();
                    recyclerView.setVisibility(View.VISIBLE);
                    // Paging restarts with each fresh first page; onLoadMore later reads the
                    // current page from this same view.
                    recyclerView.resetCurrentPage();
                    isShowContent(true);
                    Gson gson = new Gson();
                    PageInfo<FarmShopDetailInfo.GoodsInfo> pageInfo = gson.fromJson(o,new TypeToken<PageInfo<FarmShopDetailInfo.GoodsInfo>>(){}.getType());
                    // Empty result uses a linear layout so the empty view spans the full width
                    if(!CNValidatorUtil.isValidList(pageInfo.getGoodsInfo())){
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }else{
                        // A non-empty result switches back to the two-column grid only when the
                        // linear empty layout or no layout is set; an existing grid is kept.
                        if(recyclerView.getLayoutManager() == null || recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
                        }
                    }
                    goodsInfoList = pageInfo.getGoodsInfo();
                    farmGoodsAdp = new FarmGoodsAdp(getActivity(),goodsInfoList);
                    farmGoodsAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Adapter positions are offset by the two IRecyclerView header rows
                            FarmShopDetailInfo.GoodsInfo goodsInfo = goodsInfoList.get(position - 2);
                            // The detail screen gets the supplier id on the goods object itself,
                            // so it is set just before launching.
                            goodsInfo.setSupplier_id(farmShopDetailInfo.getSupplier_id());
                            startActivity(goodsInfo, FarmGoodsDetailActivity.class);
                        }
                    });
                    farmGoodsAdp.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.item_empty,null));
                    recyclerView.setIAdapter(farmGoodsAdp);
                    // Passes the total goods count so the helper can set the list's refresh and
                    // load-more state.
                    Util.judgePullRefreshStatus(recyclerView, pageInfo.getGoodsCount());
                }

                @Override
                public void onNetError(int errorCode, String message) {
                    // On failure the current list is left as it was; only the loading bar and
                    // spinner are cleared.
                    closeBar();
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBackSub:
                finish();
                break;
            case R.id.txtSearch:
                search(edtTxtSearch.getText().toString().trim(),false);
                break;
        }
    }

    @Override
    public void onSearch(String search) {
        search(search,false);
    }

    @Override
    public void onSearchTextChanged(String search) {
        // Clearing the text hides the list and empties it in place, but only after a search has
        // created the adapter and list; non-empty text searches on each change.
        if(CNValidatorUtil.isValidString(search)){
            search(search,true);
        }else{
            if(farmGoodsAdp != null && goodsInfoList != null){
                recyclerView.setVisibility(View.GONE);
                goodsInfoList.clear();
                farmGoodsAdp.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onRefresh() {
        onReloadData(false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the view's current page with the same text and supplier, relying on the list
        // and adapter built by an earlier first-page search.
        request(getRequest().getFarmGoodsList(getSearchContent(),
                recyclerView.getCurrentPage(),farmShopDetailInfo.getSupplier_id(), getCurrentUserId()
        ), new ResponseListener() {
            @Override
            public void onDataSuccess(String o,String allData) {
                Gson gson = new Gson();
                PageInfo<FarmShopDetailInfo.GoodsInfo> pageInfo = gson.fromJson(o,new TypeToken<PageInfo<FarmShopDetailInfo.GoodsInfo>>(){}.getType());
                // Added to the list the adapter already holds, so notifying it is enough to show
                // the new page.
                goodsInfoList.addAll(pageInfo.getGoodsInfo());
                farmGoodsAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView,pageInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String message) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * EventBus
     */
    @Subscribe
    public void onCommonEvent(MessageEvent messageEvent){
        // Message types other than FOOD_TO_PAY_EVENT are ignored here.
        switch (messageEvent.getMessageType()){
            case BaseEventBusTypes.FOOD_TO_PAY_EVENT:
                finish();
                break;
        }
    }
}
