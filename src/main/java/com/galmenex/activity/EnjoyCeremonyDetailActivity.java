/*
 * Shows one goods item's detail page and drives its purchase actions. onChildViewCreated reads the
 * goods id from the intent and calls onReloadData, which fetches the detail, keeps the parsed bean
 * plus the raw "sku" JSON, and builds one header inside the recycler with price text, expandable
 * introduction, detail images and a banner. The scroll listener keeps a running scroll offset that
 * picks the highlighted tab and swaps between the two title bars, using section offsets measured
 * after layout. Tab taps freeze that highlighting for a second while the list scrolls. Buy and
 * exchange taps open SelectGoodsPop, whose callback leads to buy (charge estimate, then the
 * confirm-order screen) or to addShoppingCart.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.ConfirmOrderInfo;
import com.galmenex.bean.CustomerCreateBean;
import com.galmenex.bean.CustomerServiceListBean;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ImgInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.bean.VideoInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.galmenex.view.pop.SelectGoodsPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnjoyCeremonyDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Holds the single header view with all product content, followed by a two-column grid backed
     * by goodsInfoList.
     */
    private IRecyclerView recyclerViewGoods;

    private LinearLayout rltBottom;
    private LinearLayout lltBottomRightCtrl;
    /**
     * Title bar shown while the list is near the top; showNormalTitle and showWhiteTitle always
     * show exactly one of this and lltTabBar.
     */
    private RelativeLayout rltTitleSub;
    /**
     * 返回
     */
    private ImageButton imgBackSub;
    /**
     * 分享
     */
    private ImageButton imgShareSubTitle;
    /**
     * Opens the shopping cart, but only after isLogin(true) passes.
     */
    private ImageButton imgShoppingCartSubTitle;

    /**
     * lltTabBar
     */
    private RelativeLayout lltTabBar;
    /**
     * 返回
     */
    private ImageButton imgBackTabBar;
    /**
     * 商品
     */
    private TextView txtGoods;
    /**
     * 商品分割线
     */
    private View dividerGoods;
    /**
     * 评论
     */
    private TextView txtComment;
    /**
     * 评论分割线
     */
    private View dividerComment;
    /**
     * 详情
     */
    private TextView txtDetail;
    /**
     * 详情分割线
     */
    private View dividerDetail;
    /**
     * 分享
     */
    private LinearLayout lltRightTabBar;
    /**
     * Tab-bar twin of imgShareSubTitle; both call showShare(false).
     */
    private ImageButton imgShareTabBar;
    private ImageButton imgShoppingCartTabBar;

    /**
     * 底栏购买按钮
     */
    private TextView imgBtnBuy;
    /**
     * 兑换
     */
    private LinearLayout exchange;
    /**
     * 收藏
     */
    private TextView txtCollect;

    /**
     * Receives the same price string that initGoodsInfoView writes into the header's txtPrice.
     */
    private TextView showText;
    /**
     * 商品列表
     */
    private GoodsGridAdp goodsGridAdp;
    /**
     * Replaced by a new empty list on every successful load and handed to the new GoodsGridAdp in
     * initView.
     */
    private List<GoodsInfo> goodsInfoList;
    /**
     * 滑动的距离
     */
    private int scrollY;
    /**
     * Created once in onChildViewCreated; used for detail images, banner images and video covers.
     */
    private ImageLoader imageLoader;

    /**
     * Both stay 0 until lltDetail is first measured, so until then any non-negative scrollY
     * selects the detail tab in onScrolled. Once measured they hold the same value, so the comment
     * branch in onScrolled is never reached.
     */
    private int detailY, commentY;

    /**
     * True from a tab tap until resetScrollState clears it 1000 ms later; while true, onScrolled
     * leaves the tab highlight alone so the tapped tab stays selected during the smooth scroll.
     */
    private boolean isScrolling = false;
    /**
     * 0 keeps the introduction collapsed to two lines, 1 keeps it expanded; the pre-draw listener
     * re-applies it and the toggle button flips it.
     */
    private int typeRule = 0;
    /**
     * Null until the first successful detail response; set again on each reload.
     */
    private GoodsDetailPageInfo goodsDetailPageInfo;
    /**
     * Created lazily on the first showSelectPop call with the bean and sku JSON of that moment;
     * later reloads do not rebuild it.
     */
    private SelectGoodsPop selectGoodsPop;
    /**
     * The "sku" object nested under "info" in the raw response, passed only to SelectGoodsPop. If
     * parsing fails it keeps its previous value.
     */
    private JSONObject jsonObject;
    /**
     * Both drawables get explicit bounds in onChildViewCreated because setCompoundDrawables draws
     * nothing for a drawable with empty bounds.
     */
    private Drawable drawableCollect;
    private Drawable drawableUnCollect;
    /**
     * Visible with tips_text only when allow_order is not "1".
     */
    private RelativeLayout noticeLayout;
    private TextView txtNotice;
    /**
     * Inflated in initView; initGoodsInfoView and initBannerView look up their views inside it, so
     * they must run after that inflation.
     */
    private View headerView;

    /**
     * Goods id taken from the intent string extra; used by the detail request and by the share
     * request.
     */
    private String id;

    /**
     * Layout that BaseActivity inflates as this screen's content.
     */
    @Override
    protected int onGetChildView() {
        return R.layout.activity_enjoy_ceremony_detail_galmenex;
    }

    /**
     * Binds view fields only; onBindChildListeners relies on lltTabBar, rltTitleSub and
     * recyclerViewGoods being set here first.
     */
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

        imgBtnBuy = (TextView) findViewById(R.id.imgBtnBuy);

        exchange = (LinearLayout) findViewById(R.id.exchange);
        txtCollect = (TextView) findViewById(R.id.txtCollect);
        showText = (TextView) findViewById(R.id.showText);
        noticeLayout = (RelativeLayout) findViewById(R.id.noticeLayout);
        txtNotice = (TextView) findViewById(R.id.txtNotice);
    }

    /**
     * Starts with the normal title, then attaches the scroll listener that drives both tab
     * highlighting and the title swap.
     */
    @Override
    protected void onBindChildListeners() {
        showNormalTitle();

        recyclerViewGoods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Offset is a running sum of dy, not read back from the view. The tab buttons
                // scroll by the difference from this value.
                scrollY = scrollY + dy;

                if (!isScrolling) {
                    // Worked example with detailY = commentY = 900: scrollY 500 highlights goods,
                    // scrollY 950 highlights detail. The comment branch only matters when commentY
                    // is less than detailY.
                    if (scrollY >= detailY) {
                        checkDetail();
                    } else if (scrollY >= commentY) {
                        checkComment();
                    } else {
                        checkGoods();
                    }
                }

                // Threshold is 48 dp in pixels; at a density of 3 that is 144, so scrollY 150
                // shows the white tab bar and scrollY 100 keeps the normal title.
                if (scrollY > Util.dip2px(48)) {
                    showWhiteTitle();
                } else {
                    showNormalTitle();
                }
            }
        });

    }

    /**
     * Without an id there is nothing to load, so the screen closes and returns before any
     * drawable, loader or request setup.
     */
    @Override
    protected void onChildViewCreated() {
        id = getStringExtra();

        if (id == null) {
            finish();
            return;
        }
        drawableCollect = getResources().getDrawable(R.drawable.product_icon_collect_xuanzhong);
        drawableUnCollect = getResources().getDrawable(R.drawable.product_icon_collect);

        // Bounds use the drawables' minimum sizes so setCompoundDrawables can place them above
        // txtCollect's text.
        drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
        drawableUnCollect.setBounds(0, 0, drawableUnCollect.getMinimumWidth(), drawableUnCollect.getMinimumHeight());

        imageLoader = new ImageLoader(this);

        registEventBus();

        // First load; the same method is used for later reloads with the flag passed by the
        // caller.
        onReloadData(false);
    }

    /**
     * Shows the progress bar and requests the detail with the goods id and the current longitude
     * and latitude. On success it parses the bean, keeps the raw sku object, then builds the page
     * or shows a sold-out page.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        request(getRequest().getGoodsDetailInfo(id, getLongitude(), getLatitude()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {

                // Typed parse into SingleDataInfo, whose info becomes goodsDetailPageInfo.
                SingleDataInfo<GoodsDetailPageInfo> singleDataInfo = new Gson().fromJson(data.toString(), new TypeToken<SingleDataInfo<GoodsDetailPageInfo>>() {
                }.getType());
                Log.e("详情", data.toString() + "");
                goodsDetailPageInfo = singleDataInfo.getInfo();
                try {
                    // Second, untyped parse of the same text to pull info.sku as a JSONObject for
                    // SelectGoodsPop; an exception here is only printed, and the page is still
                    // built from the typed bean.
                    JSONObject json = new JSONObject(data.toString());
                    jsonObject = Status.object(Status.object(json, "info"), "sku");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // A missing bean or a bean without an id counts as delisted: an error view with a
                // back button that closes the screen is shown instead of content.
                if (goodsDetailPageInfo != null && goodsDetailPageInfo.getId() != null) {
                    isShowContent(true);
                    goodsInfoList = new ArrayList<>();
                    initView();
                    // Runs after initView, so hasStock decides exchange's final enabled state,
                    // while its background color still comes from allow_order in initView.
                    exchange.setEnabled(goodsDetailPageInfo.isHasStock());
                    imgBtnBuy.setEnabled(goodsDetailPageInfo.isHasStock());

                } else {
                    setErrorView("商品已下架", R.drawable.blankpage_soldout, "返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    isShowError(true);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // Any request failure shows the base error view without an extra message.
                isShowError(true);
            }
        });

    }

    /**
     * Sets the favourite icon from is_collect, highlights the detail tab first, adds a freshly
     * inflated header, disables pull-to-refresh, sets a two-column grid with 10 dp spacing and
     * gates the exchange button by allow_order. It ends by filling the header's text and banner.
     */
    private void initView() {
        txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
        resetText();
        checkDetail();
        headerView = LayoutInflater.from(this).inflate(R.layout.item_gift_header, null);
        recyclerViewGoods.addHeaderView(headerView);
        recyclerViewGoods.setRefreshEnabled(false);

        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerViewGoods, android.R.color.transparent, Util.dip2px(10), 2);
        goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
        recyclerViewGoods.setIAdapter(goodsGridAdp);
        // Only the string "1" allows ordering; any other value, including null, shows the tips
        // notice and greys out and disables exchange.
        if ("1".equals(goodsDetailPageInfo.getAllow_order())) {
            noticeLayout.setVisibility(View.GONE);
            exchange.setBackgroundColor(Color.parseColor("#329B3C"));
            exchange.setEnabled(true);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            txtNotice.setText(goodsDetailPageInfo.getTips_text());
            exchange.setBackgroundColor(Color.parseColor("#CBCBCB"));
            exchange.setEnabled(false);
        }
        initGoodsInfoView();
        initBannerView();
    }

    /**
     * Fills the header: expandable introduction, price line, name, freight, stock, paid count and
     * detail images. It also registers the layout listener that sets detailY and commentY.
     */
    private void initGoodsInfoView() {
        TextView txtPrice = (TextView) headerView.findViewById(R.id.txtPrice);
        TextView txtPriceOld = (TextView) headerView.findViewById(R.id.txtPriceOld);
        TextView txtName = (TextView) headerView.findViewById(R.id.txtName);
        TextView txtDeliveryCost = (TextView) headerView.findViewById(R.id.txtDeliveryCost);
        TextView txtStockNum = (TextView) headerView.findViewById(R.id.txtStockNum);
        TextView txtSalesNum = (TextView) headerView.findViewById(R.id.txtSalesNum);
        LinearLayout lltGoodsImgDetail = (LinearLayout) headerView.findViewById(R.id.lltGoodsImgDetail);
        final TextView rule=  (TextView) headerView.findViewById(R.id.rule);
        final ImageView openrule=  (ImageView) headerView.findViewById(R.id.openrule);

        rule.setText(goodsDetailPageInfo.getIntroduce_text());
        // Line count is only known after layout, so the decision waits for the first pre-draw.
        // Removing the listener first makes it run once; returning false skips that frame so the
        // text is first drawn with its final max lines.
        rule.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        rule.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 避免在onPreDraw中再次进行onPreDraw绘制
                       // 通过getLineCount判断行数
                            if (rule.getLineCount() <= 2) {
                                // Two lines or fewer need no toggle; a large max-lines value shows
                                // everything.
                                openrule.setVisibility(View.GONE);
                                rule.setMaxLines(10000);
                            } else {

                                openrule.setVisibility(View.VISIBLE);
                                // Applies the collapsed or expanded state stored in typeRule
                                // instead of always collapsing.
                                if (typeRule == 0){
                                    rule.setMaxLines(2);
                                    openrule.setImageResource(R.drawable.home_icon_unfold_white);
                                }else{
                                    rule.setMaxLines(10000);
                                    openrule.setImageResource(R.drawable.home_icon_unfold_white_two);
                                }
                                // Each tap flips typeRule and the arrow image; collapsing always
                                // returns to two lines.
                                openrule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (typeRule == 0){
                                            typeRule = 1;
                                            openrule.setImageResource(R.drawable.home_icon_unfold_white_two);
                                            rule.setMaxLines(1000000);
                                        }else{
                                            typeRule = 0;
                                            rule.setMaxLines(2);
                                            openrule.setImageResource(R.drawable.home_icon_unfold_white);
                                        }
                                    }
                                });
                            }
                       // 返回true则会继续执行操作
                        return false;
                    }
                });

        // Joins each husk entry as name：num with "+" between, then an optional coupon, then the
        // cash price. Example: husk A 2 and B 3, is_coupon "1" with coupon C 1, present_price 9.9
        // gives "A：2+B：3+C：1+¥9.9".
        if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getHusk())) {
                 String text = "";
                 for (int i = 0;i<goodsDetailPageInfo.getHusk().size();i++){
                     if (i == 0){
                         text = text+goodsDetailPageInfo.getHusk().get(i).getName()+"："+goodsDetailPageInfo.getHusk().get(i).getNum();
                     }else{
                         text = text+"+"+goodsDetailPageInfo.getHusk().get(i).getName()+"："+goodsDetailPageInfo.getHusk().get(i).getNum();
                     }
                 }
                 if ("1".equals(goodsDetailPageInfo.getIs_coupon())){
                     text = text+"+"+goodsDetailPageInfo.getCoupon().getName()+"："+goodsDetailPageInfo.getCoupon().getNum();
                 }
                 txtPrice.setText(text+"+¥"+goodsDetailPageInfo.getPresent_price());
                 showText.setText(text+"+¥"+goodsDetailPageInfo.getPresent_price());
        } else {
             // Without husk entries the line is "C：1+¥9.9" when is_coupon is "1", otherwise just
             // "¥9.9".
             if ("1".equals(goodsDetailPageInfo.getIs_coupon())){
                 txtPrice.setText(goodsDetailPageInfo.getCoupon().getName()+"："+goodsDetailPageInfo.getCoupon().getNum()+"+¥"+goodsDetailPageInfo.getPresent_price());
                 showText.setText(goodsDetailPageInfo.getCoupon().getName()+"："+goodsDetailPageInfo.getCoupon().getNum()+"+¥"+goodsDetailPageInfo.getPresent_price());
             }else {
                 txtPrice.setText("¥"+goodsDetailPageInfo.getPresent_price());
                 showText.setText("¥"+goodsDetailPageInfo.getPresent_price());

             }

        }

        // The old price is always hidden on this screen.
        txtPriceOld.setVisibility(View.GONE);
        txtName.setText(goodsDetailPageInfo.getName());
        // Freight goes through the money-symbol string resource as a format argument.
        txtDeliveryCost.setText("运费：" + getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getFreight_price()));
        txtStockNum.setText("库存：" + goodsDetailPageInfo.getStock() + "件");
        txtSalesNum.setText("已有" + goodsDetailPageInfo.getPay_num() + "人兑换成功");
        // Each introduction picture URL becomes one inflated image row appended in list order.
        for (String url : goodsDetailPageInfo.getIntroduce_pic()) {
            lltGoodsImgDetail.addView(getDetailImg(url));
        }
        final View lltDetail = headerView.findViewById(R.id.lltDetail);
        // detailY needs the measured position of lltDetail, so this waits for a layout pass where
        // its height is above zero, then unregisters itself. Example: y 1200 and height 300 give
        // detailY 900. The detail tab is then selected one section-height before the section's own
        // top, measured within its parent. This header has no comment section, so commentY takes
        // the same offset: the goods tab is selected above it, and the comment tab scrolls to it.
        lltDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (lltDetail.getHeight() > 0) {
                    lltDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 获取相对distance
                    detailY = (int) lltDetail.getY() - lltDetail.getHeight();
                    commentY = detailY;
                }

            }
        });

    }

    /**
     * Inflates one detail-image row with no parent, so the root's XML layout params are dropped
     * and the container's addView supplies defaults. The image is loaded at its original size.
     */
    private View getDetailImg(String url) {
        View viewDetailImg = LayoutInflater.from(this).inflate(R.layout.adp_goods_detail_img_galmenex, null);
        ImageView imgDetail = (ImageView) viewDetailImg.findViewById(R.id.imgDetail);
        imageLoader.loadOriginalSize(imgDetail, url);
        return viewDetailImg;
    }

    /**
     * Builds the banner from the bean's image list; when a video path is valid, a video entry is
     * inserted at index 0, so banner positions shift by one.
     */
    private void initBannerView() {
        List<ImgInfo> imgInfoList = goodsDetailPageInfo.getGoodsInfo_image();
        if (imgInfoList == null) {
            imgInfoList = new ArrayList<>();
        }
        final VideoInfo info;
        if (CNValidatorUtil.isValidString(goodsDetailPageInfo.getVideo_path())) {
            info = new VideoInfo(goodsDetailPageInfo.getVideo_path(), goodsDetailPageInfo.getVideo_cover_path(), goodsDetailPageInfo.getName());
            // The video entry goes first so it is the first banner page.
            imgInfoList.add(0, new ImgInfo(info));
        } else {
            info = null;
        }

        // 初始化广告条
        BGABanner bgaBanner = (BGABanner) headerView.findViewById(R.id.banner_guide_content);
        // 设置数据源
        bgaBanner.setData(R.layout.item_goods_detail_img_banner_galmenex, imgInfoList, null);
        // Tapping a banner page opens the big-image viewer over image paths, skipping null paths.
        // With a video first, position 0 does nothing and others are shifted down: video plus
        // three images, tap position 2 opens index 1. Any exception is printed and ignored.
        bgaBanner.setDelegate(new BGABanner.Delegate<RelativeLayout, ImgInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                try {
                    if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getGoods_image())) {
                        List<String> imgList = new ArrayList<>();
                        for (ImgInfo imgInfo : goodsDetailPageInfo.getGoodsInfo_image()) {
                            if (imgInfo.getPath() != null) {
                                imgList.add(imgInfo.getPath());
                            }
                        }
                            if (info ==null){
                                Util.showBigImg(getActivity(),position,imgList);
                            }else if(position != 0){
                                Util.showBigImg(getActivity(),position -1,imgList);
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Image pages hide the play button and center-crop the image; the video page shows the
        // play button, which opens VideoPlayActivity with the captured VideoInfo, and stretches
        // its cover with FIT_XY.
        bgaBanner.setAdapter(new BGABanner.Adapter<RelativeLayout, ImgInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.imgPlay);
                ImageView imgGoods = (ImageView) itemView.findViewById(R.id.imgGoods);

                if (model.getVideoInfo() == null) {
                    imgPlay.setVisibility(View.GONE);
                    imageLoader.load(imgGoods, model.getPath(), ImageView.ScaleType.CENTER_CROP, 0);
                } else {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(info, VideoPlayActivity.class);
                        }
                    });
                    imageLoader.load(imgGoods, model.getVideoInfo().getVideo_cover_path(), ImageView.ScaleType.FIT_XY, 0);
                }
            }
        });
    }

    /**
     * Returns false to BaseActivity; this screen swaps its own rltTitleSub and lltTabBar instead.
     */
    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * Routes SelectGoodsPop's choices to buy or addShoppingCart; the cart_id argument is not used
     * here.
     */
    private SelectGoodsPop.SelectedCallback callback = new SelectGoodsPop.SelectedCallback() {
        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }

        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            addShoppingCart(num, sku_path);
        }

    };

    /**
     * Reuses the popup after the first call; setAddCart runs every time so the same popup switches
     * between cart and buy modes before showing from the bottom of the base view.
     */
    private void showSelectPop(boolean isAddCart) {
        if (selectGoodsPop == null) {
            selectGoodsPop = new SelectGoodsPop(this, goodsDetailPageInfo, jsonObject, callback);
        }
        selectGoodsPop.setAddCart(isAddCart);
        selectGoodsPop.showOnAnchorFromBottom(getBaseView());
    }

    /**
     * Adds the chosen quantity and sku path to the user's cart; either outcome only closes the
     * progress bar.
     */
    public void addShoppingCart(String num, String sku_path) {

        showBar();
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
     * The second parameter is the sku path from the popup. A one-item goods list is serialised to
     * JSON for the charge estimate, and the response is parsed into ConfirmOrderInfo and passed to
     * ConfirmOrderActivity with type "0". This request uses user_id from GalmeNexManager rather
     * than getUserInfo().getId().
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
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data.toString(), ConfirmOrderInfo.class);
                    Intent intent = new Intent(EnjoyCeremonyDetailActivity.this, ConfirmOrderActivity.class);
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
     * Every action that needs an account goes through isLogin(true) first; back buttons and tab
     * taps do not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // rltBottom
            case R.id.txtService:
                // Customer service needs the loaded detail for shop id, name and cover.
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
                if (isLogin(true)) {
                    // Only add-to-cart checks stock here; without stock it shows a warning instead
                    // of the popup.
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
            case R.id.exchange:
                if (isLogin(true)) {
                    // Exchange also re-checks allow_order, so a tap does nothing when ordering is
                    // not allowed even if the button is enabled.
                    if ("1".equals(goodsDetailPageInfo.getAllow_order())){
                        showSelectPop(false);
                    }
                }
                break;
            // lltBottomRightCtrl
            case R.id.imgBackSub:
                finish();
                break;
            case R.id.imgShareSubTitle:
                showShare(false);
                break;
            case R.id.imgShoppingCartSubTitle:
                if (isLogin(true)){
                    startActivity(ShoppingCartActivity.class);
                }
                break;
            // lltTabBar
            case R.id.imgBackTabBar:
                finish();
                break;
            // Tab taps set isScrolling before highlighting so onScrolled cannot override the
            // choice mid-scroll; resetScrollState clears it later.
            case R.id.txtGoods:
                isScrolling = true;
                checkGoods();
                recyclerViewGoods.smoothScrollToPosition(0);
                resetScrollState();
                break;
            case R.id.txtComment:
                isScrolling = true;
                checkComment();
                // Scrolls by the gap between the target and the tracked offset; with scrollY 200
                // and commentY 900 the list moves down 700 px.
                recyclerViewGoods.smoothScrollBy(0, (commentY - scrollY));
                resetScrollState();
                break;
            case R.id.txtDetail:
                isScrolling = true;
                checkDetail();
                recyclerViewGoods.smoothScrollBy(0, (detailY - scrollY));
                resetScrollState();
                break;
            case R.id.imgShareTabBar:
                showShare(false);
                break;
            case R.id.imgShoppingCartTabBar:
                if (isLogin(true)){
                    startActivity(ShoppingCartActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开启客服
     */
    private void customService() {
        // Creates a customer-service session for this goods with type "3", then opens
        // CustomerServiceActivity with a list entry built from the session id, isset flag, cover
        // and name. Failure shows the server message.
        showBar();
        request(getRequest().customerCreate(getUserInfo().getId(), goodsDetailPageInfo.getShop_id(), goodsDetailPageInfo.getName(), goodsDetailPageInfo.getCover_path(), goodsDetailPageInfo.getId(), "3"),
                new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        closeBar();
                        CustomerCreateBean customerCreateBean = new Gson().fromJson(data.toString(), CustomerCreateBean.class);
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
     * 拨打客服电话
     */
    private void callPhone() {
        // Does nothing when there is no valid service phone; otherwise the alert's button closes
        // the alert and opens the dialer with that number.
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
     * The Handler is created on the thread handling the click, so the reset runs there one second
     * later; a second tap within that second starts another timer.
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
     * 重置txt相关的样式
     */
    private void resetText() {
        // Greys all three tab titles and hides all three underlines, leaving no tab selected.
        dividerDetail.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerGoods.setVisibility(View.GONE);
        txtDetail.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtComment.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtGoods.setTextColor(getResources().getColor(R.color.txtColorDark));
    }

    /**
     * The underline visibility doubles as the selected flag, so repeated calls from onScrolled
     * skip the reset and recolor once the detail tab is already selected.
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
     * Near-top state: grey status bar, tab bar hidden, sub title shown.
     */
    private void showNormalTitle() {
        setStatusBarColor(R.color.txtColorLightGray);
        setStatusBarTextColorStyleBelowBar(false);

        lltTabBar.setVisibility(View.GONE);
        rltTitleSub.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolled state: white status bar with the other text style, tab bar shown, sub title hidden.
     */
    private void showWhiteTitle() {
        setStatusBarColor(android.R.color.white);
        setStatusBarTextColorStyleBelowBar(true);
        lltTabBar.setVisibility(View.VISIBLE);
        rltTitleSub.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Chooses delete or add from the current is_collect flag. The flag and the icon change only
     * after the server succeeds, so a failed request leaves both as they were.
     */
    private void ctrlCollectGoods() {
        showBar();
        if (goodsDetailPageInfo.getIs_collect()) {
            request(getRequest().delGoodsCollect(goodsDetailPageInfo.getId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    // The setter takes "0"/"1" strings while the getter yields a boolean; the icon
                    // is recomputed from the getter after setting.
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

    /**
     * 分享
     */
    private void showShare(final boolean isOnlyDownloadImg) {
        // With isOnlyDownloadImg false (the only value passed in this class) it shows the progress
        // bar, requires login, requests a share password with type "6" and shows the copy popup
        // with the response's info text. With true it skips the bar, the login prompt and the
        // popup.
        if (!isOnlyDownloadImg) {
            showBar();
        }
        if (!isLogin(!isOnlyDownloadImg)) {
            closeBar();
            return;
        }
        request(getRequest().password_sharing(id, getUserInfo().getId() , "6"), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                if (!isOnlyDownloadImg) {
                    closeBar();
                }
                if (!isOnlyDownloadImg) {
                    try {
                        // Reads the text under "info" from the response; a JSON parse failure is
                        // printed and no popup is shown.
                        showShareCopyPop(Status.text(new JSONObject(data.toString()),"info"));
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
