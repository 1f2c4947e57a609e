/*
 * Searches farm goods by keyword and shows them in a two-column IRecyclerView, switching between a
 * history panel and a results panel. A keyword comes from the search button, an Enter key-up, or a
 * tapped history label. setSearchContent saves valid text to the "orangeFarm" history and reloads
 * page one; invalid text brings back the history. onReloadData and onLoadMore share
 * requestCommentList and pass results to setDataView. On the begin page, setDataView refills
 * goodsInfoList in place and creates the adapter once; on any later page it appends.
 */
package com.braneza.newxfxz.home;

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
import com.braneza.newxfxz.home.adpter.FarmGoodsNewAdp;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.home.bean.OrangeSearchBean;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class OrangeFarmSearchActivity extends BaseActivity implements View.OnClickListener, OnAllListener {
    private IRecyclerView recyclerView;
    private ImageView imgBackSub, imgSearchGoods, imgClearHistory;
    private ClearEditText edtTxtSearch;
    private TextView txtSearch;
    private ImageLoader imageLoader;
    private OrangeClassficationBean orangeClassficationBean;
    private LinearLayout lltHistory, lltSearchContent;
    private LabelsView labelsViewHistory;
    private int type;
    private FarmGoodsNewAdp goodsGridAdp;
    /**
     * The last accepted keyword, read by every page request. showHistory leaves it unchanged.
     */
    private String keyWords;
    /**
     * Created once and then cleared and refilled, so the adapter built over it sees new rows after
     * notifyDataSetChanged.
     */
    private List<FarmGoodsInfo> goodsInfoList;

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
                // Clears the stored history and empties the labels at once, without waiting for
                // showHistory.
                Util.clearSearchContent("orangeFarm");
                labelsViewHistory.setLabels(new ArrayList<String>());
                break;
        }
    }


    private void showHistory() {
        lltHistory.setVisibility(View.VISIBLE);
        lltSearchContent.setVisibility(View.GONE);
        labelsViewHistory.setLabels(Util.getSearchContent("orangeFarm"));

        // Going back to history empties the results, so a later search never shows old rows.
        if (goodsGridAdp != null && goodsInfoList != null) {
            goodsInfoList.clear();
            goodsGridAdp.notifyDataSetChanged();
        }
    }

    @Override
    protected int onGetChildView() {
        // The layout and recyclerView id come from com.braneza.xfxz.R, while the other view ids
        // use the imported com.galmenex.R.
        return com.braneza.xfxz.R.layout.activity_orange_takeout_search;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);

        imgBackSub = (ImageView) findViewById(R.id.imgBackSub);
        edtTxtSearch = (ClearEditText) findViewById(R.id.edtTxtSearch);
        imgSearchGoods = (ImageView) findViewById(R.id.imgSearchGoods);
        txtSearch = (TextView) findViewById(R.id.txtSearch);

        lltHistory = (LinearLayout) findViewById(R.id.lltHistory);
        imgClearHistory = (ImageView) findViewById(R.id.imgClearHistory);
        labelsViewHistory = (LabelsView) findViewById(R.id.labelsViewHistory);
        lltSearchContent = (LinearLayout) findViewById(R.id.lltSearchContent);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        imgClearHistory.setOnClickListener(this);
        imgBackSub.setOnClickListener(this);
        // Tapping a label fills the box and searches, which also saves the label to history again.
        labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                edtTxtSearch.setText(data.toString());
                setSearchContent(data.toString());
            }
        });
        txtSearch.setOnClickListener(this);
        edtTxtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean dealt = false;
                // Only the key-up of Enter is handled and consumed. Every other event returns
                // false and passes on to the edit text.
                switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:

                                String search = edtTxtSearch.getText().toString();

                                setSearchContent(search);
                                dealt = true;
                                break;
                        }
                        break;
                }
                return dealt;
            }
        });

    }

    private void setSearchContent(String search) {
        // Valid text is saved, becomes keyWords and reloads with isRefresh true. Empty or invalid
        // text, for example "", shows history instead.
        if (CNValidatorUtil.isValidString(search)) {
            Util.saveSearchContent(search, "orangeFarm");
            keyWords = search;
            onReloadData(true);
        } else {
            showHistory();
        }
    }

    @Override
    protected void onChildViewCreated() {
        imageLoader = new ImageLoader(this);
        // dip2px comes from the braneza Util, written out in full because the imported Util is the
        // galmenex one.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent,
                com.braneza.newxfxz.utils.Util.dip2px(10), 2);
        // The screen opens on the history panel.
        showHistory();
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // Every call in this class passes true, so the bar appears only when onReloadData is
        // called with false.
        if (!isRefresh) {
            showBar();
        }

        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                recyclerView.resetCurrentPage();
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
        // Longitude and latitude come from getLongitude() and getLatitude(); keyWords is whatever
        // setSearchContent last stored.
        request(getRequest().getOrangeSearch(page, getLongitude(), getLatitude(), keyWords), responseListener);
    }


    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // The page is passed on to setDataView, which appends here only because the current page
        // differs from the begin page.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                setDataView(recyclerView.getCurrentPage(), data);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    private void setDataView(int page, String data) {
        // The results panel replaces history only after a successful response, so a failed search
        // leaves history showing.
        OrangeSearchBean orangeSearchBean = new Gson().fromJson(data, OrangeSearchBean.class);
        lltHistory.setVisibility(View.GONE);
        lltSearchContent.setVisibility(View.VISIBLE);
        // On the begin page the list is cleared or created and then refilled. The adapter is built
        // only the first time; later it is just notified, because it holds the same list.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            if (goodsInfoList != null) {
                goodsInfoList.clear();
            } else {
                goodsInfoList = new ArrayList<>();
            }
            goodsInfoList.addAll(orangeSearchBean.getAgricubusiness_goods());
            if (goodsGridAdp == null) {
                goodsGridAdp = new FarmGoodsNewAdp(this, goodsInfoList);
                goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            // the adapter position includes the two header views of IRecyclerView
                            startActivity(goodsInfoList.get(position - 2).getGoods_id(),
                                    FarmGoodsDetailNewActivity.class);
                        } catch (Exception ex) {

                        }
                    }
                });

                recyclerView.setIAdapter(goodsGridAdp);
            } else {
                goodsGridAdp.notifyDataSetChanged();
            }
        } else {

            // This append branch needs goodsInfoList and goodsGridAdp from an earlier begin-page
            // load.
            goodsInfoList.addAll(orangeSearchBean.getAgricubusiness_goods());
            goodsGridAdp.notifyDataSetChanged();

        }
        // The search sends no total, so loading more stays on until a page comes back empty.
        Util.judgePullRefreshStatus(recyclerView, 0, orangeSearchBean.getAgricubusiness_goods().size());
    }
}
