/*
 * Shows a two-column grid of farm goods for one category received as a serializable extra, with
 * pull-to-refresh and paged loading. onReloadData loads the begin page for both the first load and
 * refreshes, replacing the list contents, while onLoadMore appends the next page; both reuse the
 * single goodsInfoList the adapter was built with. Tapping an item opens its detail, and tapping
 * its add button goes through the cart helpers of FarmBaseActivity, via the spec popup when the
 * goods has options.
 */
package com.braneza.newxfxz.home;

import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.FarmBaseActivity;
import com.braneza.newxfxz.home.adpter.GoodsGridAdp;
import com.braneza.newxfxz.home.bean.FarmClassificationInfo;
import com.braneza.newxfxz.home.bean.FarmHomePageInfo;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.braneza.newxfxz.shop.FarmGoodsDetailActivity;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.List;

//分类 商品列表
public class ClassificationFarmGoodsListActivity extends FarmBaseActivity implements OnAllListener, View.OnClickListener {

    private IRecyclerView recyclerView;

    /**
     * Created from the first response, then refilled in place, because the adapter keeps this same
     * list instance.
     */
    private List<FarmShopDetailInfo.GoodsInfo> goodsInfoList;
    private GoodsGridAdp goodsGridAdp;

    /**
     * Category passed in by the caller; its id selects the goods and its name becomes the title.
     */
    private FarmClassificationInfo farmClassificationInfo;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_classification_farm_goods_list;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        setClickToCartListener(findViewById(R.id.rltShoppingCart));

        farmClassificationInfo = (FarmClassificationInfo) getSerializableExtra();
        // Without a category there is nothing to load, so the screen closes.
        if (farmClassificationInfo == null) {
            finish();
        } else {
            // Content stays hidden until the first successful response calls isShowContent(true).
            isShowContent(false);
            setTitleTxt(farmClassificationInfo.getCat_name());
            showBackImgLeft();
            // Two columns with 10dp transparent spacing between items.
            CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(10), 2);
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // A refresh keeps its pull indicator instead of showing the loading bar.
        if (!isRefresh)
            showBarLoading();
        // Always asks for the begin page, so a refresh restarts paging from the start.
        request(getRequest().getFarmGoodsByClassification(farmClassificationInfo.getCat_id(), recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                FarmHomePageInfo farmHomePageInfo = new Gson().fromJson(data, FarmHomePageInfo.class);
                // The first load takes the parsed list itself; later loads clear and refill it so
                // the adapter's reference stays valid.
                if (goodsInfoList == null) {
                    goodsInfoList = farmHomePageInfo.getPopularProductArr();
                } else {
                    goodsInfoList.clear();
                    goodsInfoList.addAll(farmHomePageInfo.getPopularProductArr());
                }
                if (goodsGridAdp == null) {
                    goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
                    goodsGridAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.imgAddGoods:
                                    // Clicked positions run two ahead of the data index: position
                                    // 2 maps to goodsInfoList.get(0).
                                    final FarmShopDetailInfo.GoodsInfo farmGoodsInfo = goodsInfoList.get(position - 2);
                                    // Goods with options open the spec popup for one unit with
                                    // nothing preselected; when the choice is submitted, the
                                    // supplier id is passed as the shop id.
                                    if (farmGoodsInfo.hasSelectType()) {
                                        showBottomSpecPop(farmGoodsInfo.getGoods_id(), 1, null, null, null, new SelectFarmFoodSpecPop.OnSubmitListener() {
                                            @Override
                                            public void onSubmit(String goodsId, int num, String specId, String attributeId, String subsidizedId, boolean isAddCart) {
                                                addCart(farmGoodsInfo.getSupplier_id(), goodsId, num, specId, attributeId, subsidizedId);
                                            }
                                        });
                                    } else {
                                        // Goods without options add one unit straight away.
                                        addCartNoSpec(farmGoodsInfo.getGoods_id(), farmGoodsInfo.getSupplier_id());
                                    }
                                    break;
                            }
                        }
                    });
                    goodsGridAdp.bindToRecyclerView(recyclerView);
                    goodsGridAdp.setEmptyView(com.galmenex.R.layout.item_empty);
                    goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Same two-position offset as the add button: position 2 opens the
                            // detail of the first goods.
                            startActivity(goodsInfoList.get(position - 2), FarmGoodsDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(goodsGridAdp);
                } else {
                    // Later loads only notify, since the list was already refilled in place.
                    goodsGridAdp.notifyDataSetChanged();
                }
                // Passes the total goods count to Util, which sets the refresh and load-more
                // state; the ResetPage variant is the one used for this begin-page load.
                Util.judgePullRefreshStatusResetPage(recyclerView, farmHomePageInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // Only a failed first load swaps in the error screen; a failed refresh keeps the
                // goods already shown.
                if (!isRefresh)
                    isShowError(true);
                recyclerView.setRefreshing(false);
            }
        });
    }


    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page and appends it, relying on onReloadData having already created
        // goodsInfoList and goodsGridAdp.
        request(getRequest().getFarmGoodsByClassification(farmClassificationInfo.getCat_id(), recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                FarmHomePageInfo farmHomePageInfo = new Gson().fromJson(data, FarmHomePageInfo.class);
                goodsInfoList.addAll(farmHomePageInfo.getPopularProductArr());
                goodsGridAdp.notifyDataSetChanged();

                Util.judgePullRefreshStatus(recyclerView, farmHomePageInfo.getGoodsCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed page load only stops the indicator and leaves the list unchanged.
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.galmenex.R.id.edtTxtSearch://点击搜索框跳转搜索
                startActivity(FarmSearchActivity.class);
                break;
        }
    }

    @Override
    public TextView getCartNumTextView() {
        // The cart count view is looked up in this layout on every call.
        return (TextView) findViewById(R.id.txtCartNum);
    }
}
