/*
 * Shows a paged list of takeout foods for one of two promotion zones, chosen by the classification
 * bean passed in the launching intent. onChildViewCreated maps the bean's type to a request type,
 * sets up the vertical list and starts the first load. onReloadData and onLoadMore both go through
 * requestCommentList, which sends that type and the current location, and both pass the reply to
 * setDataView. A first-page reply refills foodInfos and creates FoodAdp once, and later pages
 * append to the same list. Tapping a food opens the detail page of its supplier.
 */
package com.braneza.newxfxz.home;

import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.galmenex.common.request.Status;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.shop.adp.FoodAdp;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeTakeoutSekillGoodActivity extends BaseActivity implements View.OnClickListener, OnAllListener {
    private IRecyclerView recyclerView;
    private ImageLoader imageLoader;
    private FoodAdp foodAdp;
    private OrangeClassficationBean orangeClassficationBean;
    private int type = 0;// 1外卖商品秒杀   2外卖商品团购

    /**
     * Backing list for the adapter; a first page clears and refills it in place rather than
     * reassigning it, and the click handler reads items from it by position.
     */
    private List<ShopDetailInfo.InfoBean.FoodInfo> foodInfos;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected int onGetChildView() {
        return R.layout.activity_orange_square_takeout_sekill;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        imageLoader = new ImageLoader(this);
        orangeClassficationBean = (OrangeClassficationBean) getSerializableExtra();
        showBackImgLeft();
        setStatusBarColor(R.color.orange_take_color);
        setToolBarColor(R.color.orange_take_color);
        setImgLeftBg(R.drawable.icon_back_white);
        setTitleTxtColor(com.galmenex.R.color.white);
        // Bean type 2 selects request type 1 and bean type 3 selects request type 2; any other
        // value leaves type at 0 and no title is set.
        if (orangeClassficationBean.getType() == 2) {
            type = 1;
            setTitleTxt("外卖商品秒杀专区");
        } else if (orangeClassficationBean.getType() == 3) {
            type = 2;
            setTitleTxt("外卖商品团购专区");
        }
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        onReloadData(false);

    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // A pull-to-refresh keeps the current list on screen, so the loading bar and the error
        // view are used only for a non-refresh load.
        if (!isRefresh) showBar();
        requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {

            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                recyclerView.resetCurrentPage();
                String count = "0";
                try {
                    // The total item count sits in a nested count object of the full reply; a
                    // JSONException leaves count at "0".
                    JSONObject json = new JSONObject(allData);
                    JSONObject object = Status.object(json, "count");
                    count = Status.text(object, "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                // A missing or non-numeric count leaves totalCount at 0.
                try {
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDataView(recyclerView.getBeginPage(), data, totalCount);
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
        // type is sent as text with the current longitude and latitude, and page selects which
        // slice of results the server returns.
        request(getRequest().getOrangeSquareTakeoutSekill(page, "" + type, getLongitude(), getLatitude()), responseListener);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page the list view currently tracks; setDataView then appends the result
        // because that page differs from the begin page.
        requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {

            @Override
            public void onDataSuccess(String data, String allData) {
                String count = "0";
                try {
                    JSONObject json = new JSONObject(allData);
                    JSONObject object = Status.object(json, "count");
                    count = Status.text(object, "count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int totalCount = 0;
                try {
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDataView(recyclerView.getCurrentPage(), data, totalCount);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On failure only the refresh indicator is stopped; the list and the page tracking
                // are left as they were.
                recyclerView.setRefreshing(false);
            }

        });

    }

    private void setDataView(int page, String data, int totalCount) {
        // data holds a JSON array of foods, which Gson reads into FoodInfo objects through the
        // TypeToken's generic list type.
        List<ShopDetailInfo.InfoBean.FoodInfo> listDataInfo = new Gson().fromJson(data,
                new TypeToken<List<ShopDetailInfo.InfoBean.FoodInfo>>() {
                }.getType());

        // A begin-page reply replaces the list and any other page appends, so the append branch
        // relies on foodInfos and foodAdp created by an earlier first-page reply.
        if (page == recyclerView.getBeginPage()) {
            recyclerView.resetCurrentPage();
            if (foodInfos != null) foodInfos.clear();
            else foodInfos = new ArrayList<>();
            foodInfos.addAll(listDataInfo);
            // The adapter and its click listener are built only once; later first pages just
            // notify it that the refilled list changed.
            if (foodAdp == null) {
                foodAdp = new FoodAdp(this, foodInfos, null);
                foodAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                            // The click position is reduced by two before it indexes foodInfos; if
                            // the result is out of range the exception is swallowed and nothing
                            // opens.
                            intent.putExtra("mShopId", foodInfos.get(position - 2).getSupplier_id());
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
                recyclerView.setIAdapter(foodAdp);
            } else {
                foodAdp.notifyDataSetChanged();
            }
        } else {
            foodInfos.addAll(listDataInfo);
            foodAdp.notifyDataSetChanged();
        }

        // Passes the loaded count and the server total to the shared helper, for example 20 loaded
        // against a total of 35, so it can set the list's pull-refresh state.
        Util.judgePullRefreshStatus(recyclerView, foodInfos.size(), totalCount);
    }
}
