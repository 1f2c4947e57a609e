/*
 * Shows one group-buy product and lets the user start or join a group purchase. The purchase-info
 * request loads goodsDetailPageInfo first. Its success starts a goods-detail request that fills
 * the SKU picker's data, sets the bottom bar from the activity status, and loads the first
 * recommend page. That page's success builds the whole header through initView. Scroll offsets
 * measured after layout drive the tab highlight and the title-bar swap. The selection pops call
 * back into the two buy overloads, which request a charge estimate and open ConfirmOrderActivity.
 * Header and row countdown timers live until onDestroy cancels them.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.adp.CommentImgAdp;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.CommentInfo;
import com.galmenex.bean.ConfirmOrderInfo;
import com.galmenex.bean.CustomerCreateBean;
import com.galmenex.bean.CustomerServiceListBean;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ImgInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.NameValueInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.bean.StatusInfo;
import com.galmenex.bean.VideoInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.TimerUtil;
import com.galmenex.util.Util;
import com.galmenex.view.pop.SelectGoodsPop;
import com.galmenex.view.pop.SpellGroupDetailPop;
import com.galmenex.view.pop.SpellGroupPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick dispatches on the view id for the title, tab and bottom controls. onLoadMore pages the
 * recommend grid shown under the header.
 */
public class SpellGroupDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Inflated once in initView and added as the list header. It holds the banner, price,
     * countdown, open groups, comments and detail images, and it is null until the first recommend
     * page returns.
     */
    private View headerView;

    /**
     * One list carries both the header and the two-column recommend grid. Its accumulated scroll
     * offset is what drives the tabs and the title bars.
     */
    private IRecyclerView recyclerViewGoods;
    private LinearLayout rltBottom, lltBottomRightCtrl;

    /**
     * Only one of these is visible at a time: rltTitleSub near the top of the list, lltTabBar once
     * scrollY passes 48dp.
     */
    private RelativeLayout rltTitleSub, lltTabBar;
    private ImageButton imgBackSub, imgShareSubTitle, imgShoppingCartSubTitle,
            imgBackTabBar, imgShareTabBar, imgShoppingCartTabBar;

    private LinearLayout lltRightTabBar, imgBtnBuy, imgBtnAddShoppingCart;

    private TextView txtGoods, txtComment, txtDetail, txtCollect, price, purch_price;
    private TextView sec;

    private View dividerGoods, dividerComment, dividerDetail;

    private ImageLoader imageLoader;

    /**
     * The three pops are created on first use and then reused, so each keeps the data it was built
     * with.
     */
    private SelectGoodsPop selectGoodsSkuPop;
    private SpellGroupDetailPop selectGoodsPop;
    private SpellGroupPop spellGroupPop;

    /**
     * Goods purchase id read from the launching intent and sent to getPurchInfo. If it is null,
     * onChildViewCreated finishes the activity.
     */
    private String id;

    /**
     * Parsed from the purchase-info response. Almost every method after onReloadData dereferences
     * it, so they assume that request already succeeded with a non-null id.
     */
    private GoodsDetailPageInfo goodsDetailPageInfo;

    /**
     * Parsed from the second, goods-detail request keyed by goodsDetailPageInfo.getId(). It feeds
     * SelectGoodsPop only, and stays null until that request returns.
     */
    private GoodsDetailPageInfo skuGoodsDetailPageInfo;

    /**
     * Header countdown, created only for activity status "1" or "0" and cancelled in onDestroy.
     */
    private TimerUtil timerUtil;


    /**
     * Set to the begin page's list, then extended with later pages. The grid adapter is built from
     * this list, so notifyDataSetChanged after addAll shows the appended items.
     */
    private List<GoodsInfo> goodsInfoList;

    /**
     * Bounds are set in onChildViewCreated because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private Drawable drawableCollect, drawableUnCollect;

    private GoodsGridAdp goodsGridAdp;

    /**
     * True for one second after a tab tap, so onScrolled does not re-highlight tabs while the
     * programmatic scroll passes other sections.
     */
    private boolean isScrolling = false;
    private LinearLayout mall;
    /**
     * Scroll offset at which the comment tab takes over. Both initPurch_list (from rltPurch) and
     * initCommentView (from rltComment) write it, and whichever layout callback runs last keeps
     * its value.
     */
    private int commentY;

    /**
     * scrollY is the sum of every dy reported since the listener was added, and it stands for the
     * list's offset from the top. detailY is the threshold for the detail tab.
     */
    private int scrollY, detailY;
    /**
     * The "sku" object inside "info" of the purchase-info response. It is handed to
     * SpellGroupDetailPop.
     */
    private JSONObject jsonObject;
    /**
     * The same "sku" path from the goods-detail response. It is handed to SelectGoodsPop.
     */
    private JSONObject skuJsonObject;
    /**
     * Group id sent as purch_id to the three-argument buy. Joining a listed group sets it to that
     * row's list id, and the start-group button sets it to the goods' own purch id.
     */
    private String purch_id;
    /**
     * Order type put into the confirm-order intent by the three-argument buy: "1" when starting a
     * group from the bottom button, "2" when joining an existing group. It is read when the
     * estimate returns, so it holds the latest selection.
     */
    private String type;



    /**
     * Callbacks from the group-buy selection pop. Buy takes the normal charge estimate; the cart
     * callback takes the group estimate with the current purch_id. cart_id is not used.
     */
    private SpellGroupDetailPop.SelectedCallback callback = new SpellGroupDetailPop.SelectedCallback() {

        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }

        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            buy(num, sku_path, purch_id);
        }
    };


    /**
     * Callbacks from the plain SKU pop, routed the same way as the group pop: buy goes to the
     * normal estimate, the cart path to the group estimate.
     */
    private SelectGoodsPop.SelectedCallback selectGoodsSkuCallback = new SelectGoodsPop.SelectedCallback() {


        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }

        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            buy(num, sku_path, purch_id);
        }
    };

    /**
     * Callbacks from the open-group list pop: joining a group, paging and reloading its list.
     */
    private SpellGroupPop.SelectedCallback selectedCallback = new SpellGroupPop.SelectedCallback() {

        @Override
        public void addShoppingCartCallback(String purch_list_id) {
            // Both fields are set before the login check, so if the user is sent to log in they
            // still hold this group for the next selection.
            purch_id = purch_list_id;
            type = "2";
            if (isLogin(true)) {
                showSelectPop(true);
            }
        }


        @Override
        public void onLoadMore(IRecyclerView recyclerView) {
            // Requests the recycler's current page and hands the raw response to the pop, which
            // renders that page.
            requestCommentList(recyclerView.getCurrentPage(), new ResponseListener() {

                @Override
                public void onResponseSuccess(String data) {
                    spellGroupPop.setDataView(recyclerView.getCurrentPage(), data);

                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    // A failed page only stops the loading indicator; the list shown so far stays.
                    recyclerView.setRefreshing(false);
                }
            });
        }


        @Override
        public void onReloadData(boolean isRefresh, final IRecyclerView recyclerView) {
            // A first load shows the progress bar, and a pull-to-refresh relies on the list's own
            // indicator.
            if (!isRefresh) {

                showBar();
            }

            requestCommentList(recyclerView.getBeginPage(), new ResponseListener() {

                @Override
                public void onResponseSuccess(String data) {
                    Log.e("列表走一走", data.toString());
                    isShowContent(true);
                    // The page counter is reset before the begin page is rendered, so later loads
                    // continue from the first page.
                    recyclerView.resetCurrentPage();
                    spellGroupPop.setDataView(recyclerView.getBeginPage(), data);

                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    Log.e("列表走一走", errorMsg);

                    // A failed first load switches to the error view. A failed refresh only stops
                    // the spinner and keeps the old rows.
                    if (!isRefresh) {
                        isShowError(true);
                    } else {
                        recyclerView.setRefreshing(false);
                    }
                }
            });
        }
    };



    @Override
    protected int onGetChildView() {
        return R.layout.activity_spell_group_detail;
    }

    @Override
    protected void onBindChildViews() {
        recyclerViewGoods = (IRecyclerView) findViewById(R.id.recyclerViewGoods);
        rltBottom = (LinearLayout) findViewById(R.id.rltBottom);
        lltBottomRightCtrl = (LinearLayout) findViewById(R.id.lltBottomRightCtrl);

        rltTitleSub = (RelativeLayout) findViewById(R.id.rltTitleSub);
        imgBackSub = (ImageButton) findViewById(R.id.imgBackSub);
        imgShareSubTitle = (ImageButton) findViewById(R.id.imgShareSubTitle);
        imgShoppingCartSubTitle = (ImageButton) findViewById(R.id.imgShoppingCartSubTitle);

        lltTabBar = (RelativeLayout) findViewById(R.id.lltTabBar);
        imgBackTabBar = (ImageButton) findViewById(R.id.imgBackTabBar);
        txtGoods = (TextView) findViewById(R.id.txtGoods);
        dividerGoods = findViewById(R.id.dividerGoods);
        txtComment = (TextView) findViewById(R.id.txtComment);
        dividerComment = findViewById(R.id.dividerComment);
        txtDetail = (TextView) findViewById(R.id.txtDetail);
        dividerDetail = findViewById(R.id.dividerDetail);
        lltRightTabBar = (LinearLayout) findViewById(R.id.lltRightTabBar);
        imgShareTabBar = (ImageButton) findViewById(R.id.imgShareTabBar);
        imgShoppingCartTabBar = (ImageButton) findViewById(R.id.imgShoppingCartTabBar);
        imgBtnBuy = (LinearLayout) findViewById(R.id.imgBtnBuy);
        imgBtnAddShoppingCart = (LinearLayout) findViewById(R.id.imgBtnAddShoppingCart);

        txtCollect = (TextView) findViewById(R.id.txtCollect);

        price = (TextView) findViewById(R.id.price);

        purch_price = (TextView) findViewById(R.id.purch_price);
        sec = (TextView) findViewById(R.id.sec);

    }

    @Override
    protected void onBindChildListeners() {
        showNormalTitle();
        // Runs on every scroll step. Example with commentY 800, detailY 2000: scrollY 900 selects
        // the comment tab, 2100 selects the detail tab and 300 the goods tab. The detail test
        // comes first because its threshold is the larger one.
        recyclerViewGoods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Before the header is measured both thresholds are 0, so any scrollY of 0 or more
                // selects the detail tab.
                scrollY += dy;
                // Skipped during the second after a tab tap, so the tapped tab stays highlighted
                // while the list scrolls toward it.
                if (!isScrolling) {
                    if (scrollY >= detailY) {
                        checkDetail();
                    } else if (scrollY >= commentY) {
                        checkComment();
                    } else {
                        checkGoods();
                    }
                }

                // Past 48dp the white tab bar replaces the plain title. Scrolling back within 48dp
                // restores it, and this runs even while tab highlighting is suspended.
                if (scrollY > Util.dip2px(48)) {
                    showWhiteTitle();
                } else {
                    showNormalTitle();
                }
            }


        });
        recyclerViewGoods.setOnLoadMoreListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        id = getStringExtra();
        // Without an id there is nothing to load, so the activity closes at once.
        if (id == null) {
            finish();
        } else {
            drawableCollect = getResources().getDrawable(R.drawable.product_icon_collect_xuanzhong);
            drawableUnCollect = getResources().getDrawable(R.drawable.product_icon_collect);
            // Sized to their intrinsic minimum so they can be drawn through setCompoundDrawables
            // on the collect label.
            drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
            drawableUnCollect.setBounds(0, 0, drawableUnCollect.getMinimumWidth(), drawableUnCollect.getMinimumHeight());
            imageLoader = new ImageLoader(this);
            registEventBus();
            // The first load is not a refresh, so onReloadData shows the progress bar and a
            // failure shows the error view.
            onReloadData(false);
        }
    }


    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();


        // First request of the chain, keyed by the intent id plus the current location. Everything
        // else on the page depends on its result.
        request(getRequest().getPurchInfo(id, getLongitude(), getLatitude()), new ResponseListener() {


            @Override
            public void onResponseSuccess(String data) {


                // Gson needs a TypeToken here because the generic SingleDataInfo type is erased at
                // runtime.
                SingleDataInfo<GoodsDetailPageInfo> singleDataInfo = new Gson().fromJson(
                        data, new TypeToken<SingleDataInfo<GoodsDetailPageInfo>>() {
                        }.getType());
                Log.e("详情", data.toString());
                goodsDetailPageInfo = singleDataInfo.getInfo();
                // Without a goods id the sold-out page is shown with a back action.
                if (goodsDetailPageInfo == null || goodsDetailPageInfo.getId() == null) {
                    // The error view gets the sold-out image and a button that closes the
                    // activity, instead of a retry.
                    setErrorView("商品已下架", R.drawable.blankpage_soldout, "返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    isShowError(true);
                    return;
                }

                // Second request, keyed by the goods id from the first response. It runs alongside
                // the rest of this handler, and only the plain SKU pop waits for it. If it fails,
                // the whole page switches to the error view.
                request(getRequest().getGoodsDetailInfo(goodsDetailPageInfo.getId(),
                        getLongitude(), getLatitude()), new ResponseListener() {

                    @Override
                    public void onResponseSuccess(String data) {
                        Log.e("详情11", data.toString());
                        SingleDataInfo<GoodsDetailPageInfo> skuDataInfo = new Gson().fromJson(
                                data, new TypeToken<SingleDataInfo<GoodsDetailPageInfo>>() {
                                }.getType());

                        skuGoodsDetailPageInfo = skuDataInfo.getInfo();
                        JSONObject json = null;
                        try {
                            // The response is parsed again as raw JSON because the pop needs the
                            // untyped "sku" object. A parse failure is only logged and leaves
                            // skuJsonObject null.
                            json = new JSONObject(data.toString());
                            skuJsonObject = Status.object(Status.object(json, "info"), "sku");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        isShowError(true);

                    }
                });


                JSONObject json = null;
                try {
                    // Same extraction for the group pop. If parsing fails, jsonObject keeps its
                    // previous value.
                    json = new JSONObject(data.toString());
                    jsonObject = Status.object(Status.object(json, "info"), "sku");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The bottom bar shows two prices: the show price on one button and the group
                // price on the other.
                price.setText("¥"+goodsDetailPageInfo.getShowPrice());

                sec.setText(goodsDetailPageInfo.getActivity_process_message());

                purch_price.setText("¥" + goodsDetailPageInfo.getPurch_price());
                // The bottom bar follows the activity status. For "1" and "2" the status message
                // is visible and both buttons are disabled and greyed. For "0" the message is
                // hidden and both buttons are enabled in green. Any other value leaves the buttons
                // as the layout declares them.
                if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {//未开始

                    sec.setTextColor(0xff329b3c);
                    sec.setBackgroundResource(R.color.green_qian);
                    sec.setVisibility(View.VISIBLE);

                    imgBtnBuy.setEnabled(false);
                    imgBtnAddShoppingCart.setEnabled(false);
                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_gray_qian_harf);
                    imgBtnAddShoppingCart.setBackgroundResource(R.drawable.bg_round_gray_deep_harf);

                } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {//已结束
                    sec.setVisibility(View.VISIBLE);
                    sec.setTextColor(0xff329b3c);
                    sec.setBackgroundResource(R.color.gray_qian);
                    imgBtnBuy.setEnabled(false);
                    imgBtnAddShoppingCart.setEnabled(false);
                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_gray_qian_harf);
                    imgBtnAddShoppingCart.setBackgroundResource(R.drawable.bg_round_gray_deep_harf);

                } else if ("0".equals(goodsDetailPageInfo.getActivity_process_status())) {//进行中

                    sec.setTextColor(0xff329b3c);
                    sec.setBackgroundResource(R.color.green_qian);
                    sec.setVisibility(View.GONE);
                    imgBtnBuy.setEnabled(true);
                    imgBtnAddShoppingCart.setEnabled(true);
                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_green_qian_harf);
                    imgBtnAddShoppingCart.setBackgroundResource(R.drawable.bg_round_green_deep_harf);
                }
                // The first recommend page is loaded, and its success builds the whole header through
                // initView.
                getGoods(recyclerViewGoods.getBeginPage());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // If the first request fails, the page shows the error view, and no header or
                // recommend list is built.
                isShowError(true);
            }
        });
    }

    /**
     * Loads one page of recommended goods for the current goods id. The begin page also builds the
     * header and grid; later pages only append.
     */
    private void getGoods(final int page) {
        request(getRequest().getGoodsRecommendList(goodsDetailPageInfo.getId(), page), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {

                ListDataInfo<GoodsInfo> listDataInfo = new Gson()
                        .fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                        }.getType());
                // Only the begin page reaches initView, so the header and adapter are created from
                // that response.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowContent(true);
                    recyclerViewGoods.resetCurrentPage();
                    goodsInfoList = listDataInfo.getList();


                    initView();
                } else {
                    // Later pages grow the list the adapter already holds, and the adapter is told
                    // to redraw it.
                    goodsInfoList.addAll(listDataInfo.getList());
                    goodsGridAdp.notifyDataSetChanged();
                }
                // The reported total decides whether the list keeps offering load-more.
                Util.judgePullRefreshStatus(recyclerViewGoods, listDataInfo.getTotal());


            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // Same split as the group list: a failed first page shows the error view, and a
                // failed later page only stops the footer spinner.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowError(true);
                } else {
                    recyclerViewGoods.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Builds everything that needs both the goods data and the first recommend page. The header is
     * added before the adapter is set, so the grid items follow it.
     */
    private void initView() {

        txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect,
                null, null);
        // All tabs are cleared and then detail is selected. The scroll listener moves the
        // highlight once the user scrolls.
        resetText();
        checkDetail();


        headerView = LayoutInflater.from(this).inflate(R.layout.item_spell_group_detail_header, null);
        recyclerViewGoods.addHeaderView(headerView);
        mall = (LinearLayout) headerView.findViewById(R.id.mall);


        // Pull-to-refresh is turned off; the page only loads more at the bottom. The grid has two
        // columns with 10dp spacing.
        recyclerViewGoods.setRefreshEnabled(false);
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerViewGoods,
                android.R.color.transparent, Util.dip2px(10), 2);
        goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);

        goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions here include the two items placed before the goods, so
                // subtracting 2 maps position 2 to goodsInfoList index 0.
                startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
            }
        });
        recyclerViewGoods.setIAdapter(goodsGridAdp);

        // Sections are filled in header order: goods info and countdown, open groups, comments,
        // then the banner.
        initGoodsInfoView();

        initPurch_list();


        initCommentView();
        initBannerView();
    }


    /**
     * Fills the price, stock, activity and service rows and the detail images. It also starts the
     * header countdown and measures detailY for the detail tab.
     */
    private void initGoodsInfoView() {
        TextView txtPrice = (TextView) headerView.findViewById(R.id.txtPrice);
        TextView txtPriceOld = (TextView) headerView.findViewById(R.id.txtPriceOld);
        TextView txtName = (TextView) headerView.findViewById(R.id.txtName);
        TextView txtDeliveryCost = (TextView) headerView.findViewById(R.id.txtDeliveryCost);
        TextView txtStockNum = (TextView) headerView.findViewById(R.id.txtStockNum);
        TextView txtSalesNum = (TextView) headerView.findViewById(R.id.txtSalesNum);
        TextView txtActivity = (TextView) headerView.findViewById(R.id.txtActivity);
        View lltService = headerView.findViewById(R.id.lltService);
        TextView txtService = (TextView) headerView.findViewById(R.id.txtService);
        TextView txtShopName = (TextView) headerView.findViewById(R.id.txtShopName);

        TextView all_stock = (TextView) headerView.findViewById(R.id.all_stock);
        View rltShop = headerView.findViewById(R.id.rltShop);


        LinearLayout stuLay2 = (LinearLayout) headerView.findViewById(R.id.stuLay2);
        LinearLayout stuLay3 = (LinearLayout) headerView.findViewById(R.id.stuLay3);
        TextView activity_count_down1 = (TextView) headerView.findViewById(R.id.activity_count_down1);
        TextView activity_count_down2 = (TextView) headerView.findViewById(R.id.activity_count_down2);
        TextView activity_count_down3 = (TextView) headerView.findViewById(R.id.activity_count_down3);
        TextView one_purch_nums = (TextView) headerView.findViewById(R.id.one_purch_nums);
        // Label built from the group size, giving the "N-person group price" text.
        one_purch_nums.setText(goodsDetailPageInfo.getOne_purch_nums()+"人团价");



        LinearLayout lltGoodsImgDetail = (LinearLayout) headerView.findViewById(R.id.lltGoodsImgDetail);

        rltShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsDetailPageInfo.getShop_id(), ShopDetailActivity.class);
            }
        });

        // The group price is shown with a "from" suffix, because SKUs may differ in price.
        txtPrice.setText(goodsDetailPageInfo.getPurch_price() + "起");

        // The original price appears only when it exceeds the group price. Example: price "99",
        // group price "79" gives 20 > 0, so "¥99起" is shown struck out by the layout. Equal prices
        // give 0 and hide it.
        if (Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getPurch_price()) > 0) {
            txtPriceOld.setVisibility(View.VISIBLE);
            txtPriceOld.setText(getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()) + "起");

        } else {
            txtPriceOld.setVisibility(View.GONE);
        }
        txtName.setText(goodsDetailPageInfo.getName());
        txtDeliveryCost
                .setText("运费：" + getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getFreight_price()));
        txtStockNum.setText("库存：" + goodsDetailPageInfo.getStock() + "件");

        txtSalesNum.setText("销量：" + goodsDetailPageInfo.getPurch_sales_sum());
        all_stock.setText("剩余" + goodsDetailPageInfo.getPurch_stock_sum() + "件");
        // Status "1" and status "0" both show the green countdown block and start a timer over the
        // three countdown fields. Status "2" shows the grey ended block and starts no timer.
        if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {//未开始


            mall.setBackgroundResource(R.drawable.mall_goinindetails_timebg_green);
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);
            stuLay2.setVisibility(View.VISIBLE);
            stuLay3.setVisibility(View.GONE);

            // The countdown comes in seconds and is scaled to milliseconds. Example: "3600"
            // becomes 3,600,000 ms, one hour.
            timerUtil = new TimerUtil((long) Util.mul(goodsDetailPageInfo.getActivity_count_down(), "1000"),
                    activity_count_down1,
                    activity_count_down2,
                    activity_count_down3,
                    this, 0);
            timerUtil.start();
        } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {//已结束

            mall.setBackgroundResource(R.drawable.mall_goinindetails_timebg_gray);
            all_stock.setBackgroundResource(R.drawable.bg_round_gray_qian);

            stuLay2.setVisibility(View.GONE);
            stuLay3.setVisibility(View.VISIBLE);

            all_stock.setBackgroundResource(R.drawable.bg_round_gray_qian);
        } else if ("0".equals(goodsDetailPageInfo.getActivity_process_status())) {//进行中

            mall.setBackgroundResource(R.drawable.mall_goinindetails_timebg_green);
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);
            stuLay2.setVisibility(View.VISIBLE);
            stuLay3.setVisibility(View.GONE);
            timerUtil = new TimerUtil((long) Util.mul(goodsDetailPageInfo.getActivity_count_down(), "1000"),
                    activity_count_down1,
                    activity_count_down2,
                    activity_count_down3,
                    this, 0);
            timerUtil.start();

        }

        // Activity names are joined with a trailing space each. An empty or missing list leaves
        // the buffer empty and hides the activity row.
        StringBuffer stringBuffer = new StringBuffer();


        if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getActivityList())) {
            for (NameValueInfo nameValueInfo : goodsDetailPageInfo.getActivityList()) {
                stringBuffer.append(nameValueInfo.getName() + " ");
            }
        }
        if (stringBuffer.toString().length() > 0) {
            headerView.findViewById(R.id.lltActivity).setVisibility(View.VISIBLE);
            txtActivity.setText(stringBuffer.toString());
        } else {
            headerView.findViewById(R.id.lltActivity).setVisibility(View.GONE);
        }

        // The service row appears only when an agreement with non-empty introduce text exists.
        if (goodsDetailPageInfo.getAgreement() != null
                && CNValidatorUtil.isValidString(goodsDetailPageInfo.getAgreement().getIntroduce())) {
            txtService.setText(goodsDetailPageInfo.getAgreement().getIntroduce());
            lltService.setVisibility(View.VISIBLE);
        } else {
            lltService.setVisibility(View.GONE);
        }
        // The click handler is attached even when the row is hidden, and it opens the agreement
        // screen with "0" as its extra.
        lltService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity("0", ServiceAgreementActivity.class);
            }
        });

        txtShopName.setText(goodsDetailPageInfo.getShop_name());

        // Each introduce picture becomes one inflated image view, appended in server order below
        // the goods info.
        for (String url : goodsDetailPageInfo.getIntroduce_pic()) {
            lltGoodsImgDetail.addView(getDetailImg(url));
        }

        final View lltDetail = headerView.findViewById(R.id.lltDetail);
        // Height is 0 until the header has been laid out, so the listener waits for a real height
        // and then removes itself, which measures detailY once. Example: y 2400, height 600 gives
        // detailY 1800.
        lltDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (lltDetail.getHeight() > 0) {
                    lltDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    detailY = (int) lltDetail.getY() - lltDetail.getHeight();
                }
            }
        });
    }

    /**
     * Each detail image is loaded at its original size, so long images keep their proportions in
     * the vertical strip.
     */
    private View getDetailImg(String url) {
        View viewDetailImg = LayoutInflater.from(this).inflate(R.layout.adp_goods_detail_img_galmenex, null);
        ImageView imgDetail = (ImageView) viewDetailImg.findViewById(R.id.imgDetail);
        imageLoader.loadOriginalSize(imgDetail, url);
        return viewDetailImg;
    }


    /**
     * Fills the review section from the evaluate list embedded in the goods data, and measures
     * commentY from rltComment once it has a height.
     */
    private void initCommentView() {
        final View rltComment = headerView.findViewById(R.id.rltComment);
        TextView txtCommentTitleWithCount = (TextView) headerView.findViewById(R.id.txtCommentTitleWithCount);

        rltComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (rltComment.getHeight() > 0) {
                    rltComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Example: y 1500, height 400 gives commentY 1100, so the comment tab lights
                    // up 400px before the section's top.
                    commentY = (int) rltComment.getY() - rltComment.getHeight();
                }
            }
        });

        // The title shows the evaluate list's total, which can differ from the number of rows
        // shown below it.
        txtCommentTitleWithCount.setText(
                getString(R.string.txt_user_comment_with_symbol, String.valueOf(goodsDetailPageInfo.getEvaluateList().getTotal())));
        headerView.findViewById(R.id.txtToAllComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsDetailPageInfo.getId(), GoodsCommentListActivity.class);
            }
        });

        LinearLayout lltCommentContent = (LinearLayout) headerView.findViewById(R.id.lltCommentContent);
        // Only the embedded reviews are drawn, one row each; the full list is on
        // GoodsCommentListActivity.
        if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getEvaluateList().getList())) {
            lltCommentContent.setVisibility(View.VISIBLE);
            for (CommentInfo commentInfo : goodsDetailPageInfo.getEvaluateList().getList()) {
                lltCommentContent.addView(getCommentView(commentInfo));
            }
        } else {
            lltCommentContent.setVisibility(View.GONE);
        }
    }

    /**
     * One review row. Tapping anywhere opens the full review list for this goods, not the single
     * review.
     */
    private View getCommentView(final CommentInfo commentInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.adp_comment_galmenex, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsDetailPageInfo.getId(), GoodsCommentListActivity.class);
            }
        });
        ImageView imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
        imageLoader.load(imgAvatar, commentInfo.getHeaderimg());

        TextView txtNickname = (TextView) view.findViewById(R.id.txtNickname);
        ScaleRatingBar ratingBar = (ScaleRatingBar) view.findViewById(R.id.ratingBar);
        TextView txtContent = (TextView) view.findViewById(R.id.txtContent);
        TextView txtReplyContent = (TextView) view.findViewById(R.id.txtReplyContent);
        View lltReply = view.findViewById(R.id.lltReply);
        RecyclerView recyclerViewImg = (RecyclerView) view.findViewById(R.id.recyclerViewImg);

        ratingBar.setRating(commentInfo.getFraction());
        txtNickname.setText(commentInfo.getCreate_user_name());
        txtContent.setText(commentInfo.getContent());

        if (CNValidatorUtil.isValidString(commentInfo.getReply_content())) {
            lltReply.setVisibility(View.VISIBLE);
            txtReplyContent.setText(commentInfo.getReply_content());
        } else {
            lltReply.setVisibility(View.GONE);
        }

        // Review photos go in a three-column grid. Tapping one opens the big-image viewer at that
        // index within the same photo list.
        if (CNValidatorUtil.isValidList(commentInfo.getImage_list())) {
            recyclerViewImg.setVisibility(View.VISIBLE);
            recyclerViewImg.setLayoutManager(new GridLayoutManager(this, 3));
            CommentImgAdp commentImgAdp = new CommentImgAdp(this, commentInfo.getImage_list());
            commentImgAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Util.showBigImg(getActivity(), position, commentInfo.getImage_list());
                }
            });
            recyclerViewImg.setAdapter(commentImgAdp);
        } else {
            recyclerViewImg.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Per-row countdowns from getPurchView, keyed by the hashCode of each row's countdown
     * TextView, so that cancelAllTimers can stop them.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Cancels every stored row timer. Entries remain in the map after cancel.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            int length = countDownMap.size();
            CountDownTimer cdt = null;
            for (int i = 0; i < length; i++) {
                cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    /**
     * Builds the open-group list. Status "1" and "0" run the same steps: show the section, measure
     * commentY, show the group count and one row per open group. Status "2" hides both the section
     * and its rows.
     */
    public void initPurch_list() {

        final View rltComment = headerView.findViewById(R.id.rltPurch);
        LinearLayout lltCommentContent = (LinearLayout) headerView.findViewById(R.id.lltPurchContent);


        if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {//未开始
            rltComment.setVisibility(View.VISIBLE);
            TextView txtCommentTitleWithCount = (TextView) headerView.findViewById(R.id.txtPurchTitleWithCount);

            // This measurement writes commentY from rltPurch, the open-group section, so the tab
            // the scroll listener calls comment may track this section.
            rltComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (rltComment.getHeight() > 0) {
                        rltComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        commentY = (int) rltComment.getY() - rltComment.getHeight();
                    }
                }
            });

            // The title shows how many groups are open and that the user can join one directly.
            txtCommentTitleWithCount.setText(
                    goodsDetailPageInfo.getPurch_list_count() + "人正在拼团,可直接参与");
            TextView txtToAllPurch = (TextView) headerView.findViewById(R.id.txtToAllPurch);
            txtToAllPurch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Log.e("查看拼团列表", "走了");
                    // The full open-group list needs a logged-in user. isLogin(true) is the check,
                    // and the pop opens only when it passes.
                    if (isLogin(true)) {
                        showSpellPop();
                    }
                }
            });

            if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getPurch_list())) {
                lltCommentContent.setVisibility(View.VISIBLE);
                // Each open group gets its own row with a live countdown and a join button.
                for (GoodsDetailPageInfo.PurchInfo commentInfo : goodsDetailPageInfo.getPurch_list()) {
                    lltCommentContent.addView(getPurchView(commentInfo));
                }
            } else {
                lltCommentContent.setVisibility(View.GONE);
            }

        } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {//已结束

            rltComment.setVisibility(View.GONE);
            lltCommentContent.setVisibility(View.GONE);


        } else if ("0".equals(goodsDetailPageInfo.getActivity_process_status())) {//进行中
            rltComment.setVisibility(View.VISIBLE);
            TextView txtCommentTitleWithCount = (TextView) headerView.findViewById(R.id.txtPurchTitleWithCount);

            rltComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (rltComment.getHeight() > 0) {
                        rltComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        commentY = (int) rltComment.getY() - rltComment.getHeight();
                    }
                }
            });

            txtCommentTitleWithCount.setText(
                    goodsDetailPageInfo.getPurch_list_count() + "人正在拼团,可直接参与");
            headerView.findViewById(R.id.txtToAllPurch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("查看拼团列表", "走了");
                    if (isLogin(true)) {
                        showSpellPop();
                    }
                }
            });

            if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getPurch_list())) {
                lltCommentContent.setVisibility(View.VISIBLE);
                for (GoodsDetailPageInfo.PurchInfo commentInfo : goodsDetailPageInfo.getPurch_list()) {
                    lltCommentContent.addView(getPurchView(commentInfo));
                }
            } else {
                lltCommentContent.setVisibility(View.GONE);
            }
        }

    }

    /**
     * One open-group row: the starter's avatar and name, how many people are still missing, a
     * countdown to its end, and a join button.
     */
    private View getPurchView(final GoodsDetailPageInfo.PurchInfo commentInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.adp_purch_galmenex, null);

        ImageView imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
        imageLoader.load(imgAvatar, commentInfo.getHeadimg(), R.drawable.my_head);
        TextView txtNickname = (TextView) view.findViewById(R.id.txtNickname);
        txtNickname.setText(commentInfo.getUser_nickname());
        TextView purch_differ_num = (TextView) view.findViewById(R.id.purch_differ_num);
        purch_differ_num.setText(commentInfo.getPurch_differ_num() + "人");
        TextView activity_count_down = (TextView) view.findViewById(R.id.activity_count_down);

        CountDownTimer countDownTimer = null;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The seconds are turned into milliseconds and the timer ticks once per second. Example:
        // 90 seconds runs 90 ticks, and onFinish then replaces the time with the ended message.
        countDownTimer = new CountDownTimer((long) Util.mul(String.valueOf(commentInfo.getActivity_count_down()), "1000"), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Util.getDuration(activity_count_down, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                activity_count_down.setText("活动已结束");
            }
        }.start();
        // Stored so onDestroy can cancel it. Two rows would only share a slot if their TextViews
        // had the same hashCode.
        countDownMap.put(activity_count_down.hashCode(), countDownTimer);


        TextView spellTo = (TextView) view.findViewById(R.id.spellTo);
        // Joining this group sets purch_id to the row's list id and type to "2", then opens the
        // group selection pop in cart mode, which leads to the group estimate.
        spellTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purch_id = commentInfo.getPurch_list_id();
                type = "2";
                if (isLogin(true)) {
                    showSelectPop(true);
                }
            }
        });

        return view;
    }


    /**
     * Fills the top banner with goods images. When a video path exists, a video item is prepended
     * as the first slide.
     */
    private void initBannerView() {
        List<ImgInfo> imgInfoList = goodsDetailPageInfo.getGoodsInfo_image();
        // A missing image list becomes an empty one, so the video can still be inserted and the
        // banner still gets data.
        if (imgInfoList == null) {
            imgInfoList = new ArrayList<>();
        }

        VideoInfo videoInfo = null;
        if (CNValidatorUtil.isValidString(goodsDetailPageInfo.getVideo_path())) {
            videoInfo = new VideoInfo(
                    goodsDetailPageInfo.getVideo_path(), goodsDetailPageInfo.getVideo_cover_path(),
                    goodsDetailPageInfo.getName());
            // Inserted at index 0 so the video is the first slide, and every image slide moves one
            // position right.
            imgInfoList.add(0, new ImgInfo(videoInfo));
        }

        BGABanner bgaBanner = (BGABanner) headerView.findViewById(R.id.banner_guide_content);
        bgaBanner.setData(R.layout.item_goods_detail_img_banner_galmenex, imgInfoList, null);


        final VideoInfo finalVideoInfo = videoInfo;
        bgaBanner.setDelegate(new BGABanner.Delegate<RelativeLayout, ImgInfo>() {

            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                try {
                    // Tapping an image opens the big-image viewer over the paths of the image
                    // entries, with null paths skipped. Any exception is only logged.
                    if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getGoods_image())) {
                        List<String> imgList = new ArrayList<>();
                        for (ImgInfo imgInfo : goodsDetailPageInfo.getGoodsInfo_image()) {
                            if (imgInfo.getPath() != null) {
                                imgList.add(imgInfo.getPath());
                            }
                        }

                        if (finalVideoInfo == null) {
                            Util.showBigImg(getActivity(), position, imgList);
                        } else {
                            // With a video first, slide positions are one ahead of image indexes.
                            // Example: slide 2 opens image 1, and slide 0 (the video) opens
                            // nothing here.
                            if (position != 0) {
                                Util.showBigImg(getActivity(), position - 1, imgList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Image slides show the picture with the play icon hidden. The video slide shows its cover
        // and a play icon that opens VideoPlayActivity.
        bgaBanner.setAdapter(new BGABanner.Adapter<RelativeLayout, ImgInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.imgPlay);
                ImageView imgGoods = (ImageView) itemView.findViewById(R.id.imgGoods);

                if (model.getVideoInfo() == null) {
                    imgPlay.setVisibility(View.GONE);
                    imageLoader.load(imgGoods, model.getPath(), ImageView.ScaleType.FIT_XY, 0
                            , new Transformation[]{});
                } else {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(finalVideoInfo, VideoPlayActivity.class);
                        }
                    });
                    imageLoader.load(imgGoods, model.getVideoInfo().getVideo_cover_path(),
                            ImageView.ScaleType.FIT_XY, 0, new Transformation[]{});
                }
            }
        });
    }

    /**
     * Stops the header countdown, every row countdown, and any timers the open-group pop started,
     * so none of them keep updating views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerUtil != null) {
            timerUtil.cancel();
        }
        cancelAllTimers();
        if (spellGroupPop != null) {
            spellGroupPop.cancelAll();
        }
    }

    @Override
    public boolean isShowTitleInit() {
        // The base title is hidden because this page swaps its own two title bars through
        // showNormalTitle and showWhiteTitle.
        return false;
    }


    /**
     * The group pop is built on first use from goodsDetailPageInfo and jsonObject. Later calls
     * reuse it and only change the cart flag, so joining different groups reuses one pop, and
     * purch_id carries the choice.
     */
    private void showSelectPop(boolean isAddCart) {
        if (selectGoodsPop == null) {
            selectGoodsPop = new SpellGroupDetailPop(this, goodsDetailPageInfo, jsonObject, callback,0);
        }
        selectGoodsPop.setAddCart(isAddCart);

        selectGoodsPop.showOnAnchorFromBottom(getBaseView());
    }


    /**
     * Built once from the second detail request. If that request has not returned yet, nothing is
     * shown.
     */
    private void showSelectSkuPop(boolean isAddCart) {
        if (skuGoodsDetailPageInfo == null) {
            return;
        }
        if (selectGoodsSkuPop == null) {
            selectGoodsSkuPop = new SelectGoodsPop(this, skuGoodsDetailPageInfo,skuJsonObject, selectGoodsSkuCallback);
        }
        selectGoodsSkuPop.setAddCart(isAddCart);

        selectGoodsSkuPop.showOnAnchorFromBottom(getBaseView());
    }

    /**
     * Created once with the open-group callbacks and shown over the window's decor view. Its list
     * loads through onReloadData and onLoadMore in selectedCallback.
     */
    private void showSpellPop() {
        if (spellGroupPop == null) {
            spellGroupPop = new SpellGroupPop(this, selectedCallback);
        }


        spellGroupPop.showAtLocation(getWindow().getDecorView());
    }


    /**
     * Adds the goods to the cart for the current user. Both outcomes close the progress bar, and
     * the response body is not read.
     */
    public void addShoppingCart(String num, String sku_path) {
        showBar();
        request(getRequest().addShoppingCart(getUserInfo().getId(), goodsDetailPageInfo.getId(), num, sku_path),
                new ResponseListener(true, true) {

                    @Override
                    public void onResponseSuccess(String data) {
                        closeBar();

                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        closeBar();
                    }
                });
    }

    /**
     * Normal purchase: builds a one-item JSON goods list (goods id, count, SKU path from the pop),
     * requests the charge estimate, and opens the confirm-order screen with type "0". Any
     * exception while building or sending is only logged.
     */
    public void buy(String num, String id) {
        try {
            List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
            goodsList.add(new ConfirmOrderActivity.Goods(goodsDetailPageInfo.getId(), num, id));
            String goods = new Gson().toJson(goodsList);

            showBar();

            request(getRequest().estimatedChargesNormal(
                    goods, GalmeNexManager.getInstance().getUserInfo().getUser_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                    Intent intent = new Intent(SpellGroupDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("info", confirmOrderInfo);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group purchase: the same one-item list, but sent to the group estimate with order type
     * "purch" and the goods' own purch id. The parameter purch_id (the selected group) shadows the
     * field, and it goes into the intent next to the goods' purch id.
     */
    public void buy(String num, String id, final String purch_id) {
        try {
            List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
            goodsList.add(new ConfirmOrderActivity.Goods(goodsDetailPageInfo.getId(), num, id));
            String goods = new Gson().toJson(goodsList);

            showBar();

            request(getRequest().estimatedChargesPurch(
                    goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(), "purch", goodsDetailPageInfo.getPurch_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {


                    Log.e("拼团确认订单goods:", goods);
                    Log.e("拼团确认订单order_type:", "purch");
                    Log.e("拼团确认订单purch_id:", purch_id);
                    Log.e("拼单确认订单返回:", type + "---" + data.toString());
                    closeBar();
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                    Intent intent = new Intent(SpellGroupDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("info", confirmOrderInfo);
                    // type is read from the field when the estimate returns, so it reflects the
                    // last selection made before this response.
                    intent.putExtra("type", type);
                    intent.putExtra("purch_id", purch_id);
                    intent.putExtra("purch_ids", goodsDetailPageInfo.getPurch_id());
                    startActivity(intent);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtService:
                if (goodsDetailPageInfo != null) {
                    if (isLogin(true)) {
                        customService();
                    }
                }
                break;
            case R.id.txtCollect:
                if (isLogin(true)) {
                    ctrlCollectGoods();
                }

                break;
            case R.id.imgBtnAddShoppingCart:
                // The start-group button uses the goods' own purch id and type "1", then opens the
                // same group pop that joining uses.
                purch_id = goodsDetailPageInfo.getPurch_id();
                type = "1";
                if (isLogin(true)) {
                    showSelectPop(true);
                }
                break;
            // The buy button skips the group flow and opens the plain SKU pop. If the goods-detail
            // request has not returned yet, nothing opens.
            case R.id.imgBtnBuy: {
                if (isLogin(true)) {
                    showSelectSkuPop(false);
                }
                break;
            }


            case R.id.imgBackSub:
                finish();
                break;

            case R.id.imgShareSubTitle:

                showShare(false);
                break;

            case R.id.imgShoppingCartSubTitle:
                if (isLogin(true)) {
                    startActivity(ShoppingCartActivity.class);
                }
                break;
            case R.id.imgBackTabBar:

                finish();
                break;
            case R.id.txtGoods:
                // Tab taps select the tab at once, scroll to the section, and keep the scroll
                // listener from changing the highlight for one second.
                isScrolling = true;
                checkGoods();
                recyclerViewGoods.smoothScrollToPosition(0);
                resetScrollState();
                break;
            case R.id.txtComment:
                isScrolling = true;
                checkComment();
                // The list scrolls by the difference between the target and the current offset.
                // Example: commentY 1100, scrollY 200 scrolls down 900px, and a negative
                // difference scrolls up.
                recyclerViewGoods.smoothScrollBy(0, commentY - scrollY);

                resetScrollState();
                break;
            case R.id.txtDetail:
                isScrolling = true;
                checkDetail();
                recyclerViewGoods.smoothScrollBy(0, detailY - scrollY);
                resetScrollState();
                break;
            case R.id.imgShareTabBar:

                showShare(false);
                break;
            case R.id.imgShoppingCartTabBar:
                if (isLogin(true)) {
                    startActivity(ShoppingCartActivity.class);
                }
                break;
        }
    }

    /**
     * Opens a customer-service chat for this goods and its shop with type "2". The new session id
     * and flag from the response, plus the goods cover and name, are passed to
     * CustomerServiceActivity.
     */
    private void customService() {
        showBar();

        request(getRequest()
                .customerCreate(getUserInfo().getId(), goodsDetailPageInfo.getShop_id(),
                        goodsDetailPageInfo.getName(), goodsDetailPageInfo.getCover_path(),
                        goodsDetailPageInfo.getId(), "2"), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                CustomerCreateBean customerCreateBean = new Gson().fromJson(data, CustomerCreateBean.class);
                CustomerServiceListBean.ListBean listBean = new CustomerServiceListBean.ListBean();
                listBean.setId(customerCreateBean.getId());
                listBean.setPic(goodsDetailPageInfo.getCover_path());
                listBean.setTitle(goodsDetailPageInfo.getName());
                listBean.setIsset(customerCreateBean.getIsset());
                startActivity(listBean, CustomerServiceActivity.class);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
                CNToast.error(errorMsg);
            }
        });
    }


    /**
     * Only a non-empty service phone shows the confirm dialog. Confirming closes the dialog and
     * opens the dialer with that number.
     */
    private void callPhone() {
        if (CNValidatorUtil.isValidString(goodsDetailPageInfo.getService_phone())) {
            showAlert(goodsDetailPageInfo.getService_phone(), null, "拨打", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAlertHint();
                    Util.callPhoneDial(getActivity(), goodsDetailPageInfo.getService_phone());
                }
            });
        }
    }

    /**
     * The Handler binds to the calling thread's looper, so the flag is cleared on the main thread
     * one second after the tab tap.
     */
    private void resetScrollState() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isScrolling = false;
            }
        }, 1000);
    }

    /**
     * Hides all tab underlines and sets all tab labels to the dark colour, so a check method can
     * mark exactly one.
     */
    private void resetText() {
        dividerDetail.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerGoods.setVisibility(View.GONE);

        txtDetail.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtComment.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtGoods.setTextColor(getResources().getColor(R.color.txtColorDark));
    }

    /**
     * Does nothing when detail is already selected, so repeated scroll events do not reset the tab
     * colours each time. The comment and goods checks follow the same rule.
     */
    private void checkDetail() {
        if (dividerDetail.getVisibility() != View.VISIBLE) {
            resetText();
            txtDetail.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerDetail.setVisibility(View.VISIBLE);
        }
    }

    private void checkComment() {
        if (dividerComment.getVisibility() != View.VISIBLE) {
            resetText();
            txtComment.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerComment.setVisibility(View.VISIBLE);
        }
    }

    private void checkGoods() {
        if (dividerGoods.getVisibility() != View.VISIBLE) {
            resetText();
            txtGoods.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Top-of-page look: light grey status bar and the plain title bar.
     */
    private void showNormalTitle() {
        setStatusBarColor(R.color.txtColorLightGray);
        setStatusBarTextColorStyleBelowBar(false);
        lltTabBar.setVisibility(View.GONE);
        rltTitleSub.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolled look: white status bar with dark status text, and the tab bar in place of the plain
     * title.
     */
    private void showWhiteTitle() {
        setStatusBarColor(android.R.color.white);
        setStatusBarTextColorStyleBelowBar(true);
        lltTabBar.setVisibility(View.VISIBLE);
        rltTitleSub.setVisibility(View.GONE);
    }

    /**
     * The page parameter selects which page of open groups to fetch for the goods' purch id. The
     * raw response goes to the caller's listener, which hands it to the pop.
     */
    private void requestCommentList(final int page, final ResponseListener responseListener) {
        request(getRequest().getPurchListIngDetails(page, goodsDetailPageInfo.getPurch_id()), responseListener);
    }

    @Override
    public void onLoadMore() {
        // Load-more on the main list fetches the recommend page the recycler is currently on.
        getGoods(recyclerViewGoods.getCurrentPage());
    }

    /**
     * Refreshes the collect state from the server and redraws the icon. A failure leaves both
     * unchanged.
     */
    private void getGoodsCollectStatus() {
        request(getRequest().getGoodsCollectStatus(goodsDetailPageInfo.getId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                SingleDataInfo<StatusInfo> singleDataInfo = new Gson().fromJson(data,
                        new TypeToken<SingleDataInfo<StatusInfo>>() {
                        }.getType());
                goodsDetailPageInfo.setIs_collect(singleDataInfo.getInfo().getStatus());
                txtCollect.setCompoundDrawables(null,
                        goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Toggles collect based on the local flag. The flag and icon change only after the server
     * confirms, and a failed request just closes the progress bar.
     */
    private void ctrlCollectGoods() {
        showBar();
        if (goodsDetailPageInfo.getIs_collect()) {
            request(getRequest().delGoodsCollect(goodsDetailPageInfo.getId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    goodsDetailPageInfo.setIs_collect("0");
                    closeBar();
                    txtCollect.setCompoundDrawables(null,
                            goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);

                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } else {
            request(getRequest().addGoodsCollect(goodsDetailPageInfo.getId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    goodsDetailPageInfo.setIs_collect("1");
                    closeBar();
                    txtCollect.setCompoundDrawables(null,
                            goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);

                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * Both callers pass false, so sharing shows the progress bar, requires login, requests a share
     * text for this goods and group with type "3", and opens the copy pop with the "info" string.
     */
    private void showShare(final boolean isOnlyDownloadImg) {
        if (!isOnlyDownloadImg) {
            showBar();
        }

        // If the login check fails, the bar is closed and no request is sent.
        if (!isLogin(!isOnlyDownloadImg)) {
            closeBar();
        } else {
            request(getRequest().password_sharingspell(goodsDetailPageInfo.getId(), getUserInfo().getId(), "3", goodsDetailPageInfo.getPurch_id()),
                    new ResponseListener() {

                        @Override
                        public void onResponseSuccess(String data) {

                            if (!isOnlyDownloadImg) {
                                closeBar();
                            }
                            if (!isOnlyDownloadImg) {

                                try {
                                    // A response without parsable JSON is only logged, and no pop
                                    // appears.
                                    showShareCopyPop(Status.text(new JSONObject(data.toString()), "info"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            if (!isOnlyDownloadImg) {
                                closeBar();
                            }
                        }
                    });
        }
    }

}
