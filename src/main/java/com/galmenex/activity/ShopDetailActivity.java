package com.galmenex.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.AdInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShopInfo;
import com.galmenex.bean.ShopShareBean;
import com.galmenex.bean.ShoppingCartInfo;
import com.galmenex.bean.ShoppingCartTotalInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Shop screen that shows a header of shop info and promotion goods above a two-column goods grid,
 * plus a bottom bar with the cart summary. The loading chain is onChildViewCreated, then
 * onReloadData, then getGoodsPromotionList, then getGoodsList. Each step starts only after the
 * previous request succeeds, so every later step can rely on the fields the earlier one filled.
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {
    private LinearLayout lltBase;
    private IRecyclerView recyclerView;
    private ImageView imgBackOnly, imgBackTitleSub;
    private RelativeLayout rltTitleSub;
    private TextView txtTitleSub;
    private GoodsGridAdp goodsGridAdp;
    /**
     * Backing list for the grid. It is replaced when the begin page arrives and passed to a new
     * GoodsGridAdp. Later pages are appended to it, and the item click handler indexes into it.
     */
    private List<GoodsInfo> goodsInfoList;
    /**
     * Shop id read from the intent extra in onChildViewCreated; if it is null the screen finishes
     * at once. Every shop request and the cart navigation use it.
     */
    private String shopId;
    /**
     * Set by the shop detail response before getHeaderView runs; getHeaderView reads it without a
     * null check, so the header must not be built before this is filled.
     */
    private ShopInfo shopInfo;
    /**
     * Set from the promotion response just before the header is rebuilt; an empty or invalid list
     * hides the promotion section.
     */
    private List<GoodsInfo> goodsInfoPromotionList;
    /**
     * Running total of vertical scroll in pixels, summed from each dy since the listener was set;
     * it chooses which top bar is shown.
     */
    private int scrollY;

    private LinearLayout lltBottom, lltSelectAll;
    private ImageView chkBoxSelectAll, share;
    private TextView num, price, notice, btn;

    /**
     * Created in onChildViewCreated before the first load, because the header, coupon and share
     * code all load images through it.
     */
    private ImageLoader imageLoader;
    /**
     * Kept so the previous header can be detached from its parent before a rebuilt one is added.
     */
    private View shopHeaderView;
    @Override
    protected int onGetChildView() {
        return R.layout.activity_shop_detail_galmenex;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        lltBase = (LinearLayout) findViewById(R.id.lltBase);
        imgBackOnly = (ImageView) findViewById(R.id.imgBackOnly);
        rltTitleSub = (RelativeLayout) findViewById(R.id.rltTitleSub);
        imgBackTitleSub = (ImageView) findViewById(R.id.imgBackTitleSub);
        txtTitleSub = (TextView) findViewById(R.id.txtTitleSub);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);
        lltSelectAll = (LinearLayout) findViewById(R.id.lltSelectAll);
        chkBoxSelectAll = (ImageView) findViewById(R.id.chkBoxSelectAll);
        num = (TextView) findViewById(R.id.num);
        price = (TextView) findViewById(R.id.price);
        notice = (TextView) findViewById(R.id.notice);
        btn = (TextView) findViewById(R.id.btn);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the cart bar refreshes after returning from the cart or a goods
        // page. It runs only when isLogin(false) is true, and passes getStringExtra(), the same
        // value later stored in shopId.
        super.onResume();
        if (isLogin(false)){
            request(getRequest().getShoppingCartList(getUserInfo().getId(),getStringExtra()), new ResponseListener() {
                @Override
                public void onResponseSuccess(final String data) {
                    Util.log("data:" + data);
                    // The same JSON is parsed twice: once for the totals (price and count), once
                    // for the list of cart entries.
                    final ShoppingCartTotalInfo shoppingCartTotalInfo = new Gson().fromJson(data, ShoppingCartTotalInfo.class);
                    final ListDataInfo<ShoppingCartInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<ShoppingCartInfo>>() {
                    }.getType());
                    // With at least one cart entry, the bar shows the total price, the first
                    // entry's manjian_info and the item count. Otherwise it resets, for example to
                    // "￥0.0" with an empty notice and a hidden count.
                    if (CNValidatorUtil.isValidList(listDataInfo.getList())) {
                        price.setText("￥" + shoppingCartTotalInfo.getPriceTotal());
                        notice.setText(listDataInfo.getList().get(0).getManjian_info());
                        if (shoppingCartTotalInfo != null) {
                            num.setText("" + shoppingCartTotalInfo.getNumberTotal());
                            num.setVisibility(View.VISIBLE);
                        } else {
                            num.setVisibility(View.GONE);
                        }
                    }else {
                        price.setText("￥0.0");
                        notice.setText("");
                        num.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    protected void onBindChildListeners() {
        // Each scroll event adds dy to scrollY and picks a title style. For example, if dip2px(20)
        // gives 60 px, scrolling down 70 px shows the white title, and scrolling back up 20 px
        // (total 50) restores the normal one. Both methods run on every event, not only when
        // crossing the threshold.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (scrollY > Util.dip2px(20)) {
                    showWhiteTitle();
                } else {
                    showNormalTitle();
                }
            }
        });


        recyclerView.setOnLoadMoreListener(this);


        // A tap on the bottom bar opens the cart for this shop, but only when isLogin(true)
        // returns true.
        lltBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(true)){
                    startActivity(shopId, ShoppingCartActivity.class);
                }
            }
        });
    }


    /**
     * Used while near the top: transparent status bar, text style false, and only the floating
     * back button visible over the header image.
     */
    private void showNormalTitle() {
        setStatusBarTrans();
        setStatusBarTextColorStyle(false);
        imgBackOnly.setVisibility(View.VISIBLE);
        rltTitleSub.setVisibility(View.GONE);
    }

    /**
     * Used after scrolling past the threshold: white status bar, text style true, and the full
     * title bar carrying the shop name set in onReloadData.
     */
    private void showWhiteTitle() {
        setStatusBarColor(android.R.color.white);
        setStatusBarTextColorStyle(true);
        imgBackOnly.setVisibility(View.GONE);
        rltTitleSub.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onChildViewCreated() {
        // A null extra finishes the screen before any view setup or request. Otherwise lltBase is
        // padded by the status bar height so content starts below the transparent status bar. The
        // grid gets 2 columns with 10 dp spacing, and imageLoader exists before loading starts.
        shopId = getStringExtra();
        if (shopId == null) {
            finish();
        } else {
            findViewById(R.id.lltBase).setPadding(0, getStatusBarHeight(), 0, 0);
            setStatusBarTrans();
            setStatusBarTextColorStyle(false);
            imageLoader=new ImageLoader(this);
            CNIRecyclerViewUtil.setGridLinearLayoutManager(this, recyclerView, android.R.color.transparent, Util.dip2px(10), 2);
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Shows the progress bar, then loads the shop detail. The logged-in branch also sends the
        // user id; both success paths store shopInfo, set the title and chain into the promotion
        // request. isRefresh is not read.
        showBar();
        if (isLogin(false)){
            request(getRequest().getShopDetailInfo(shopId,getUserInfo().getUser_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    SingleDataInfo<ShopInfo> pageInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<ShopInfo>>() {
                    }.getType());
                    shopInfo = pageInfo.getInfo();
                    txtTitleSub.setText(shopInfo.getName());
                    getGoodsPromotionList();
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    isShowError(true);
                }
            });
        }else {
            request(getRequest().getShopDetailInfo(shopId), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    SingleDataInfo<ShopInfo> pageInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<ShopInfo>>() {
                    }.getType());
                    shopInfo = pageInfo.getInfo();
                    txtTitleSub.setText(shopInfo.getName());
                    getGoodsPromotionList();
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    isShowError(true);
                }
            });
        }
    }

    private void getGoodsPromotionList() {
        // Fetches the promotion goods once at recyclerView.getBeginPage(). Only after it succeeds
        // is the header built, because getHeaderView needs both shopInfo and this list; any
        // failure shows the error state.
        request(getRequest().getShopPromotionGoodsListAll(shopId, recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                goodsInfoPromotionList = listDataInfo.getList();
                // Each successful pass replaces the previous header view with a new one.
                if (shopHeaderView != null && shopHeaderView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) shopHeaderView.getParent()).removeView(shopHeaderView);
                }
                // A fresh header is inflated on every pass, so repeated reloads do not stack old
                // header views.
                shopHeaderView = getHeaderView();
                recyclerView.addHeaderView(shopHeaderView);
                // The goods grid always restarts from the begin page after a header rebuild, which
                // replaces the list and adapter.
                getGoodsList(recyclerView.getBeginPage());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    /**
     * Shows the progress bar while the share link loads and closes it on both success and error;
     * on success it goes on to download the logo.
     */
    private void sharePop(){
        showBar();
        request(getRequest().shopShareLink(shopId), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                final ShopShareBean bean=new Gson().fromJson(data,ShopShareBean.class);
                downloadAndShare(bean);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * Only onResourceReady is overridden, so the share popup appears only once the logo bitmap has
     * loaded. The URL is passed for two parameters, and a thumbnail made from the bitmap is passed
     * with it.
     */
    private void downloadAndShare(final ShopShareBean bean){
        imageLoader.download(bean.getLogo(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showSharePop(bean.getTitle(), bean.getContent(), bean.getUrl(), bean.getUrl(), Util.createBitmapThumbnail(resource));
            }
        });
    }

    /**
     * Builds the header from shopInfo and goodsInfoPromotionList, so both must be set first.
     * Optional sections (main_type labels, text labels, promotions) are hidden when their list is
     * null or empty. One view is added per rotation image and per coupon.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_shop_detail_header_galmenex, null);
        LinearLayout shopCouponLayout = (LinearLayout) headerView.findViewById(R.id.shopCouponLayout);
        final TextView txtShopName = (TextView) headerView.findViewById(R.id.txtShopName);
        ImageView imgShop = (ImageView) headerView.findViewById(R.id.imgShop);
        ImageView imgShopBg = (ImageView) headerView.findViewById(R.id.imgShopBg);
        LabelsView labelsView=headerView.findViewById(R.id.labelsView);
        // Labels show only for a non-null, non-empty main_type list; an empty list hides the view
        // instead of showing nothing.
        if (shopInfo.getMain_type()!=null && shopInfo.getMain_type().size()>0){
            labelsView.setVisibility(View.VISIBLE);
            labelsView.setLabels(shopInfo.getMain_type());
        }else {
            labelsView.setVisibility(View.GONE);
        }

        imageLoader.load(imgShop,shopInfo.getLogo_path());
        imageLoader.load(imgShopBg,shopInfo.getBackground_path());
        txtShopName.setText(shopInfo.getName());

        LinearLayout lltPromoteSalesActivity = (LinearLayout) headerView.findViewById(R.id.lltPromoteSalesActivity);
        LinearLayout lltShopDetail = (LinearLayout) headerView.findViewById(R.id.lltShopDetail);
        LinearLayout lltPromoteSalesActivityContent = (LinearLayout) headerView.findViewById(R.id.lltPromoteSalesActivityContent);
        LinearLayout active = (LinearLayout) headerView.findViewById(R.id.active);
        // The share field is reassigned to the newest header's button on each rebuild.
        share=headerView.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePop();
            }
        });

        // The "active" block and its second label view appear only when the text list has entries.
        if (shopInfo.getText()!=null && shopInfo.getText().size()>0){
            active.setVisibility(View.VISIBLE);
            LabelsView labelsView2=headerView.findViewById(R.id.labelsView2);
            labelsView2.setLabels(shopInfo.getText());
        }else {
            active.setVisibility(View.GONE);
        }

        if (CNValidatorUtil.isValidList(shopInfo.getRotation_chart())) {
            for (final AdInfo adInfo : shopInfo.getRotation_chart()) {
                lltShopDetail.addView(getShopDetailImg(adInfo));
            }
        }

        if (CNValidatorUtil.isValidList(goodsInfoPromotionList)) {
            lltPromoteSalesActivity.setVisibility(View.VISIBLE);
            for (final GoodsInfo goodsInfo : goodsInfoPromotionList) {
                lltPromoteSalesActivityContent.addView(getShopPromotionGoodsView(goodsInfo));
            }
        } else {
            lltPromoteSalesActivity.setVisibility(View.GONE);
        }

        // Coupons are looped without a validity check, unlike the other lists, so getCoupon_list
        // is expected to be non-null here.
        for (final ShopInfo.Coupon coupon : shopInfo.getCoupon_list()) {
            shopCouponLayout.addView(getShopCouponView(coupon));
        }

        return headerView;
    }

    /**
     * Claims a coupon only when isLogin(true) returns true. It receives just the coupon's root
     * view, so it looks the child views up again. On success it restyles that same view to the
     * received look used in getShopCouponView; errors leave it unchanged.
     */
    private void getCoupon(final ShopInfo.Coupon coupon,View view){
        if (isLogin(true)){
            final RelativeLayout layout=view.findViewById(R.id.layout);
            final TextView money=view.findViewById(R.id.money);
            final TextView desc=view.findViewById(R.id.desc);
            final TextView title=view.findViewById(R.id.title);
            View line=view.findViewById(R.id.line);
            final RelativeLayout layout2=view.findViewById(R.id.layout2);
            final TextView btn=view.findViewById(R.id.btn);
            request(getRequest().getShopCoupon(coupon.getId(),getUserInfo().getUser_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    CNToast.success("领取成功");
                    btn.setText("已领取");
                    money.setTextColor(Color.parseColor("#E70D0D"));
                    desc.setTextColor(Color.parseColor("#E70D0D"));
                    title.setTextColor(Color.parseColor("#E70D0D"));
                    btn.setTextColor(Color.parseColor("#E70D0D"));
                    layout.setBackgroundResource(R.drawable.shop_coupon_select_bg);
                    layout2.setBackgroundResource(R.drawable.shop_coupon_select_bg);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * Inflates one coupon card. is_received must equal "1" for the received style (red #E70D0D
     * text, select background, no click handler). Any other value, including null, gives the
     * claimable style with white text, where tapping the button calls getCoupon.
     */
    private View getShopCouponView(final ShopInfo.Coupon coupon) {
        final View view= LayoutInflater.from(this).inflate(R.layout.item_shop_info_coupon_galmenex,null);
        RelativeLayout layout=view.findViewById(R.id.layout);
        TextView money=view.findViewById(R.id.money);
        TextView desc=view.findViewById(R.id.desc);
        TextView title=view.findViewById(R.id.title);
        View line=view.findViewById(R.id.line);
        RelativeLayout layout2=view.findViewById(R.id.layout2);
        TextView btn=view.findViewById(R.id.btn);

        money.setText("￥"+coupon.getCoupon_price());
        desc.setText(coupon.getSatisfy_price());
        title.setText(coupon.getCoupon_title());
        if ("1".equals(coupon.getIs_received())){
            btn.setText("已领取");
            money.setTextColor(Color.parseColor("#E70D0D"));
            desc.setTextColor(Color.parseColor("#E70D0D"));
            title.setTextColor(Color.parseColor("#E70D0D"));
            btn.setTextColor(Color.parseColor("#E70D0D"));
            layout.setBackgroundResource(R.drawable.shop_coupon_select_bg);
            layout2.setBackgroundResource(R.drawable.shop_coupon_select_bg);
        }else {
            btn.setText("领取");
            money.setTextColor(Color.WHITE);
            desc.setTextColor(Color.WHITE);
            title.setTextColor(Color.WHITE);
            btn.setTextColor(Color.WHITE);
            layout.setBackgroundResource(R.drawable.shop_coupon_bg);
            layout2.setBackgroundResource(R.drawable.shop_coupon_red_bg);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCoupon(coupon,view);
                }
            });
        }

        return view;
    }

    /**
     * Inflates one promotion goods card; its buy button opens GoodsDetailActivity with the goods
     * id.
     */
    private View getShopPromotionGoodsView(final GoodsInfo goodsInfo) {
        View goodsView = LayoutInflater.from(this).inflate(R.layout.item_promote_sales_goods_galmenex, null);
        ImageView imgGoods = (ImageView) goodsView.findViewById(R.id.imgGoods);
        TextView txtGoodsName = (TextView) goodsView.findViewById(R.id.txtGoodsName);
        TextView txtPriceNow = (TextView) goodsView.findViewById(R.id.txtPriceNow);
        TextView txtPriceOld = (TextView) goodsView.findViewById(R.id.txtPriceOld);
        TextView txtDeliveryCost = (TextView) goodsView.findViewById(R.id.txtDeliveryCost);
        TextView txtStock = (TextView) goodsView.findViewById(R.id.txtStock);
        goodsView.findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsInfo.getId(), GoodsDetailActivity.class);
            }
        });
        imageLoader.load(imgGoods,goodsInfo.getCover_path());
        txtGoodsName.setText(goodsInfo.getName());
        // Free shipping shows "包邮"; otherwise the freight price is formatted with the money symbol
        // string and prefixed with "运费 ".
        txtDeliveryCost.setText(goodsInfo.isFreeShipping() ? "包邮" : "运费 " + getString(R.string.txt_money_symbol_str, goodsInfo.getFreight_price()));
        // Stock is shown as a count with a unit, for example stock 5 gives "剩余5件".
        txtStock.setText("剩余" + goodsInfo.getStock() + "件");
        txtPriceNow.setText(getString(R.string.txt_money_symbol_str, goodsInfo.getPromotion_price()));
        txtPriceOld.setText(getString(R.string.txt_money_symbol_str, goodsInfo.getPrice()));
        return goodsView;
    }

    /**
     * Inflates a detail image loaded at original size; a tap is handled by the AdInfo itself
     * through adInfo.onClick().
     */
    private View getShopDetailImg(final AdInfo adInfo) {
        View shopDetailImg = LayoutInflater.from(this).inflate(R.layout.adp_goods_detail_img_galmenex, null);
        ImageView imgDetail = (ImageView) shopDetailImg.findViewById(R.id.imgDetail);
        imageLoader.loadOriginalSize(imgDetail,adInfo.getPic_path());
        shopDetailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onClick();
            }
        });
        return shopDetailImg;
    }



    /**
     * Loads one page of shop goods. On the begin page it replaces goodsInfoList and sets a new
     * adapter; on any other page it appends to the same list and notifies the adapter. The total
     * is then passed to Util.judgePullRefreshStatus.
     */
    private void getGoodsList(final int page) {
        request(getRequest().getShopGoodsList(shopId, page), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // Called on every successful page, so the begin page replaces the loading or error
                // state with content.
                isShowContent(true);
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                if (page == recyclerView.getBeginPage()) {
                    goodsInfoList = listDataInfo.getList();
                    goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
                    goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // position counts the list's two header rows
                            startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
                        }
                    });
                    recyclerView.setIAdapter(goodsGridAdp);
                } else {
                    goodsInfoList.addAll(listDataInfo.getList());
                    goodsGridAdp.notifyDataSetChanged();
                }
                Util.judgePullRefreshStatus(recyclerView, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed begin page shows the error state. A failed later page only stops the
                // refreshing indicator and keeps the rows already shown.
                if (page == recyclerView.getBeginPage()) {
                    isShowError(true);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back buttons, the floating one and the one in the white title bar, close the
        // screen.
        switch (v.getId()) {
            case R.id.imgBackOnly:
                finish();
                break;
            case R.id.imgBackTitleSub:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        getGoodsList(recyclerView.getCurrentPage());
    }
}
