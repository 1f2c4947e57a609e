/*
 * Shows a flash-sale product page: it reads the product id and time_id from the launching Intent,
 * fetches the detail, then fetches the first page of recommended goods, and only when that page
 * arrives builds the header (price, countdown, comments, banner) and the recommendation grid.
 * goodsDetailPageInfo, filled by each detail response, is the shared state nearly every method
 * reads, so click handlers and refresh code assume a load has already succeeded. The buy button
 * and the status line under it are set from activity_process_status, stock and is_buy on both the
 * first load and on pull-to-refresh. Scrolling the list moves the highlight between the goods,
 * comment and detail tabs by comparing a running scroll offset with section offsets measured after
 * layout, and tapping a tab scrolls to that offset. Buying and adding to the cart go through
 * SelectSecKillPop, whose callback calls back into addShoppingCart or buy.
 */
package com.galmenex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.aspsine.irecyclerview.OnAllListener;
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
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ImgInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.NameValueInfo;
import com.galmenex.bean.SecKillDetailPageInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.bean.StatusInfo;
import com.galmenex.bean.VideoInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.TimerUtil;
import com.galmenex.util.Util;
import com.galmenex.view.pop.SelectSecKillPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the buttons and tab labels, and OnAllListener so that the
 * IRecyclerView's pull-to-refresh and load-more gestures reach onRefresh and onLoadMore.
 */
public class SecKillDetailActivity extends BaseActivity implements
        View.OnClickListener, OnAllListener {
    /**
     * 点击标签自动滚动期间为true，此时不做滑动监听
     */
    private boolean isScrolling = false;
    /**
     * Total vertical scroll of recyclerViewGoods, built by adding each dy passed to onScrolled. It
     * is compared with commentY and detailY to pick the highlighted tab, and with 48dp to choose
     * between the two title bars.
     */
    private int scrollY;

    /**
     * The "sku" object nested under "info" in the detail response, kept as raw JSON for
     * SelectSecKillPop. If parsing a response throws, the field keeps whatever value it held
     * before.
     */
    private JSONObject jsonObject;
    //头部
    private View headerView;
    private GoodsGridAdp goodsGridAdp;
    /**
     * Recommended goods backing the grid adapter. The first page replaces this list, later pages
     * append to it, and the item click handler indexes into it.
     */
    private List<GoodsInfo> goodsInfoList;
    private IRecyclerView recyclerViewGoods;
    private LinearLayout rltBottom;
    private LinearLayout lltBottomRightCtrl;
    private TextView imgBtnBuy;
    //sub title
    private RelativeLayout rltTitleSub;
    private ImageButton imgBackSub, imgShareSubTitle, imgShoppingCartSubTitle;
    //tabBar
    private RelativeLayout lltTabBar;
    private ImageButton imgBackTabBar;
    private LinearLayout lltRightTabBar;
    private ImageButton imgShareTabBar, imgShoppingCartTabBar;
    private TextView txtGoods, txtComment, txtDetail;
    private View dividerGoods, dividerComment, dividerDetail;

    /**
     * Scroll offsets at which the comment and detail tabs take over, measured by global layout
     * listeners in initCommentView and initGoodsInfoView. Until they are measured both are 0, so
     * any scrollY of 0 or more selects the detail tab.
     */
    private int commentY, detailY;//评价与详情定位

    private TextView txtCollect;//收藏
    /**
     * Collected and uncollected icons for txtCollect. They get bounds in onChildViewCreated
     * because setCompoundDrawables only draws drawables that already have bounds.
     */
    private Drawable drawableCollect, drawableUnCollect;

    /**
     * Header views looked up in initView rather than in onBindChildViews; only sec is bound early,
     * and it carries the activity status message or the is_buy message.
     */
    private TextView activity_count_down1, activity_count_down2, activity_count_down3, all_stock, notice, sec;

    /**
     * Product id from the Intent. A missing id finishes the activity; otherwise it is sent with
     * the detail, recommendation and share requests and passed to the comment list screen.
     */
    private String id;

    /**
     * Countdown used while the status is "2". initView cancels any previous one before creating a
     * new one, and onDestroy cancels the last one.
     */
    private TimerUtil timerUtil;

    /**
     * Latest parsed detail response. It is null until the first detail response arrives, which is
     * what onResume uses to tell a return to the screen from the very first start.
     */
    private SecKillDetailPageInfo goodsDetailPageInfo;

    private LinearLayout stuLay1, stuLay2, stuLay3;

    private LinearLayout linearLayout;

    private TextView timekill;

    private ImageLoader imageLoader;

    /**
     * Built on the first showSelectPop call and reused afterwards.
     */
    private SelectSecKillPop selectGoodsPop;

    /**
     * Seckill time slot id from the Intent; it may be null and is passed on with the detail,
     * estimate and share requests and to ConfirmOrderActivity.
     */
    private String time_id;//秒杀时间id

    /**
     * Receives the quantity and sku path chosen in the pop and forwards them; the cart_id argument
     * of the cart callback is not used here.
     */
    private SelectSecKillPop.SelectedCallback callback = new SelectSecKillPop.SelectedCallback() {

        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            addShoppingCart(num, sku_path);
        }

        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }
    };

    @Override
    protected int onGetChildView() {
        return R.layout.activity_sec_kill_detail;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onBindChildViews() {
        // The header is inflated without a parent and added with addHeaderView, so it scrolls as
        // part of the same list as the recommendation grid and one running scroll offset covers
        // the header sections and the goods.
        recyclerViewGoods = (IRecyclerView) findViewById(R.id.recyclerViewGoods);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_sec_kill_detail_header, null);
        recyclerViewGoods.addHeaderView(headerView);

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
        imgBtnBuy = (TextView) findViewById(R.id.imgBtnBuy);
        txtCollect = (TextView) findViewById(R.id.txtCollect);
        sec = (TextView) findViewById(R.id.sec);
    }

    @Override
    protected void onBindChildListeners() {
        // Starts with the normal sub title and the tab bar hidden, which matches a scroll offset
        // of 0 before any scroll event arrives.
        showNormalTitle();
        recyclerViewGoods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled only reports deltas, so the absolute offset is kept as a running sum
                // of them.
                scrollY += dy;
                // While a tab tap is driving a smooth scroll the tapped tab is already
                // highlighted, so the offset checks are skipped to keep intermediate positions
                // from flickering the highlight.
                if (!isScrolling) {
                    // Checked from the lowest section upward. For example with commentY 800 and
                    // detailY 2000, scrollY 2500 picks detail, 1200 picks comment and 300 picks
                    // goods.
                    if (scrollY >= detailY) {
                        checkDetail();
                    } else if (scrollY >= commentY) {
                        checkComment();
                    } else {
                        checkGoods();
                    }
                }
                // Once more than 48dp has been scrolled the floating tab bar replaces the sub
                // title; the choice is re-applied on every scroll event, in both directions.
                if (scrollY > Util.dip2px(48)) {
                    showWhiteTitle();
                } else {
                    showNormalTitle();
                }
            }
        });

        recyclerViewGoods.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // Both extras are read before any request is made, but only the product id is required.
        id = getIntent().getStringExtra("id");
        time_id = getIntent().getStringExtra("time_id");
        // With no product id there is nothing to request, so the screen closes at once.
        if (id == null) {
            finish();
        } else {
            drawableCollect = getResources().getDrawable(R.drawable.product_icon_collect_xuanzhong);
            drawableUnCollect = getResources().getDrawable(R.drawable.product_icon_collect);
            // Each icon gets bounds equal to its own minimum size, for example a 48x48 drawable
            // gets (0, 0, 48, 48).
            drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
            drawableUnCollect.setBounds(0, 0, drawableUnCollect.getMinimumWidth(), drawableUnCollect.getMinimumHeight());
            imageLoader = new ImageLoader(this);
            registEventBus();
            // false selects the first-load path, where the header and grid are built once the
            // first page of recommendations comes back.
            onReloadData(false);
        }
    }

    /**
     * Refresh path. It uses all_stock, stuLay1-3, linearLayout and timekill, which are only bound
     * in initView, so the first load must have completed before a pull to refresh reaches here.
     * Like the first-load path, it applies the is_buy check.
     */
    public void shuxin() {
        // Closes the progress bar shown by onReloadData and puts the list's paging back at its
        // start before updating the header in place.
        closeBar();
        recyclerViewGoods.resetCurrentPage();
        // Ends the pull-refresh state of the list; the recommendations themselves are not
        // requested again on this path.
        Util.judgePullRefreshStatus(recyclerViewGoods, 500);


        // The process message is set first; in status "2" with stock and is_buy "1" it is replaced
        // by the is_buy message.
        sec.setText(goodsDetailPageInfo.getActivity_process_message());
        // Same button rules as the first load. For example status "2", stock available and is_buy
        // "1" leaves the buy button gray and disabled with the is_buy message visible.
        if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {
            imgBtnBuy.setEnabled(false);
            imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
            sec.setVisibility(View.VISIBLE);
            sec.setTextColor(0xff329b3c);
            sec.setBackgroundResource(R.color.green_qian);
        } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {
            sec.setTextColor(0xff329b3c);
            sec.setBackgroundResource(R.color.green_qian);
            if (goodsDetailPageInfo.isHasStock()) {
                sec.setVisibility(View.GONE);
                imgBtnBuy.setEnabled(true);
                imgBtnBuy.setBackgroundResource(R.drawable.bg_round_primary_big);
                if ("1".equals(goodsDetailPageInfo.getIs_buy())) {
                    sec.setText(goodsDetailPageInfo.getIs_buy_message());
                    sec.setVisibility(View.VISIBLE);
                    imgBtnBuy.setEnabled(false);
                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
                }
            } else {
                sec.setVisibility(View.VISIBLE);
                imgBtnBuy.setEnabled(false);
                imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
            }
        } else if ("3".equals(goodsDetailPageInfo.getActivity_process_status())) {
            sec.setVisibility(View.VISIBLE);
            sec.setTextColor(0xff666666);
            sec.setBackgroundResource(R.color.gray_qian);
            imgBtnBuy.setEnabled(false);
            imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
        }


        // Only the collect icon and the tab highlight are refreshed; the detail tab is highlighted
        // regardless of the current offset until the next scroll event picks a tab again.
        txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
        resetText();
        checkDetail();


        // Stock text and status block are re-applied to the existing header views; unlike
        // initView, no new countdown is started and the restriction notice is left unchanged.
        all_stock.setText("剩余" + goodsDetailPageInfo.getAll_stock() + "件");
        if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {
            linearLayout.setBackgroundResource(R.drawable.mall_spikedetails_timebg_green);
            stuLay1.setVisibility(View.VISIBLE);
            stuLay2.setVisibility(View.GONE);
            stuLay3.setVisibility(View.GONE);
            timekill.setText(goodsDetailPageInfo.getActivity_start_time_h() + "开抢");
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);

        } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {
            linearLayout.setBackgroundResource(R.drawable.mall_spikedetails_timebg_green);
            stuLay1.setVisibility(View.GONE);
            stuLay2.setVisibility(View.VISIBLE);
            stuLay3.setVisibility(View.GONE);
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);

        } else if ("3".equals(goodsDetailPageInfo.getActivity_process_status())) {
            linearLayout.setBackgroundResource(R.drawable.mall_spikedetails_timebg_gray);
            stuLay1.setVisibility(View.GONE);
            stuLay2.setVisibility(View.GONE);
            stuLay3.setVisibility(View.VISIBLE);
            all_stock.setBackgroundResource(R.drawable.bg_round_gray_qian);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when an earlier detail response arrived; if the first request is still
        // pending, or came back without any detail info, returning to the screen sends nothing.
        if (goodsDetailPageInfo != null) {
            // false means the full rebuild path, so the recommendations are fetched again and
            // initView recreates the header content and adapter.
            onReloadData(false);
        }
    }


    @Override
    protected void onReloadData(final boolean isRefresh) {
        // With an empty or null id nothing is sent and the screen stays as it is.
        if (!TextUtils.isEmpty(id)) {
            showBar();
            // Sends the product id and time_id together with the user id and the device longitude
            // and latitude.
            request(getRequest().getSecKillDetailInfo(id, time_id, getUserInfo().getUser_id(), getLongitude(), getLatitude()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    Gson gson = new Gson();
                    SingleDataInfo<SecKillDetailPageInfo> singleDataInfo = gson.fromJson(data, new TypeToken<SingleDataInfo<SecKillDetailPageInfo>>() {
                    }.getType());
                    // getInfo can be null when the response has no detail; the check below handles
                    // that case.
                    goodsDetailPageInfo = singleDataInfo.getInfo();

                    try {
                        JSONObject json;
                        json = new JSONObject(data.toString());
                        // Parsed a second time as raw JSON because the pop is given the info.sku
                        // object rather than a typed bean.
                        jsonObject = Status.object(Status.object(json, "info"), "sku");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A response without info, or with info lacking an id, is treated as a
                    // delisted product; the error view's button finishes the activity.
                    if (goodsDetailPageInfo == null || goodsDetailPageInfo.getId() == null) {//无数据为下架
                        setErrorView("商品已下架", R.drawable.blankpage_soldout, "返回", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        isShowError(true);
                    } else {
                        // Pull-to-refresh updates the existing header in place; every other reload
                        // rebuilds it through the recommendation request.
                        if (isRefresh) {
                            shuxin();
                        } else {
                            // The first page of recommendations triggers initView, so the header
                            // content only appears after that second request succeeds.
                            getGoods(recyclerViewGoods.getBeginPage());


                            sec.setText(goodsDetailPageInfo.getActivity_process_message());
                            // Status "1" disables buying, "2" enables it only with stock and
                            // is_buy not "1", and "3" disables it with gray styling; any other
                            // value leaves the button as it was.
                            if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {
                                imgBtnBuy.setEnabled(false);
                                imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
                                sec.setVisibility(View.VISIBLE);
                                sec.setTextColor(0xff329b3c);
                                sec.setBackgroundResource(R.color.green_qian);
                            } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {
                                sec.setTextColor(0xff329b3c);
                                sec.setBackgroundResource(R.color.green_qian);
                                if (goodsDetailPageInfo.isHasStock()) {
                                    sec.setVisibility(View.GONE);
                                    imgBtnBuy.setEnabled(true);
                                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_primary_big);
                                    
                                    if("1".equals(goodsDetailPageInfo.getIs_buy())){
                                        sec.setText(goodsDetailPageInfo.getIs_buy_message());
                                        sec.setVisibility(View.VISIBLE);
                                        imgBtnBuy.setEnabled(false);
                                        imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
                                    }
                                } else {
                                    sec.setVisibility(View.VISIBLE);
                                    imgBtnBuy.setEnabled(false);
                                    imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
                                }
                            } else if ("3".equals(goodsDetailPageInfo.getActivity_process_status())) {
                                sec.setVisibility(View.VISIBLE);
                                sec.setTextColor(0xff666666);
                                sec.setBackgroundResource(R.color.gray_qian);
                                imgBtnBuy.setEnabled(false);
                                imgBtnBuy.setBackgroundResource(R.drawable.bg_round_light_gray_big);
                            }

                        }
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    // Any failure of the detail request replaces the page with the error view.
                    isShowError(true);
                }
            });
        }
    }


    /**
     * 获取推荐商品
     */
    private void getGoods(final int page) {
        // Recommendations are requested by product id and page number, and the same handler serves
        // both the first page and load-more.
        request(getRequest().getGoodsRecommendList(id, page), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Gson gson = new Gson();
                ListDataInfo<GoodsInfo> listDataInfo = gson.fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                // The page number decides replace versus append: the beginning page resets paging,
                // swaps in a new list and rebuilds the header through initView.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowContent(true);
                    recyclerViewGoods.resetCurrentPage();
                    goodsInfoList = listDataInfo.getList();
                    initView();
                } else {
                    // Later pages append to the list the adapter already holds, so notifying the
                    // adapter is enough to show them.
                    goodsInfoList.addAll(listDataInfo.getList());
                    goodsGridAdp.notifyDataSetChanged();
                }
                // The total from the response is passed to Util.judgePullRefreshStatus to update
                // the list's refresh and load-more state.
                Util.judgePullRefreshStatus(recyclerViewGoods, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A first-page failure replaces the screen with the error view; a later-page
                // failure only stops the indicator and keeps the goods already loaded.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowError(true);
                } else {
                    recyclerViewGoods.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        // Runs on every first-page load, so header views are looked up again and every section is
        // rebuilt each time.
        txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
        resetText();
        checkDetail();


        // These header fields are assigned here, after the detail has arrived, and are later
        // reused by shuxin.
        activity_count_down1 = headerView.findViewById(R.id.activity_count_down1);
        activity_count_down2 = headerView.findViewById(R.id.activity_count_down2);
        activity_count_down3 = headerView.findViewById(R.id.activity_count_down3);
        notice = headerView.findViewById(R.id.notice);
        stuLay1 = headerView.findViewById(R.id.stuLay1);
        stuLay2 = headerView.findViewById(R.id.stuLay2);
        stuLay3 = headerView.findViewById(R.id.stuLay3);
        linearLayout = headerView.findViewById(R.id.linearLayout);
        timekill = headerView.findViewById(R.id.timekill);
        all_stock = headerView.findViewById(R.id.all_stock);
        all_stock.setText("剩余" + goodsDetailPageInfo.getAll_stock() + "件");
        // The restriction notice shows unless limited_quantity_order is empty or "0"; for example
        // "2" shows purchase_restriction_information.
        if (!TextUtils.isEmpty(goodsDetailPageInfo.getLimited_quantity_order()) && !"0".equals(goodsDetailPageInfo.getLimited_quantity_order())) {
            notice.setVisibility(View.VISIBLE);
            notice.setText(goodsDetailPageInfo.getPurchase_restriction_information());
        } else {
            notice.setVisibility(View.GONE);
        }
        // Status "1" shows the start time with green styling, "2" green styling plus a live
        // countdown, "3" gray styling; other values leave the blocks as inflated.
        if ("1".equals(goodsDetailPageInfo.getActivity_process_status())) {
            linearLayout.setBackgroundResource(R.drawable.mall_spikedetails_timebg_green);
            stuLay1.setVisibility(View.VISIBLE);
            stuLay2.setVisibility(View.GONE);
            stuLay3.setVisibility(View.GONE);
            timekill.setText(goodsDetailPageInfo.getActivity_start_time_h() + "开抢");
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);

        } else if ("2".equals(goodsDetailPageInfo.getActivity_process_status())) {
            linearLayout.setBackgroundResource(R.drawable.mall_spikedetails_timebg_green);
            stuLay1.setVisibility(View.GONE);
            stuLay2.setVisibility(View.VISIBLE);
            stuLay3.setVisibility(View.GONE);
            all_stock.setBackgroundResource(R.drawable.bg_round_green_qian);

            // Cancelling first keeps two timers from writing to the same count-down views when the
            // header is rebuilt on resume.
            if (timerUtil != null) {
                timerUtil.cancel();
            }
            // The count-down string is multiplied by "1000" with Util.mul and truncated to long,
            // so for example "90" gives 90000.
            timerUtil = new TimerUtil((long) Util.mul(goodsDetailPageInfo.getActivity_count_down(), "1000"), activity_count_down1, activity_count_down2, activity_count_down3, this, 0);
            timerUtil.start();
        } else if ("3".equals(goodsDetailPageInfo.getActivity_process_status())) {
            linearLayout.setBackgroundResource(R.drawable.mall_spikedetails_timebg_gray);
            stuLay1.setVisibility(View.GONE);
            stuLay2.setVisibility(View.GONE);
            stuLay3.setVisibility(View.VISIBLE);
            all_stock.setBackgroundResource(R.drawable.bg_round_gray_qian);

        }

        //推荐 start
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerViewGoods, android.R.color.transparent, Util.dip2px(10), 2);
        // A new adapter is created on each rebuild around the list instance that getGoods has just
        // assigned.
        goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
        goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is offset by 2 before indexing, so position 2 maps to the
                // first recommended item, whose id opens GoodsDetailActivity.
                startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
            }
        });
        recyclerViewGoods.setIAdapter(goodsGridAdp);
        //推荐 end

        initGoodsInfoView();
        // The comment and banner sections are built after the goods info, and each reads
        // goodsDetailPageInfo directly.
        initCommentView();
        initBannerView();
    }

    /**
     * 商品信息初始化
     */
    private void initGoodsInfoView() {
        // Looked up on each call because the header is rebuilt whenever the first page of
        // recommendations reloads.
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
        View rltShop = headerView.findViewById(R.id.rltShop);
        rltShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the shop id comes from the latest detail
                // response.
                startActivity(goodsDetailPageInfo.getShop_id(), ShopDetailActivity.class);
            }
        });

        LinearLayout lltGoodsImgDetail = (LinearLayout) headerView.findViewById(R.id.lltGoodsImgDetail);

        try {
            // The old price is shown only when price minus present price is above zero; for
            // example 99 and 59 give 40 and show it, equal prices hide it, and any exception from
            // the subtraction also hides it.
            if (Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getPresent_price()) > 0) {
                txtPriceOld.setVisibility(View.VISIBLE);
                txtPriceOld.setText(getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
            } else {
                txtPriceOld.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txtPriceOld.setVisibility(View.GONE);
        }
        txtPrice.setText(goodsDetailPageInfo.getPresent_price());
        txtName.setText(goodsDetailPageInfo.getName());
        txtDeliveryCost.setText("运费：" + getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getFreight_price()));
        txtStockNum.setText("库存：" + goodsDetailPageInfo.getStock() + "件");
        txtSalesNum.setText("销量：" + goodsDetailPageInfo.getPay_num());

        // Activity names are joined with a trailing space each, so "A" and "B" give "A B "; an
        // empty or invalid list leaves the buffer empty and hides the row.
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

        // The service row shows only when an agreement with a non-empty introduce text exists; its
        // click always opens the agreement screen with "0".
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

        // Cleared first so that a rebuild does not stack a second copy of the detail images.
        lltGoodsImgDetail.removeAllViews();
        for (String url : goodsDetailPageInfo.getIntroduce_pic()) {
            lltGoodsImgDetail.addView(getDetailImg(url));
        }

        final View lltDetail = headerView.findViewById(R.id.lltDetail);
        // Height is 0 before layout, so the listener waits for a pass with content and then
        // removes itself, measuring detailY once per rebuild.
        lltDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (lltDetail.getHeight() > 0) {
                    lltDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // detailY is the section's Y minus its own height; for example Y 2400 and
                    // height 600 give 1800, so the detail tab lights up 600px before the offset
                    // reaches the section's Y.
                    detailY = (int) lltDetail.getY() - lltDetail.getHeight();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown when the activity is destroyed, after the base class has run its
        // own teardown.
        if (timerUtil != null) {
            timerUtil.cancel();
        }
    }

    /**
     * 获取介绍图片
     */
    private View getDetailImg(String url) {
        // Inflated without a parent; the caller adds the row to the detail container, and the
        // image is loaded with loadOriginalSize.
        View viewDetailImg = LayoutInflater.from(this).inflate(R.layout.adp_goods_detail_img_galmenex, null);
        ImageView imgDetail = (ImageView) viewDetailImg.findViewById(R.id.imgDetail);
        imageLoader.loadOriginalSize(imgDetail, url);
        return viewDetailImg;
    }

    private void initCommentView() {
        // Measured like the detail section: commentY is the comment block's Y minus its height,
        // taken from the first layout pass with a non-zero height.
        final View rltComment = headerView.findViewById(R.id.rltComment);
        TextView txtCommentTitleWithCount = (TextView) headerView.findViewById(R.id.txtCommentTitleWithCount);

        rltComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rltComment.getHeight() > 0) {
                    rltComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    commentY = (int) rltComment.getY() - rltComment.getHeight();
                }
            }
        });

        // The title shows the total count from evaluateList, which can be larger than the few
        // comments listed below it.
        txtCommentTitleWithCount.setText(getString(R.string.txt_user_comment_with_symbol, String.valueOf(goodsDetailPageInfo.getEvaluateList().getTotal())));
        headerView.findViewById(R.id.txtToAllComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(id, GoodsCommentListActivity.class);
            }
        });

        LinearLayout lltCommentContent = (LinearLayout) headerView.findViewById(R.id.lltCommentContent);

        // Rows are cleared and refilled on each rebuild; the container is hidden when the comment
        // list is empty or invalid.
        lltCommentContent.removeAllViews();
        if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getEvaluateList().getList())) {
            lltCommentContent.setVisibility(View.VISIBLE);
            for (final CommentInfo commentInfo : goodsDetailPageInfo.getEvaluateList().getList()) {
                lltCommentContent.addView(getCommentView(commentInfo));
            }
        } else {
            lltCommentContent.setVisibility(View.GONE);
        }
    }

    private View getCommentView(final CommentInfo commentInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.adp_comment_galmenex, null);
        // The whole comment row opens the full comment list for this product id, the same as the
        // see-all link.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(id, GoodsCommentListActivity.class);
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

        // The reply row appears only for a non-empty reply text.
        if (CNValidatorUtil.isValidString(commentInfo.getReply_content())) {
            lltReply.setVisibility(View.VISIBLE);
            txtReplyContent.setText(commentInfo.getReply_content());
        } else {
            lltReply.setVisibility(View.GONE);
        }

        if (CNValidatorUtil.isValidList(commentInfo.getImage_list())) {
            recyclerViewImg.setVisibility(View.VISIBLE);
            // Comment images use a 3-column grid; tapping one opens the big-image viewer at that
            // index over this comment's own image list.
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
        List<ImgInfo> imgInfoList = goodsDetailPageInfo.getGoodsInfo_image();
        // A null image list becomes an empty one so the banner still receives data.
        if (imgInfoList == null) {
            imgInfoList = new ArrayList<>();
        }
        final VideoInfo info; //视频临时数据，点击播放时使用
        // When a video path exists, a VideoInfo from the path, cover and product name is inserted
        // at index 0, making the video the first slide.
        if (CNValidatorUtil.isValidString(goodsDetailPageInfo.getVideo_path())) {
            info = new VideoInfo(goodsDetailPageInfo.getVideo_path(), goodsDetailPageInfo.getVideo_cover_path(), goodsDetailPageInfo.getName());
            imgInfoList.add(0, new ImgInfo(info));
        } else {
            info = null;
        }
        BGABanner bgaBanner = (BGABanner) headerView.findViewById(R.id.banner_guide_content);
        bgaBanner.setData(R.layout.item_goods_detail_img_banner_galmenex, imgInfoList, null);
        bgaBanner.setDelegate(new BGABanner.Delegate<RelativeLayout, ImgInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                try {
                    // Opens the big-image viewer over the non-null image paths. With a video
                    // first, slide positions shift by one, so position 1 opens image 0, and
                    // tapping the video slide itself does nothing here.
                    if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getGoods_image())) {
                        List<String> imgList = new ArrayList<>();
                        for (ImgInfo imgInfo : goodsDetailPageInfo.getGoodsInfo_image()) {
                            if (imgInfo.getPath() != null) {
                                imgList.add(imgInfo.getPath());
                            }
                        }
                        if(info == null){
                            Util.showBigImg(getActivity(), position, imgList);
                        }else{
                            if(position != 0) {
                                Util.showBigImg(getActivity(), position - 1, imgList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building the image list or opening the viewer is printed
                    // and the click is dropped.
                    e.printStackTrace();
                }
            }
        });
        bgaBanner.setAdapter(new BGABanner.Adapter<RelativeLayout, ImgInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.imgPlay);
                ImageView imgGoods = (ImageView) itemView.findViewById(R.id.imgGoods);
                // Slides without VideoInfo show the product image; the video slide shows its cover
                // plus a play button that opens VideoPlayActivity with the VideoInfo built above.
                if (model.getVideoInfo() == null) {
                    imgPlay.setVisibility(View.GONE);
                    imageLoader.load(imgGoods, model.getPath(), ImageView.ScaleType.FIT_XY,0);
                } else {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(info, VideoPlayActivity.class);
                        }
                    });
                    imageLoader.load(imgGoods, model.getVideoInfo().getVideo_cover_path(), ImageView.ScaleType.FIT_XY,0);
                }
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * 选择商品
     *
     * @param isAddCart true 添加到购物车，false 立刻购买
     */
    private void showSelectPop(boolean isAddCart) {
        // Only the first call constructs the pop, using the page data and sku JSON current at that
        // moment; later calls only switch between cart and buy mode and show it again from the
        // bottom of the base view.
        if (selectGoodsPop == null) {
            selectGoodsPop = new SelectSecKillPop(this, goodsDetailPageInfo, jsonObject, callback);
        }
        selectGoodsPop.setAddCart(isAddCart);
        selectGoodsPop.showOnAnchorFromBottom(getBaseView());
    }

    public void addShoppingCart(String num, String sku_path) {
        showBar();
        // Adds num items of the chosen sku path for the current product to the cart; the progress
        // bar is closed on success and on error alike.
        request(getRequest().addShoppingCart(getUserInfo().getId(), goodsDetailPageInfo.getId(), num, sku_path), new ResponseListener(true, true) {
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
     * The second parameter receives the sku path chosen in the pop, not the product id field.
     */
    public void buy(String num, String id) {
        try {
            List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
            // A one-item list is serialized by Gson to form the goods parameter of the estimate
            // request.
            goodsList.add(new ConfirmOrderActivity.Goods(goodsDetailPageInfo.getId(), num, id));
            final String goods = new Gson().toJson(goodsList);

            showBar();
            // The estimate is requested with order type "seckill", the user id from
            // GalmeNexManager and the time_id of this screen.
            request(getRequest().estimatedChargesSeckill(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id(), "seckill", time_id), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    closeBar();

                    Log.e("秒杀确认订单goods:", goods);
                    Log.e("秒杀确认订单order_type:", "seckill");
                    Log.e("秒杀确认订单time_id:", "" + time_id);
                    Log.e("秒杀确认订单返回:", "---" + data.toString());
                    // The estimate response is parsed into ConfirmOrderInfo and passed as "info",
                    // with type "3" and the time_id, to ConfirmOrderActivity.
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);

                    Intent intent = new Intent(SecKillDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("info", confirmOrderInfo);
                    intent.putExtra("type", "3");
                    intent.putExtra("time_id", time_id);
                    startActivity(intent);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } catch (Exception e) {
            // Exceptions from building the goods JSON or sending the request are printed and
            // nothing else happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtService:
                // Customer service needs loaded page data and a logged-in user before a session is
                // created.
                if (goodsDetailPageInfo != null) {
                    if (isLogin(true)) {
                        customService();
                    }
                }
                break;
            case R.id.txtCollect://收藏
                if (isLogin(true)) {
                    ctrlCollectGoods();
                }
                break;
            case R.id.imgBtnAddShoppingCart:
                if (isLogin(true)) {
                    // Adding to the cart checks stock first; the buy case below has no stock check
                    // here, its enabled state being set in onReloadData and shuxin.
                    if (goodsDetailPageInfo.isHasStock()) {
                        showSelectPop(true);
                    } else {
                        CNToast.warning("商品库存不足！");
                    }
                }
                break;
            case R.id.imgBtnBuy:
                if (isLogin(true)) {
                    showSelectPop(false);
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
                // Tab taps set isScrolling so the scroll listener keeps the tapped tab highlighted
                // during the smooth scroll; resetScrollState clears the flag a second later.
                isScrolling = true;
                checkGoods();
                // The goods tab scrolls to adapter position 0 instead of by an offset.
                recyclerViewGoods.smoothScrollToPosition(0);
                resetScrollState();
                break;
            case R.id.txtComment:
                isScrolling = true;
                checkComment();
                // The distance is the target offset minus the current one; for example commentY
                // 800 and scrollY 200 scroll down by 600, and a negative result scrolls up.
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

    private void customService() {
        showBar();
        // Creates a customer-service session for the shop, sending the product name, cover, id and
        // "2".
        request(getRequest().customerCreate(getUserInfo().getId(), goodsDetailPageInfo.getShop_id(),
                goodsDetailPageInfo.getName(), goodsDetailPageInfo.getCover_path(), goodsDetailPageInfo.getId(), "2"), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                CustomerCreateBean customerCreateBean = new Gson().fromJson(data, CustomerCreateBean.class);

                // The list entry combines the returned session id and isset value with the product
                // cover and name, and is passed to CustomerServiceActivity.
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
                // On failure the server message is shown as an error toast.
                CNToast.error(errorMsg);
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // Nothing happens without a service phone; otherwise an alert shows the number and its
        // button closes the alert and opens the dialer with it.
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
     * 重置滑动状态
     */
    private void resetScrollState() {
        // The Handler posts to the calling thread, which here is the thread that handled the
        // click; after 1000ms the scroll listener resumes picking tabs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isScrolling = false;
            }
        }, 1000);
    }

    /**
     * 重置标签样式
     */
    private void resetText() {
        // Puts all three tabs back to dark text with hidden dividers, so that a check method can
        // then highlight exactly one.
        dividerDetail.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerGoods.setVisibility(View.GONE);
        txtDetail.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtComment.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtGoods.setTextColor(getResources().getColor(R.color.txtColorDark));
    }

    private void checkDetail() {
        // The divider's visibility serves as the current-tab state, so repeated calls from scroll
        // events do nothing until the tab actually changes.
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
     * 显示非悬浮title
     */
    private void showNormalTitle() {
        // The sub title is shown and the tab bar hidden, with the status bar set to the light gray
        // color and the matching text style.
        setStatusBarColor(R.color.txtColorLightGray);
        setStatusBarTextColorStyleBelowBar(false);
        lltTabBar.setVisibility(View.GONE);
        rltTitleSub.setVisibility(View.VISIBLE);
    }

    /**
     * 显示悬浮标签栏
     */
    private void showWhiteTitle() {
        // The opposite of showNormalTitle: a white status bar, the floating tab bar visible and
        // the sub title hidden.
        setStatusBarColor(android.R.color.white);
        setStatusBarTextColorStyleBelowBar(true);
        lltTabBar.setVisibility(View.VISIBLE);
        rltTitleSub.setVisibility(View.GONE);
    }

    //刷新
    @Override
    public void onRefresh() {
        // A pull refresh passes true, which sends the detail response through shuxin instead of
        // rebuilding the header.
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the list's current page; getGoods appends the result because it is
        // not the beginning page.
        getGoods(recyclerViewGoods.getCurrentPage());
    }

    private void getGoodsCollectStatus() {
        // Fetches the collect status, stores it on the page data and redraws the icon; errors are
        // ignored and leave the icon unchanged.
        request(getRequest().getGoodsCollectStatus(goodsDetailPageInfo.getId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Gson gson = new Gson();
                SingleDataInfo<StatusInfo> collectImageInfoSingleDataInfo = gson.fromJson(data, new TypeToken<SingleDataInfo<StatusInfo>>() {
                }.getType());
                goodsDetailPageInfo.setIs_collect(collectImageInfoSingleDataInfo.getInfo().getStatus());
                txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }

    private void ctrlCollectGoods() {
        showBar();
        // Toggles collection: a collected product is removed, otherwise added; on success "0" or
        // "1" is stored and the icon redrawn, and on error only the progress bar is closed.
        if (goodsDetailPageInfo.getIs_collect()) {//取消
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
        } else {//收藏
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

    /**
     * 显示分享
     */
    private void showShare(final boolean isOnlyDownloadImg) {
        // Progress is shown only for a full share; with isOnlyDownloadImg true the progress and
        // the share pop are both skipped.
        if (!isOnlyDownloadImg) {
            showBar();
        }
        // When isLogin returns false the progress bar is closed and no share request is sent.
        if (!isLogin(!isOnlyDownloadImg)) {
            closeBar();
            return;
        }
        // Requests share text for this product with the user id, "2" and time_id; the "info"
        // string of the response goes to showShareCopyPop, and a JSON error is only printed.
        request(getRequest().password_sharingskill(id, getUserInfo().getId(), "2", time_id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                if (!isOnlyDownloadImg) {
                    closeBar();
                }
                if (!isOnlyDownloadImg) {
                    try {
                        JSONObject json;
                        json = new JSONObject(data.toString());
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
