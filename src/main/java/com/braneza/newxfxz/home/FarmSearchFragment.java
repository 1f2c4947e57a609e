/*
 * Shows one paged list of farm search results for a given type and keeps a cart summary bar
 * (price, notice, item count) in step with the server. Each time the fragment becomes visible, it
 * reads the query from its host `FarmSearchActivity` and reloads the first page. That reload
 * builds a fresh adapter, wires item clicks to detail screens or to the host's add-to-cart and
 * spec popup, and then refetches the cart summary. `loadMore` appends later pages to the same
 * backing list. Cart changes from elsewhere arrive as `CAR_EVENT` through EventBus once it is
 * registered in `onChildViewCreated`. `dataList` and `farmCartInfo` feed a separate cart-selection
 * path.
 */
package com.braneza.newxfxz.home;

import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.home.adpter.FarmSearchAdp;
import com.braneza.newxfxz.home.bean.FarmSearchBean;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.bean.FarmCartInfo;
import com.braneza.newxfxz.shop.bean.FarmCartSelectInfo;
import com.braneza.newxfxz.shop.bean.FarmHomeCartInfo;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FarmSearchFragment extends BaseFragment {
    /**
     * Source for `prepareDataList`, which reads both its check total and its shop list, so it must
     * be set before that call.
     */
    FarmCartInfo farmCartInfo;
    private IRecyclerView recyclerView;

    TextView price;
    TextView notice;
    TextView num;

    /**
     * Query sent with every page request; `search` replaces it and `loadMore` reuses it, so
     * appended pages match the first page.
     */
    private String searchContent = "";
    /**
     * Set only by `getInstance`; it is sent with each search request and passed to the adapter.
     */
    private String type;

    //搜素列表
    private FarmSearchAdp farmSearchAdp;
    /**
     * Backing list shared with the adapter: `loadMore` appends to it, and both click handlers
     * index into it.
     */
    private List<FarmSearchBean.ListBean> farmSearchInfoList;
    /**
     * Response of the last first-page load; `loadMore` reads its `not_exists_id`, so it relies on
     * a first page having loaded.
     */
    private FarmSearchBean farmSearchBean;
    /**
     * Flat mixed list built by `prepareDataList`: each shop entry, then its goods rows, then its
     * total when present. `selectGoodsAll` scans it for goods rows.
     */
    private List<MultiItemEntity> dataList;

    /**
     * Delivered only while registered through `registEventBus`; `CAR_EVENT` refetches the summary
     * bar, and other message types are ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.CAR_EVENT:  //更新购物车
                getCarInfo();
                break;
        }
    }

    /**
     * Groups the goods rows of `dataList` by supplier into one `FarmCartSelectInfo` each, holding
     * their hash keys, and sends the batch as selected ("1") or unselected ("0"). For example,
     * goods A and B from supplier 7 and C from supplier 9 give two entries, 7:[hA,hB] and 9:[hC].
     * When `dataList` is not a valid list, nothing is sent.
     */
    private void selectGoodsAll(final boolean isSelect) {
        if (CNValidatorUtil.isValidList(dataList)) {
            final List<FarmCartInfo.FarmCartGoodsInfo> farmCartGoodsInfoList = new ArrayList<>();
            for (MultiItemEntity multiItemEntity : dataList) {
                if (multiItemEntity instanceof FarmCartInfo.FarmCartGoodsInfo) {
                    farmCartGoodsInfoList.add((FarmCartInfo.FarmCartGoodsInfo) multiItemEntity);
                }
            }
            final List<FarmCartSelectInfo> farmCartSelectInfoList = new ArrayList<>();
            final String select = isSelect ? "1" : "0";
            for (FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo : farmCartGoodsInfoList) {
                FarmCartSelectInfo farmCartSelectInfo = null;
                // Linear lookup of an existing group for this supplier, so each supplier appears
                // once in the payload.
                for (FarmCartSelectInfo farmCartSelectInfoTemp : farmCartSelectInfoList) {
                    if (farmCartSelectInfoTemp.getSupplier_id().equals(farmCartGoodsInfo.getFarmCartItem().getSupplier_id())) {
                        farmCartSelectInfo = farmCartSelectInfoTemp;
                        break;
                    }
                }
                if (farmCartSelectInfo == null) {
                    farmCartSelectInfo = new FarmCartSelectInfo(farmCartGoodsInfo.getFarmCartItem().getSupplier_id(), new ArrayList<String>());
                    farmCartSelectInfoList.add(farmCartSelectInfo);
                }
                farmCartSelectInfo.getHash_key().add(farmCartGoodsInfo.getHashKey());
            }
            showBarTxtLoading();
            // The same JSON goes in `cartInfo` when selecting and in `operation` when unselecting;
            // the other argument stays null.
            String cartInfo = null, operation = null;
            if (isSelect) {
                cartInfo = new Gson().toJson(farmCartSelectInfoList);
            } else {
                operation = new Gson().toJson(farmCartSelectInfoList);
            }
            request(getRequest().selectCart(getUserId(), getDeviceId(), cartInfo, operation, select), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    Util.log("data:" + data);
                    closeBar();
                    FarmCartInfo farmCartInfo = new Gson().fromJson(data, FarmCartInfo.class);
                    final FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal = farmCartInfo.getCheck_total();
                    // Local checked flags change only after the server answers with success; on a
                    // network error they keep their old values.
                    for (FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo : farmCartGoodsInfoList) {
                        farmCartGoodsInfo.setIs_checked(select);
                    }
                    setBottomView(farmCartCheckTotal);
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * Rebuilds `dataList` in place when it already exists, keeping the same list instance, in the
     * order shop, its goods, then its total.
     */
    private void prepareDataList() {
        FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal = farmCartInfo.getCheck_total();
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        if (CNValidatorUtil.isValidList(farmCartInfo.getInfo())) {
            for (FarmCartInfo.FarmCartItem farmCartItem : farmCartInfo.getInfo()) {
                dataList.add(farmCartItem);
                for (int i = 0; i < farmCartItem.getGood_list().size(); i++) {
                    FarmCartInfo.FarmCartGoodsInfo goodsInfo = farmCartItem.getGood_list().get(i);
                    // Only the last goods row of each shop is flagged as bottom; with 3 goods,
                    // index 2 is true and 0 and 1 are false.
                    if (i == farmCartItem.getGood_list().size() - 1) {
                        goodsInfo.setBottom(true);
                    } else {
                        goodsInfo.setBottom(false);
                    }
                    goodsInfo.setFarmCartItem(farmCartItem);

                    // Copies the message of the activity entry whose supplier id matches this
                    // shop. Entries with a null supplier id are skipped, and if several match, the
                    // last one wins.
                    for (FarmCartInfo.ShopActivityInfo shopActivityInfo : farmCartCheckTotal.getInfo()) {
                        if (shopActivityInfo.getSupplier_id() != null && shopActivityInfo.getSupplier_id().equals(farmCartItem.getSupplier_id())) {
                            goodsInfo.setActivityShow(shopActivityInfo.getMessage());
                        }
                    }

                    dataList.add(goodsInfo);
                }
                if (farmCartItem.getTotal() != null) {
                    dataList.add(farmCartItem.getTotal());
                }
            }
        }
    }

    /**
     * Returns without a request when `isLogin(false)` fails. On success it fills price with a "￥"
     * prefix and the notice text, and shows the count badge.
     */
    public void getCarInfo() {
        if (!isLogin(false)) {
            return;
        }
        String userId = getUserId();
        String uuid = Util.getDeviceId(getActivity());
        String lng = SpUtils.getStr("longitude");
        String lat = SpUtils.getStr("latitude");
        request(getRequest().getHomeCartInfo(userId, uuid),
                new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        FarmHomeCartInfo farmHomeCartInfo = new Gson().fromJson(data, FarmHomeCartInfo.class);
                        price.setText("￥" + farmHomeCartInfo.getCheck_total().getGoodsTotal());
                        notice.setText(farmHomeCartInfo.getCheck_total().getFullOfInformation());
                        // A count of 1 or more shows the badge with that number; 0 or less hides
                        // it.
                        if (farmHomeCartInfo.getCheck_total().getCheck_num() > 0) {
                            num.setText(farmHomeCartInfo.getCheck_total().getCheck_num() + "");
                            num.setVisibility(View.VISIBLE);
                        } else {
                            num.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        closeBar();
                    }
                });
    }

    /**
     * Updates only price and notice; the count badge keeps its previous state.
     */
    public void setBottomView(FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal) {
        price.setText("￥" + farmCartCheckTotal.getGoodsTotal());
        notice.setText(farmCartCheckTotal.getFullOfInformation());

    }

    /**
     * `type` is assigned straight to the new instance's field.
     */
    public static FarmSearchFragment getInstance(String type) {
        FarmSearchFragment homeSearchFragment = new FarmSearchFragment();
        homeSearchFragment.type = type;
        return homeSearchFragment;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_home_search;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);

        price =  findViewById(com.galmenex.R.id.price);
        notice = findViewById(com.galmenex.R.id.notice);
        num = findViewById(com.galmenex.R.id.num);
    }

    @Override
    protected void onBindChildListeners() {
        // Pull-to-refresh reloads the first page without the full-screen loader; scrolling to the
        // end appends the next page.
        recyclerView.setOnAllListener(new OnAllListener() {
            @Override
            public void onRefresh() {
                onReloadData(true);
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // Posts `ENTER_FARM_CAR_EVENT` as sticky before finishing, so a subscriber that registers
        // later in `FarmHomeActivity` still receives it.
        findViewById(com.galmenex.R.id.lltBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回主页 -》跳转购物车
                MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.ENTER_FARM_CAR_EVENT, null);
                EventBus.getDefault().postSticky(messageEvent);


                getActivity().finish();

                startActivity(FarmHomeActivity.class);
            }
        });
    }


    @Override
    protected void onChildViewCreated() {
        // Vertical list with 8dp spacing converted to pixels.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, Util.dip2px(8.0F));

        // Registers for cart events and fills the summary bar once when the view is created.
        registEventBus();
        getCarInfo();
    }

    public void search(String searchContent) {
        this.searchContent = searchContent;
        onReloadData(false);
    }

    /**
     * Reruns the search every time the page becomes visible, using the host's current text; the
     * host must be a `FarmSearchActivity` for the cast.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        search(((FarmSearchActivity) getActivity()).getSearchContent());
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {
        // A fresh search hides the content and shows the loader; a pull refresh keeps the list on
        // screen and uses the pull indicator instead.
        if (!isRefresh) {
            isShowContent(false);
            showBarLoading();
        }
        // First-page request: begin page and an empty exclusion id.
        request(getRequest().searchFarmPageList(getUserId(), getDeviceId(), SpUtils.getStr("city"), SpUtils.getStr("district"), SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), recyclerView.getBeginPage(), searchContent, type, ""), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                farmSearchBean = new Gson().fromJson(data, new TypeToken<FarmSearchBean>() {
                }.getType());
                farmSearchInfoList = farmSearchBean.getList();
                // Each reload builds a new adapter over the new list, replacing earlier results
                // rather than appending.
                farmSearchAdp = new FarmSearchAdp(getActivity(), farmSearchInfoList, type);
                farmSearchAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        switch (view.getId()) {
                            case R.id.isGoodsImg: {
                                // List index is the adapter position minus 2, so position 2 maps
                                // to the first result. Goods with selectable types open the host's
                                // spec popup and add the chosen spec; others are added directly.
                                final FarmSearchBean.ListBean listBean = farmSearchInfoList.get(position - 2);
                                if (listBean.hasSelectType()) {  //如果弹出商品属性
                                    ((FarmSearchActivity) getActivity()).showBottomSpecPop(listBean.getGoods_id(), 1, null, null, null, new SelectFarmFoodSpecPop.OnSubmitListener() {
                                        @Override
                                        public void onSubmit(String goodsId, int num, String specId, String attributeId, String subsidizedId, boolean isAddCart) {
                                            ((FarmSearchActivity) getActivity()).addCart(listBean.getSupplier_id(), goodsId, num, specId, attributeId, subsidizedId);
                                        }
                                    });
                                } else {
                                    ((FarmSearchActivity) getActivity()).addCartNoSpec(listBean.getGoods_id(), listBean.getSupplier_id());
                                }
                                break;
                            }
                        }
                    }
                });
                farmSearchAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        FarmSearchBean.ListBean farmSearchInfo = farmSearchInfoList.get(position - 2);
                        // Type 1 opens goods detail by goods id, type 2 opens shop detail by
                        // supplier id, and any other type does nothing.
                        switch (farmSearchInfo.getType()) {
                            case 1:
                                startActivity(farmSearchInfo.getGoods_id(), FarmGoodsDetailNewActivity.class);
                                break;
                            case 2:
                                startActivity(farmSearchInfo.getSupplier_id(), FarmShopDetailNewActivity.class);
                                break;
                        }
                    }
                });
                recyclerView.setIAdapter(farmSearchAdp);
                // Uses the total count to set whether more pages can load and to reset paging
                // state.
                Util.judgePullRefreshStatusResetPage(recyclerView, farmSearchBean.getCount());
                // Cart summary is refetched after each successful search.
                getCarInfo();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failed fresh search shows the error view; a failed refresh only stops the pull
                // indicator.
                if (!isRefresh) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void loadMore() {
        // Sends the current page and the `not_exists_id` from the first-page response; pages
        // loaded here never replace `farmSearchBean`.
        request(getRequest().searchFarmPageList(getUserId(), getDeviceId(), SpUtils.getStr("city"), SpUtils.getStr("district"), SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), recyclerView.getCurrentPage(), searchContent, type, farmSearchBean.getNot_exists_id()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                FarmSearchBean homeSearchInfoListTemp = new Gson().fromJson(data, new TypeToken<FarmSearchBean>() {
                }.getType());
                // Appends to the list the adapter already holds and notifies it, instead of
                // building a new adapter.
                farmSearchInfoList.addAll(homeSearchInfoListTemp.getList());
                farmSearchAdp.notifyDataSetChanged();
                Util.judgePullRefreshStatus(recyclerView, homeSearchInfoListTemp.getCount());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
