/*
 * Shows a tiered group-buy product page. onReloadData fetches the group detail, then requests the
 * plain goods detail for solo purchase and the first page of recommendations; when those
 * recommendations arrive, initView builds a RecyclerView header (banner, price tiers, rules,
 * comments, detail images) above a two-column recommendation grid. Scroll offsets collected in
 * onScrolled decide which of three tabs is highlighted and which of two title bars is visible.
 * Each purchase button opens its own lazily built popup, and the popup callbacks price the order
 * on the server before opening ConfirmOrderActivity. The handlers read goodsDetailPageInfo, so
 * they depend on the first request having succeeded.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class LadderGroupDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    private IRecyclerView recyclerViewGoods;
    private View headerView;
    private String id;
    /**
     * Group-buy detail parsed from getPurchInfoStair in onReloadData. It supplies price tiers
     * (getStair), activity status, purch ids and every header field, and it is the object the
     * group popup is built from.
     */
    private GoodsDetailPageInfo goodsDetailPageInfo;
    /**
     * Plain goods detail from getGoodsDetailInfo. It is used only to build the solo-purchase
     * SelectGoodsPop and stays null until that second request succeeds.
     */
    private GoodsDetailPageInfo singleGoodsDetailPageInfo;
    /**
     * Recommended goods backing goodsGridAdp. The first page replaces this list and a new adapter
     * is built around it; later pages append to the same list and then notify that adapter.
     */
    private List<GoodsInfo> goodsInfoList;
    private GoodsGridAdp goodsGridAdp;
    private TextView txtCollect;
    private LinearLayout rltBottom;
    /**
     * Group-join popup, created on the first tap of imgBtnAddShoppingCart and reused afterwards.
     */
    private SpellGroupDetailPop selectGoodsPop;
    /**
     * Solo-purchase popup, created on the first tap of imgBtnBuy and reused afterwards.
     */
    private SelectGoodsPop singleSelectGoodsPop;
    /**
     * Order type forwarded to ConfirmOrderActivity by the three-argument buy. Only the group-join
     * click assigns it ("4"), so before that click it is null.
     */
    private String type;

    private Drawable drawableCollect;
    private Drawable drawableUnCollect;

    private ImageLoader imageLoader;

    /**
     * Scroll offsets at which the comment and detail sections count as reached. Each is measured
     * once by a global layout listener and stays 0 until that listener fires.
     */
    private int commentY;
    private int detailY;
    /**
     * Running sum of every dy passed to onScrolled, used as the list's current vertical offset. It
     * is correct only because every scroll, including tab-triggered smooth scrolls, goes through
     * that listener from offset 0.
     */
    private int scrollY;

    private View dividerGoods;
    private View dividerComment;
    private View dividerDetail;

    private TextView txtGoods;
    private TextView txtComment;
    private TextView txtDetail;

    private RelativeLayout rltTitleSub;
    private ImageButton imgBackSub;
    private ImageButton imgShareSubTitle;
    private ImageButton imgShoppingCartSubTitle;

    private RelativeLayout lltTabBar;
    private ImageButton imgBackTabBar;
    private LinearLayout lltRightTabBar;
    private ImageButton imgShareTabBar;
    private ImageButton imgShoppingCartTabBar;

    /**
     * True while a tab-triggered smooth scroll runs, so onScrolled does not replace the tab the
     * user just picked. resetScrollState clears it one second later.
     */
    private boolean isScrolling = false;

    private LinearLayout lltBottomRightCtrl;
    private LinearLayout imgBtnAddShoppingCart;
    private LinearLayout imgBtnBuy;
    private TextView price;
    private TextView purch_price;


    private TextView sec;


    /**
     * The "info.sku" objects of the two responses. singleJsonObject comes from the plain goods
     * detail and jsonObject from the group detail; each is handed to its own popup when that popup
     * is first built.
     */
    private JSONObject singleJsonObject;
    private JSONObject jsonObject;
    private TextView spell_text;
    /**
     * Copied from goodsDetailPageInfo when the group-join button is tapped. Both popup callbacks
     * pass this field into the three-argument buy.
     */
    private String purch_id;
    /**
     * Countdown started in initGoodsInfoView when the status is "0" or "1", and cancelled in
     * onDestroy.
     */
    private TimerUtil timerUtil;

    private LinearLayout mall;
    /**
     * 0 keeps the tier list collapsed to four rows and 1 shows every tier. initladder reads it and
     * the open arrow flips it.
     */
    private int openType = 0;
    /**
     * 0 clamps the rule text to two lines and 1 expands it. initGoodsInfoView reads it, so the
     * choice survives a header rebuild.
     */
    private int typeRule = 0;

    private void requestCommentList(int page, ResponseListener responseListener) {
        request(getRequest().getPurchListIngDetails(page, goodsDetailPageInfo.getPurch_id()), responseListener);
    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_spell_group_detail;
    }

    @Override
    public boolean isShowTitleInit() {
        // Returns false because this screen supplies its own title bars, rltTitleSub and
        // lltTabBar, which showNormalTitle and showWhiteTitle switch between.
        return false;
    }

    @Override
    protected void onBindChildViews() {
        recyclerViewGoods = findViewById(R.id.recyclerViewGoods);

        rltBottom = findViewById(R.id.rltBottom);
        lltBottomRightCtrl = findViewById(R.id.lltBottomRightCtrl);

        rltTitleSub = findViewById(R.id.rltTitleSub);
        imgBackSub = findViewById(R.id.imgBackSub);
        imgShareSubTitle = findViewById(R.id.imgShareSubTitle);
        imgShoppingCartSubTitle = findViewById(R.id.imgShoppingCartSubTitle);

        lltTabBar = findViewById(R.id.lltTabBar);
        imgBackTabBar = findViewById(R.id.imgBackTabBar);
        txtGoods = findViewById(R.id.txtGoods);
        dividerGoods = findViewById(R.id.dividerGoods);

        txtComment = findViewById(R.id.txtComment);
        dividerComment = findViewById(R.id.dividerComment);

        txtDetail = findViewById(R.id.txtDetail);
        dividerDetail = findViewById(R.id.dividerDetail);

        lltRightTabBar = findViewById(R.id.lltRightTabBar);
        imgShareTabBar = findViewById(R.id.imgShareTabBar);
        imgShoppingCartTabBar = findViewById(R.id.imgShoppingCartTabBar);

        imgBtnBuy = (LinearLayout) findViewById(R.id.imgBtnBuy);
        imgBtnAddShoppingCart = (LinearLayout) findViewById(R.id.imgBtnAddShoppingCart);

        txtCollect = findViewById(R.id.txtCollect);


        price = (TextView) findViewById(R.id.price);
        purch_price = (TextView) findViewById(R.id.purch_price);
        sec = (TextView) findViewById(R.id.sec);

        spell_text = (TextView) findViewById(R.id.spell_text);
        // The group-join button label is fixed here, whatever text the layout gives it.
        spell_text.setText("参与拼团");

    }

    @Override
    protected void onBindChildListeners() {
        // The list starts at offset 0, so the page opens with the plain title bar, matching what
        // onScrolled picks below 48dp.
        showNormalTitle();

        recyclerViewGoods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates the deltas because RecyclerView offers no absolute offset for mixed
                // headers. For example, scrolls of 120 and then 80 leave scrollY at 200.
                scrollY = scrollY + dy;
                // Checks detailY before commentY because the detail section lies lower. With
                // commentY 900 and detailY 2200, a scrollY of 1500 highlights the comment tab and
                // 2300 highlights detail. Until both are measured they are 0, so every scroll
                // lands on checkDetail.
                if (!isScrolling) {
                    if (scrollY >= detailY) {
                        checkDetail();
                    } else if (scrollY >= commentY) {
                        checkComment();
                    } else {
                        checkGoods();
                    }
                }
                // Past 48dp of scrolling, the white bar carrying the tabs replaces the plain
                // title; scrolling back above it restores the plain title. This runs on every
                // scroll event, so both title methods are applied repeatedly.
                if (scrollY > Util.dip2px(48)) {
                    showWhiteTitle();
                } else {
                    showNormalTitle();
                }
            }
        });
        // Paging is driven by onLoadMore, which requests the current page of recommendations.
        recyclerViewGoods.setOnLoadMoreListener(this);

    }

    @Override
    protected void onChildViewCreated() {
        // The product id arrives as the activity's string extra. Without it nothing can be
        // requested, so the screen closes immediately.
        id = getStringExtra();
        if (id == null) {
            finish();
        } else {
            drawableCollect = getResources().getDrawable(R.drawable.product_icon_collect_xuanzhong);
            drawableUnCollect = getResources().getDrawable(R.drawable.product_icon_collect);

            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set
            // once here to the minimum size. Without them the collect icon would have empty bounds
            // and not appear.
            drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
            drawableUnCollect.setBounds(0, 0, drawableUnCollect.getMinimumWidth(), drawableUnCollect.getMinimumHeight());

            imageLoader = new ImageLoader(this);

            registEventBus();
            // false marks this as the initial load rather than a refresh.
            onReloadData(false);
        }
    }

    private void showSelectPop(boolean isAddCart) {
        // The popup is built only once, from goodsDetailPageInfo and jsonObject as they are at the
        // first tap, so a later reload does not reach an existing popup.
        if (selectGoodsPop == null) {
            selectGoodsPop = new SpellGroupDetailPop(LadderGroupDetailActivity.this, goodsDetailPageInfo, jsonObject, callback, 1);
        }

        // Because the popup is reused, its mode is set again on every tap before it is shown.
        selectGoodsPop.setAddCart(isAddCart);
        selectGoodsPop.showOnAnchorFromBottom(getBaseView());
    }

    private void showSingleSelectPop(boolean isAddCart) {
        if (singleSelectGoodsPop == null) {
            singleSelectGoodsPop = new SelectGoodsPop(LadderGroupDetailActivity.this, singleGoodsDetailPageInfo, singleJsonObject, singleCallback);
        }

        singleSelectGoodsPop.setAddCart(isAddCart);
        singleSelectGoodsPop.showOnAnchorFromBottom(getBaseView());
    }

    /**
     * Group popup callbacks. The add-to-cart action submits a group order through the
     * three-argument buy with the purch_id field, and the buy action submits a normal order
     * through the two-argument buy.
     */
    private SpellGroupDetailPop.SelectedCallback callback = new SpellGroupDetailPop.SelectedCallback() {
        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            buy(num, sku_path, purch_id);
        }

        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }
    };


    /**
     * Solo popup callbacks route the same way as the group ones: add-to-cart goes through the
     * three-argument buy with purch_id, and buy goes through the two-argument buy.
     */
    private SelectGoodsPop.SelectedCallback singleCallback = new SelectGoodsPop.SelectedCallback() {
        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            buy(num, sku_path, purch_id);
        }

        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }
    };

    /**
     * Prices a normal order. One ConfirmOrderActivity.Goods (product id, quantity, and the popup's
     * sku path, passed as id) is wrapped in a list and serialized by Gson into a one-element JSON
     * array. estimatedChargesNormal prices it for the current user, and the parsed
     * ConfirmOrderInfo opens ConfirmOrderActivity with type "0". On error only the progress bar
     * closes.
     */
    public void buy(String num, String id) {
        try {
            List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
            goodsList.add(new ConfirmOrderActivity.Goods(goodsDetailPageInfo.getId(), num, id));
            String goods = new Gson().toJson(goodsList);
            showBar();
            request(getRequest().estimatedChargesNormal(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                    Intent intent = new Intent(LadderGroupDetailActivity.this, ConfirmOrderActivity.class);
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
     * Prices a group order. It uses the same one-element goods JSON, but estimatedChargesPurch
     * receives order type "purch" and the purch id read from goodsDetailPageInfo. The purch_id
     * parameter only travels in the intent, together with purch_details_id and the type field.
     */
    public void buy(String num, String id, final String purch_id) {
        try {
            List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
            goodsList.add(new ConfirmOrderActivity.Goods(goodsDetailPageInfo.getId(), num, id));
            final String goods = new Gson().toJson(goodsList);
            showBar();
            request(getRequest().estimatedChargesPurch(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(), "purch", goodsDetailPageInfo.getPurch_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    Log.e("拼团确认订单goods:", goods);
                    Log.e("拼团确认订单order_type:", "purch");
                    Log.e("拼团确认订单purch_id:", purch_id);
                    Log.e("拼单确认订单返回:", type + "---" + data.toString());
                    closeBar();
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                    Intent intent = new Intent(LadderGroupDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("info", confirmOrderInfo);
                    // type is the field, which holds "4" after the group-join click.
                    intent.putExtra("type", type);
                    intent.putExtra("purch_id", purch_id);
                    intent.putExtra("purch_details_id", goodsDetailPageInfo.getPurch_details_id());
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
    protected void onReloadData(boolean isRefresh) {
        showBar();

        // Load chain: getPurchInfoStair, then the goods-detail request plus bottom-bar setup, then
        // the first recommendation page, whose success runs initView. Content is shown only once
        // recommendations arrive.
        request(getRequest().getPurchInfoStair(id, getLongitude(), getLatitude()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                SingleDataInfo<GoodsDetailPageInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<GoodsDetailPageInfo>>() {
                }.getType());
                Log.e("详情", data.toString());
                goodsDetailPageInfo = singleDataInfo.getInfo();
                // A missing info object or id means the listing is gone. The error page "商品已下架"
                // appears with a button that closes the screen, and the early return keeps the
                // rest of the chain from reading a null detail.
                if (goodsDetailPageInfo == null || goodsDetailPageInfo.getId() == null) {
                    setErrorView("商品已下架", R.drawable.blankpage_soldout, "返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    isShowError(true);
                    return;
                }
                // This second request fills singleGoodsDetailPageInfo and singleJsonObject, which the
                // single-purchase popup is built from. If it fails, the error page is shown even
                // though the group details already loaded.
                request(getRequest().getGoodsDetailInfo(goodsDetailPageInfo.getId(), getLongitude(), getLatitude()), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        Log.e("详情11", data.toString());
                        SingleDataInfo<GoodsDetailPageInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<GoodsDetailPageInfo>>() {
                        }.getType());
                        singleGoodsDetailPageInfo = singleDataInfo.getInfo();
                        try {
                            JSONObject json = new JSONObject(data.toString());
                            // Status.object pulls "info" and then "sku" for the solo popup. If
                            // parsing fails, the failure is only printed and singleJsonObject
                            // keeps its previous value.
                            singleJsonObject = Status.object(Status.object(json, "info"), "sku");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        isShowError(true);
                    }


                });

                // Runs right after the goods-detail request is issued, without waiting for it. It
                // stores the group response's "info.sku" for the group popup.
                try {
                    JSONObject json = new JSONObject(data.toString());
                    jsonObject = Status.object(Status.object(json, "info"), "sku");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Bottom-bar prices: showPrice goes to price and purch_pay_money to purch_price,
                // while sec shows the activity process message.
                price.setText("¥" + goodsDetailPageInfo.getShowPrice());
                sec.setText(goodsDetailPageInfo.getActivity_process_message());
                purch_price.setText("¥" + goodsDetailPageInfo.getPurch_pay_money());

                // Status "1" shows the message on light green and disables both buttons with gray
                // backgrounds. Status "2" shows it on gray and also disables both buttons. Status
                // "0" hides the message and enables both buttons with green backgrounds. Any other
                // value leaves the layout defaults untouched.
                if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {
                    sec.setTextColor(0xff329b3c);
                    sec.setBackgroundResource(R.color.green_qian);
                    sec.setVisibility(View.VISIBLE);

                    imgBtnBuy.setEnabled(false);
                    imgBtnAddShoppingCart.setEnabled(false);

                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_gray_qian_harf);
                    imgBtnAddShoppingCart.setBackgroundResource(R.drawable.bg_round_gray_deep_harf);

                } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {
                    sec.setVisibility(View.VISIBLE);
                    sec.setTextColor(0xff329b3c);
                    sec.setBackgroundResource(R.color.gray_qian);

                    imgBtnBuy.setEnabled(false);
                    imgBtnAddShoppingCart.setEnabled(false);

                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_gray_qian_harf);
                    imgBtnAddShoppingCart.setBackgroundResource(R.drawable.bg_round_gray_deep_harf);

                } else if ("0".equals(goodsDetailPageInfo.getActivity_process_status())) {

                    sec.setTextColor(0xff329b3c);
                    sec.setBackgroundResource(R.color.green_qian);
                    sec.setVisibility(View.GONE);
                    imgBtnBuy.setEnabled(true);
                    imgBtnAddShoppingCart.setEnabled(true);

                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_green_qian_harf);
                    imgBtnAddShoppingCart.setBackgroundResource(R.drawable.bg_round_green_deep_harf);

                }


                // Requests the first recommendation page. Its success builds the whole header, so
                // the header is never built if this call fails; failure shows the error page
                // instead.
                getGoods(recyclerViewGoods.getBeginPage());

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                isShowError(true);
            }


        });
    }

    private void getGoods(final int page) {
        // Recommendations are requested for the group product's id, one page at a time.
        request(getRequest().getGoodsRecommendList(goodsDetailPageInfo.getId(), page), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());

                // The begin page shows the content, resets paging, replaces the list and builds
                // the header and adapter through initView. Any other page only appends its items
                // and refreshes the grid.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowContent(true);
                    recyclerViewGoods.resetCurrentPage();
                    goodsInfoList = listDataInfo.getList();

                    initView();
                } else {
                    goodsInfoList.addAll(listDataInfo.getList());
                    goodsGridAdp.notifyDataSetChanged();
                }

                // The server's total is passed to Util.judgePullRefreshStatus, which sets the
                // list's load-more state from it.
                Util.judgePullRefreshStatus(recyclerViewGoods, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A first-page failure replaces the screen with the error view. A later-page
                // failure only stops the loading indicator and keeps the items already shown.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowError(true);
                } else {
                    recyclerViewGoods.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);

        // The detail tab is highlighted first because commentY and detailY are still 0, which is
        // also what onScrolled would pick before layout.
        resetText();
        checkDetail();

        // The header is inflated without a parent and added to IRecyclerView, so it scrolls with
        // the grid. The init methods below look up views inside it, so they must run after this.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_ladder_group_detail_header, null);
        recyclerViewGoods.addHeaderView(headerView);
        mall = (LinearLayout) headerView.findViewById(R.id.mall);

        // Pull-to-refresh is off, so paging happens only through load-more.
        recyclerViewGoods.setRefreshEnabled(false);
        // Two-column grid with 10dp transparent dividers.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerViewGoods, android.R.color.transparent, Util.dip2px(10), 2);
        goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
        goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions run two ahead of goodsInfoList indices here; for example,
                // position 2 opens the first recommended product.
                startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
            }
        });
        recyclerViewGoods.setIAdapter(goodsGridAdp);

        // initGoodsInfoView assigns the ladderlay and open fields that initladder uses, so
        // initladder has to run after it.
        initGoodsInfoView();
        initCommentView();
        initBannerView();
        initladder();

    }

    // 创建客服
    private void customService() {
        // Creates a customer-service session from the user id, shop id, product name, cover,
        // product id and "2". On success it builds a ListBean from the returned id and isset plus
        // the cover and name, then opens CustomerServiceActivity; on failure the server message is
        // shown as a toast.
        showBar();
        request(getRequest().customerCreate(getUserInfo().getId(), goodsDetailPageInfo.getShop_id(), goodsDetailPageInfo.getName(), goodsDetailPageInfo.getCover_path(), goodsDetailPageInfo.getId(), "2"), new ResponseListener() {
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

    private void initGoodsInfoView() {

        TextView txtPrice = headerView.findViewById(R.id.txtPrice);
        TextView txtPriceOld = headerView.findViewById(R.id.txtPriceOld);
        TextView txtName = headerView.findViewById(R.id.txtName);
        TextView txtDeliveryCost = headerView.findViewById(R.id.txtDeliveryCost);
        TextView txtStockNum = headerView.findViewById(R.id.txtStockNum);
        TextView txtSalesNum = headerView.findViewById(R.id.txtSalesNum);
        TextView purch_sales_sum = (TextView) headerView.findViewById(R.id.purch_sales_sum);
        TextView spell_Src = (TextView) headerView.findViewById(R.id.spell_Src);
        TextView txtActivity = headerView.findViewById(R.id.txtActivity);
        final View lltService = headerView.findViewById(R.id.lltService);
        final TextView txtService = headerView.findViewById(R.id.txtService);
        TextView txtShopName = headerView.findViewById(R.id.txtShopName);

        TextView all_stock = (TextView) headerView.findViewById(R.id.all_stock);

        View rltShop = headerView.findViewById(R.id.rltShop);
        LinearLayout stuLay2 = (LinearLayout) headerView.findViewById(R.id.stuLay2);
        LinearLayout stuLay3 = (LinearLayout) headerView.findViewById(R.id.stuLay3);

        TextView activity_count_down1 = (TextView) headerView.findViewById(R.id.activity_count_down1);
        TextView activity_count_down2 = (TextView) headerView.findViewById(R.id.activity_count_down2);
        TextView activity_count_down3 = (TextView) headerView.findViewById(R.id.activity_count_down3);

        TextView one_purch_nums = (TextView) headerView.findViewById(R.id.one_purch_nums);

        final TextView rule = (TextView) headerView.findViewById(R.id.rule);
        final ImageView openrule = (ImageView) headerView.findViewById(R.id.openrule);
        // The rule block is rebuilt with whatever expansion typeRule already holds, so a header
        // rebuild does not reset it.
        if (typeRule == 0) {
            rule.setMaxLines(2);
            openrule.setImageResource(R.drawable.home_icon_unfold_white);
        } else {
            rule.setMaxLines(10000);
            openrule.setImageResource(R.drawable.home_icon_unfold_white_two);
        }
        // The arrow flips typeRule and the rule's line limit. Both large limits (10000 and
        // 1000000) act as "no limit" for realistic rule text.
        openrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeRule == 0) {
                    typeRule = 1;
                    openrule.setImageResource(R.drawable.home_icon_unfold_white_two);
                    rule.setMaxLines(1000000);
                } else {
                    typeRule = 0;
                    rule.setMaxLines(2);
                    openrule.setImageResource(R.drawable.home_icon_unfold_white);
                }

            }
        });
        rule.setText(goodsDetailPageInfo.getRule());

        // The tier container and its arrow are stored in fields for initladder. Each arrow tap
        // flips openType and redraws the tier rows.
        ladderlay = (LinearLayout) headerView.findViewById(R.id.ladderlay);
        open = (ImageView) headerView.findViewById(R.id.open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openType == 0) {
                    openType = 1;
                    initladder();
                } else {
                    openType = 0;
                    initladder();
                }
            }
        });


        one_purch_nums.setText(goodsDetailPageInfo.getPurch_max_num() + "件团价");


        LinearLayout lltGoodsImgDetail = headerView.findViewById(R.id.lltGoodsImgDetail);

        rltShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsDetailPageInfo.getShop_id(), ShopDetailActivity.class);
            }
        });

        // The old price shows only when Util.sub(price, purch_price) is positive. For example,
        // price "99" against purch price "79" shows ¥99, while equal prices hide it.
        txtPrice.setText(goodsDetailPageInfo.getPurch_price());

        if (Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getPurch_price()) > 0) {
            txtPriceOld.setVisibility(View.VISIBLE);
            txtPriceOld.setText(getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
        } else {
            txtPriceOld.setVisibility(View.GONE);
        }

        txtName.setText(goodsDetailPageInfo.getName());
        txtDeliveryCost.setText("运费：" + getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getFreight_price()));
        txtStockNum.setText("库存：" + goodsDetailPageInfo.getStock() + "件");
        txtSalesNum.setText("已拼：" + goodsDetailPageInfo.getPurch_sales_sum());
        // With no tiers the line simply quotes the group price. Otherwise the first tier whose
        // goods_num exceeds the sales count is reported. Example: with 7 sold and tiers of 5, 10
        // and 20 pieces, the text says 3 more are needed to reach 10, and the second line quotes
        // the price of the 5-piece tier.
        if (goodsDetailPageInfo.getStair().size() == 0) {
            spell_Src.setText("享受" + "¥" + goodsDetailPageInfo.getPurch_price() + "的价格");
            purch_sales_sum.setText("当前已购买" + goodsDetailPageInfo.getPurch_sales_sum() + "件");
        } else {
            boolean satuse = false;
            for (int i = 0; i < goodsDetailPageInfo.getStair().size(); i++) {
                // Integer.parseInt needs decimal integer strings for both sales sum and goods_num.
                // The !satuse test makes only the first unmet tier change the text, even though
                // the loop keeps running.
                if ((Integer.parseInt(goodsDetailPageInfo.getPurch_sales_sum()) < Integer.parseInt(goodsDetailPageInfo.getStair().get(i).getGoods_num()) && !satuse)) {
                    satuse = true;
                    spell_Src.setText("还差" + (Integer.parseInt(goodsDetailPageInfo.getStair().get(i).getGoods_num()) - Integer.parseInt(goodsDetailPageInfo.getPurch_sales_sum())) + "件拼成" + goodsDetailPageInfo.getStair().get(i).getGoods_num() + "件团享受¥" + goodsDetailPageInfo.getStair().get(i).getMoney() + "的价格");
                    if (i == 0) {
                        purch_sales_sum.setText("当前已购买" + goodsDetailPageInfo.getPurch_sales_sum() + "件");

                    } else {
                        purch_sales_sum.setText("已享受¥" + goodsDetailPageInfo.getStair().get(i - 1).getMoney() + "的价格");
                    }
                }
            }
            // When every tier is already met, for example 25 sold against a top tier of 20, the
            // last tier's refund difference and price are shown.
            if (!satuse) {
                spell_Src.setText("拼团结束后返还差价¥" + goodsDetailPageInfo.getStair().get(goodsDetailPageInfo.getStair().size() - 1).getDifference());
                purch_sales_sum.setText("已享受¥" + goodsDetailPageInfo.getStair().get(goodsDetailPageInfo.getStair().size() - 1).getMoney() + "的价格");

            }
        }

        // When the ratio from Util.div (two decimals) of remaining to total group stock is at most
        // 0.1, the badge turns red with "仅剩"; for example, 8 of 100 gives 0.08.
        if (Util.div(goodsDetailPageInfo.getPurch_stock_sum(), goodsDetailPageInfo.getPurch_stock_num(), 2) <= 0.1) {
            all_stock.setBackgroundResource(R.drawable.bg_round_white_big);
            all_stock.setTextColor(getResources().getColor(com.braneza.xfxz.R.color.red));
            all_stock.setText("仅剩" + goodsDetailPageInfo.getPurch_stock_sum() + "件");

        } else {
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);//绿色背景
            all_stock.setTextColor(getResources().getColor(R.color.white));
            all_stock.setText("剩余" + goodsDetailPageInfo.getPurch_stock_sum() + "件");
        }

        //背景切换
        if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {
            mall.setBackgroundResource(R.drawable.mall_goinindetails_timebg_green);
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);//绿色背景
            stuLay2.setVisibility(View.VISIBLE);
            stuLay3.setVisibility(View.GONE);
            // Util.mul scales the countdown value by 1000 before the long cast; for example, 3600
            // becomes 3600000 for TimerUtil.
            timerUtil = new TimerUtil((long) Util.mul(goodsDetailPageInfo.getActivity_count_down(), "1000"), activity_count_down1, activity_count_down2, activity_count_down3, this, 0);
            timerUtil.start();
        } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {

            mall.setBackgroundResource(R.drawable.mall_goinindetails_timebg_gray);
            all_stock.setBackgroundResource(R.drawable.bg_round_gray_qian);//灰色背景

            stuLay2.setVisibility(View.GONE);
            stuLay3.setVisibility(View.VISIBLE);

            all_stock.setBackgroundResource(R.drawable.bg_round_gray_qian);//灰色背景

        } else if ("0".equals(goodsDetailPageInfo.getActivity_process_status())) {
            mall.setBackgroundResource(R.drawable.mall_goinindetails_timebg_green);
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);//绿色背景

            stuLay2.setVisibility(View.VISIBLE);
            stuLay3.setVisibility(View.GONE);

            timerUtil = new TimerUtil((long) Util.mul(goodsDetailPageInfo.getActivity_count_down(), "1000"), activity_count_down1, activity_count_down2, activity_count_down3, this, 0);
            timerUtil.start();

        }


        //活动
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

        // 服务协议
        if (goodsDetailPageInfo.getAgreement() != null && CNValidatorUtil.isValidString(goodsDetailPageInfo.getAgreement().getIntroduce())) {
            txtService.setText(goodsDetailPageInfo.getAgreement().getIntroduce());
            lltService.setVisibility(View.VISIBLE);
        } else {
            lltService.setVisibility(View.GONE);
        }
        lltService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity("0", ServiceAgreementActivity.class);
            }
        });

        txtShopName.setText(goodsDetailPageInfo.getShop_name());

        // One image view is appended per detail picture, so getIntroduce_pic must not return null
        // here.
        for (String url : goodsDetailPageInfo.getIntroduce_pic()) {
            lltGoodsImgDetail.addView(getDetailImg(url));
        }

        // 详情定位
        final View lltDetail = headerView.findViewById(R.id.lltDetail);
        // Waits for the first layout in which lltDetail has height, then removes itself so detailY
        // is measured once. For example, a top (getY, relative to its parent) of 2600 and a height
        // of 400 give a detailY of 2200.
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

    private View getDetailImg(String url) {
        // Inflated without a parent; the caller adds it to lltGoodsImgDetail, and the image loads
        // at its original size.
        View viewDetailImg = LayoutInflater.from(this).inflate(R.layout.adp_goods_detail_img_galmenex, null);
        ImageView imgDetail = viewDetailImg.findViewById(R.id.imgDetail);
        imageLoader.loadOriginalSize(imgDetail, url);
        return viewDetailImg;
    }

    private LinearLayout ladderlay;
    private ImageView open;

    /**
     * Redraws the tier rows from scratch so repeated toggles don't stack rows. With 6 tiers,
     * openType 0 shows 4 rows plus the arrow and openType 1 shows all 6. With 4 or fewer tiers the
     * arrow is hidden because there is nothing to expand, and an empty list hides the whole block.
     */
    public void initladder() {
        ladderlay.removeAllViews();
        if (openType == 0) {
            open.setImageResource(R.drawable.home_icon_unfold_white);

            if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getStair())) {
                ladderlay.setVisibility(View.VISIBLE);

                if (goodsDetailPageInfo.getStair().size() <= 4) {
                    open.setVisibility(View.GONE);
                    for (GoodsDetailPageInfo.StairInfo commentInfo : goodsDetailPageInfo.getStair()) {
                        ladderlay.addView(getladderView(commentInfo));
                    }
                } else {
                    open.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 4; i++) {
                        ladderlay.addView(getladderView(goodsDetailPageInfo.getStair().get(i)));
                    }
                }
            } else {
                ladderlay.setVisibility(View.GONE);
                open.setVisibility(View.GONE);
            }

        } else {
            open.setImageResource(R.drawable.home_icon_unfold_white_two);
            if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getStair())) {
                ladderlay.setVisibility(View.VISIBLE);
                if (goodsDetailPageInfo.getStair().size() <= 4) {
                    open.setVisibility(View.GONE);
                    for (GoodsDetailPageInfo.StairInfo commentInfo : goodsDetailPageInfo.getStair()) {
                        ladderlay.addView(getladderView(commentInfo));
                    }
                } else {
                    open.setVisibility(View.VISIBLE);
                    for (int i = 0; i < goodsDetailPageInfo.getStair().size(); i++) {
                        ladderlay.addView(getladderView(goodsDetailPageInfo.getStair().get(i)));
                    }
                }
            } else {
                ladderlay.setVisibility(View.GONE);
                open.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds the comment section and registers the layout listener that measures commentY for tab
     * syncing.
     */
    private void initCommentView() {
        final View rltComment = headerView.findViewById(R.id.rltComment);
        TextView txtCommentTitleWithCount = headerView.findViewById(R.id.txtCommentTitleWithCount);

        rltComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rltComment.getHeight() > 0) {
                    rltComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Measured once on the first layout with height. For example, a top of 1200
                    // and a height of 300 give a commentY of 900, so the comment tab lights at
                    // scrollY 900.
                    commentY = (int) rltComment.getY() - rltComment.getHeight();
                }
            }
        });

        // getEvaluateList must be non-null because its total is read directly for the title count.
        txtCommentTitleWithCount.setText(getString(R.string.txt_user_comment_with_symbol, String.valueOf(goodsDetailPageInfo.getEvaluateList().getTotal())));


        headerView.findViewById(R.id.txtToAllComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsDetailPageInfo.getId(), GoodsCommentListActivity.class);
            }
        });

        LinearLayout lltCommentContent = headerView.findViewById(R.id.lltCommentContent);

        // Every comment in the preview list gets its own row; an empty or invalid list hides the
        // container.
        if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getEvaluateList().getList())) {
            lltCommentContent.setVisibility(View.VISIBLE);
            for (CommentInfo commentInfo : goodsDetailPageInfo.getEvaluateList().getList()) {
                lltCommentContent.addView(getCommentView(commentInfo));
            }
        } else {
            lltCommentContent.setVisibility(View.GONE);
        }
    }


    private View getladderView(GoodsDetailPageInfo.StairInfo commentInfo) {
        // A tier row shows the minimum quantity ("件以上"), the tier price and the refund difference
        // ("返还").
        final View view = LayoutInflater.from(this).inflate(R.layout.item_ladder, null);
        TextView goods_num = (TextView) view.findViewById(R.id.goods_num);
        goods_num.setText(commentInfo.getGoods_num() + "件以上");


        TextView money = (TextView) view.findViewById(R.id.money);
        money.setText("¥" + commentInfo.getMoney());
        TextView difference = (TextView) view.findViewById(R.id.difference);
        difference.setText("返还¥" + commentInfo.getDifference());

        return view;
    }

    private View getCommentView(final CommentInfo commentInfo) {
        final View view = LayoutInflater.from(this).inflate(R.layout.adp_comment_galmenex, null);

        // Tapping anywhere on a comment row opens the full comment list for this product.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsDetailPageInfo.getId(), GoodsCommentListActivity.class);
            }
        });

        ImageView imgAvatar = view.findViewById(R.id.imgAvatar);
        imageLoader.load(imgAvatar, commentInfo.getHeaderimg());

        TextView txtNickname = view.findViewById(R.id.txtNickname);

        ScaleRatingBar ratingBar = view.findViewById(R.id.ratingBar);
        TextView txtContent = view.findViewById(R.id.txtContent);
        TextView txtReplyContent = view.findViewById(R.id.txtReplyContent);
        View lltReply = view.findViewById(R.id.lltReply);
        RecyclerView recyclerViewImg = view.findViewById(R.id.recyclerViewImg);

        ratingBar.setRating(commentInfo.getFraction());
        txtNickname.setText(commentInfo.getCreate_user_name());
        txtContent.setText(commentInfo.getContent());

        // The shop reply block appears only when reply text is non-empty.
        if (CNValidatorUtil.isValidString(commentInfo.getReply_content())) {
            lltReply.setVisibility(View.VISIBLE);
            txtReplyContent.setText(commentInfo.getReply_content());
        } else {
            lltReply.setVisibility(View.GONE);
        }

        // Comment images sit in a three-column grid. Tapping one opens the large-image viewer at
        // that index over the same image list.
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

    private void initBannerView() {
        // A null image list is replaced with an empty one so the banner can still be given data.
        List<ImgInfo> imgInfoList = goodsDetailPageInfo.getGoodsInfo_image();

        if (imgInfoList == null) {
            imgInfoList = new ArrayList<>();
        }

        VideoInfo videoInfo = null;
        // When a video path exists, a video item is inserted at index 0, so the banner's first
        // page is the video cover.
        if (CNValidatorUtil.isValidString(goodsDetailPageInfo.getVideo_path())) {
            videoInfo = new VideoInfo(goodsDetailPageInfo.getVideo_path(), goodsDetailPageInfo.getVideo_cover_path(), goodsDetailPageInfo.getName());
            imgInfoList.add(0, new ImgInfo(videoInfo));
        }

        BGABanner bgaBanner = headerView.findViewById(R.id.banner_guide_content);
        bgaBanner.setData(R.layout.item_goods_detail_img_banner_galmenex, imgInfoList, null);

        final VideoInfo finalVideoInfo = videoInfo;
        bgaBanner.setDelegate(new BGABanner.Delegate<RelativeLayout, ImgInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                try {
                    // The viewer is opened only when getGoods_image is a valid list. Paths come
                    // from getGoodsInfo_image with null paths skipped. With a video present,
                    // banner position 0 is ignored and position 3 opens image index 2.
                    if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getGoods_image())) {
                        List<String> imgList = new ArrayList<>();
                        for (ImgInfo imgInfo : goodsDetailPageInfo.getGoodsInfo_image()) {
                            if (imgInfo.getPath() != null) {
                                imgList.add(imgInfo.getPath());
                            }
                        }
                        if (finalVideoInfo == null) {
                            Util.showBigImg(getActivity(), position, imgList);
                        } else if (position != 0) {
                            Util.showBigImg(getActivity(), position - 1, imgList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bgaBanner.setAdapter(new BGABanner.Adapter<RelativeLayout, ImgInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                final ImageView imgPlay = itemView.findViewById(R.id.imgPlay);
                ImageView imgGoods = itemView.findViewById(R.id.imgGoods);

                // Image items load their own path. The video item loads its cover and shows a play
                // button that opens VideoPlayActivity.
                if (model.getVideoInfo() == null) {
                    imgPlay.setVisibility(View.GONE);
                    imageLoader.load(imgGoods, model.getPath(), ImageView.ScaleType.FIT_XY, 0);
                } else {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(finalVideoInfo, VideoPlayActivity.class);
                        }
                    });
                    imageLoader.load(imgGoods, model.getVideoInfo().getVideo_cover_path(), ImageView.ScaleType.FIT_XY, 0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown started in initGoodsInfoView is cancelled when the screen is destroyed.
        if (timerUtil != null) {
            timerUtil.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtService:
                // Opening customer service needs the loaded detail and a logged-in user.
                if (goodsDetailPageInfo != null && isLogin(true)) {
                    customService();
                }
                break;
            case R.id.txtCollect:
                if (isLogin(true)) {
                    ctrlCollectGoods();
                }
                break;

            case R.id.imgBtnAddShoppingCart:  //参与拼团
                // purch_id and type are set before the login check, so they change even when
                // isLogin(true) declines.
                purch_id = goodsDetailPageInfo.getPurch_id();
                type = "4";
                if (isLogin(true)) {
                    showSelectPop(true);
                }
                break;

            case R.id.imgBtnBuy://单独购买
                if (isLogin(true)) {
                    showSingleSelectPop(false);
                }
                break;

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
                // Tab taps set isScrolling first so the scroll they trigger cannot move the
                // highlight. resetScrollState clears the flag after one second.
                isScrolling = true;
                checkGoods();
                recyclerViewGoods.smoothScrollToPosition(0);
                resetScrollState();
                break;
            case R.id.txtComment:
                isScrolling = true;
                checkComment();
                // Scrolls by the remaining distance. For example, with scrollY 200 and commentY
                // 900 the list moves down by 700, and from 1500 it moves up by 600.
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
            default:
                break;
        }
    }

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

    private void resetScrollState() {
        // Posts to a Handler created on the calling thread (the UI thread here). If a smooth
        // scroll lasts longer than 1000 ms, onScrolled starts switching tabs again before it ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isScrolling = false;
            }
        }, 1000);
    }


    private void resetText() {
        // Puts all three tabs back to the unselected look (dark text, no divider) before one is
        // highlighted.
        dividerDetail.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerGoods.setVisibility(View.GONE);

        txtDetail.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtComment.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtGoods.setTextColor(getResources().getColor(R.color.txtColorDark));
    }

    private void checkDetail() {
        // The divider's visibility is the selection state. The guard skips the reset when the tab
        // is already selected, which happens on most scroll events.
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

    private void showNormalTitle() {
        // The plain title has a light gray status bar and hides the tab bar.
        setStatusBarColor(R.color.txtColorLightGray);
        setStatusBarTextColorStyleBelowBar(false);

        lltTabBar.setVisibility(View.GONE);
        rltTitleSub.setVisibility(View.VISIBLE);
    }

    private void showWhiteTitle() {
        // The white title has a white status bar with dark-style text and shows the tab bar.
        setStatusBarColor(android.R.color.white);
        setStatusBarTextColorStyleBelowBar(true);

        lltTabBar.setVisibility(View.VISIBLE);
        rltTitleSub.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page. getGoods resets paging whenever the begin page loads again.
        getGoods(recyclerViewGoods.getCurrentPage());
    }

    private void getGoodsCollectStatus() {
        request(getRequest().getGoodsCollectStatus(goodsDetailPageInfo.getId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                SingleDataInfo<StatusInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<StatusInfo>>() {
                }.getType());
                goodsDetailPageInfo.setIs_collect(singleDataInfo.getInfo().getStatus());

                txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }

    private void ctrlCollectGoods() {
        showBar();
        // Toggles collection: a collected item is removed with delGoodsCollect and an uncollected
        // one is added with addGoodsCollect. The local flag is set to "0" or "1" only after the
        // server succeeds, then the icon is redrawn; on failure only the progress bar closes.
        if (goodsDetailPageInfo.getIs_collect()) {  // 收藏了，点击取消
            request(getRequest().delGoodsCollect(goodsDetailPageInfo.getId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    goodsDetailPageInfo.setIs_collect("0");

                    closeBar();
                    txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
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
                    txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    private void showShare(final boolean isOnlyDownloadImg) {
        // Every call here passes false, which shows the progress bar and passes true to isLogin.
        // When isOnlyDownloadImg is true there is no progress bar and no popup.
        if (!isOnlyDownloadImg) {
            showBar();
        }

        if (!isLogin(!isOnlyDownloadImg)) {
            closeBar();
        } else {
            // The share text is requested with the product id, user id, "4" and the group purch
            // id. Its "info" string is read via Status.text and shown in the copy popup.
            request(getRequest().password_sharingspell(goodsDetailPageInfo.getId(), getUserInfo().getId(), "4", goodsDetailPageInfo.getPurch_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    if (!isOnlyDownloadImg) {
                        closeBar();
                    }

                    if (!isOnlyDownloadImg) {
                        try {
                            JSONObject json = new JSONObject(data.toString());
                            showShareCopyPop(Status.text(json, "info"));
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
