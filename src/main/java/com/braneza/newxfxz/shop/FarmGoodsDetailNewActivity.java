/*
 * Shows one farm product's detail page, with purchase actions. onChildViewCreated reads the goods
 * id, and onReloadData fetches the product into farmGoodsInfo. On success, initView fills the
 * banner, prices, fees, shop, detail images and coupon tags, and getCarInfo refreshes the bottom
 * cart bar. The add-to-cart and buy buttons open SelectFarmFoodSpecPop, whose onSubmit callback
 * may first claim a goods coupon. It then either adds the item to the cart and posts a sticky
 * CAR_EVENT, which onMessageEvent receives to refresh the bar, or builds an order payload and
 * opens order confirmation. farmGoodsInfo holds both the server data and the user's current spec
 * choices, which clearSelectInfo resets after each successful action.
 */
package com.braneza.newxfxz.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.shop.bean.FarmCartInfo;
import com.braneza.newxfxz.shop.bean.FarmCartSelectInfo;
import com.braneza.newxfxz.shop.bean.FarmGetCouponInfo;
import com.braneza.newxfxz.shop.bean.FarmGoodsBannerInfo;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.bean.FarmHomeCartInfo;
import com.braneza.newxfxz.shop.bean.MakeFarmOrderInfo;
import com.braneza.newxfxz.shop.farmcart.FarmCartActivity;
import com.braneza.newxfxz.shop.view.FarmGetCouponPop;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnSubmitListener so that the spec popup reports the chosen spec, quantity, attribute
 * and subsidy back through onSubmit.
 */
public class FarmGoodsDetailNewActivity extends BaseActivity implements View.OnClickListener, SelectFarmFoodSpecPop.OnSubmitListener {
    private NestedScrollView scrollView;
    private View viewStatusBarSpace;
    /**
     * On-screen Y of imgCart, measured once after the first layout. A scroll offset at or beyond
     * it shows the cart icon in the floating title bar; it stays 0 until that measurement.
     */
    private int iconShowY;
    private ImageLoader imageLoader;
    private BGABanner banner;
    private View imgCart;
    /**
     * Product id taken from the launch intent; a null value makes onChildViewCreated finish the
     * activity before anything loads.
     */
    private String goodsId;
    private TextView txtName;
    private TextView txtSymbolMin;
    private TextView txtPriceMin;
    private TextView txtSymbolMax;
    private TextView txtPriceMax;
    private TextView txtSales;
    private LinearLayout lltDeliver;
    private TextView txtDeliverType;
    private TextView txtDeliverCost;
    private TextView txtFee;
    private TextView txtStock;
    private RelativeLayout rltShop;
    private TextView txtShopName;
    private LinearLayout lltDetail;

    private ImageButton imgBackSub;
    private ImageButton imgCartSub;
    private View lltTitleSub;

    private TextView txtPriceNew;
    private RelativeLayout rltOldPrice;
    private TextView txtPriceOld;
    private RelativeLayout rltCoupon;
    private TagCloudView tagCloudView;
    private LinearLayout lltPriceOldNew;
    private LinearLayout lltPriceInterval;
    /**
     * Parsed detail response, null until onReloadData first succeeds. The popup and
     * clearSelectInfo also read and write the user's selection on this object.
     */
    private FarmGoodsInfo farmGoodsInfo;
    /**
     * Created lazily by showBottomPop and reused between openings. It is set back to null after a
     * successful add or submit, so the next opening builds a fresh popup.
     */
    private SelectFarmFoodSpecPop selectFarmFoodSpecPop;
    /**
     * Upper bound of the scroll range for the title-bar colour fade: status bar height plus screen
     * width. For example, 60 px plus 1080 px gives 1140.
     */
    private int maxHeightTitle;
    private ImageButton imgBackSubTitle;
    private ImageButton imgCartSubTitle;
    private TextView txtCoupon;
    /**
     * Flattened cart rows built by prepareDataList (supplier header, its goods, optional total)
     * and scanned by selectGoodsAll.
     */
    private List<MultiItemEntity> dataList;
    /**
     * Cart snapshot that prepareDataList flattens into dataList; it and its check_total must be
     * non-null before that call.
     */
    FarmCartInfo farmCartInfo;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_farm_goods_detail_new;
    }

    /**
     * Receives events once registEventBus has run in onChildViewCreated. Only CAR_EVENT is
     * handled; it re-fetches the cart summary, and this activity posts that event itself after a
     * successful add, so the bar refreshes through this path. All other types are ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.CAR_EVENT:
                getCarInfo();
                break;
        }
    }


    /**
     * Does nothing when dataList is null or empty. Otherwise it collects the goods rows and groups
     * their hash keys by supplier id, finding an existing group by linear search before creating a
     * new one. For example, goods A and B from supplier 7 and C from supplier 9 become
     * [{7,[A,B]},{9,[C]}].
     */
    private void selectGoodsAll(boolean isSelect) {
        if (CNValidatorUtil.isValidList(dataList)) {
            final List<FarmCartInfo.FarmCartGoodsInfo> farmCartGoodsInfoList = new ArrayList<>();
            for (MultiItemEntity multiItemEntity : dataList) {
                if (multiItemEntity instanceof FarmCartInfo.FarmCartGoodsInfo) {
                    farmCartGoodsInfoList.add(((FarmCartInfo.FarmCartGoodsInfo) multiItemEntity));
                }
            }
            List<FarmCartSelectInfo> farmCartSelectInfoList = new ArrayList<>();
            // The server flag is "1" for selecting and "0" for deselecting; the same value is
            // later written onto each row once the request succeeds.
            final String select = isSelect ? "1" : "0";
            for (FarmCartInfo.FarmCartGoodsInfo farmCartGoodsInfo : farmCartGoodsInfoList) {
                FarmCartSelectInfo farmCartSelectInfo = null;
                for (FarmCartSelectInfo farmCartSelectInfoTemp : farmCartSelectInfoList) {
                    if (farmCartSelectInfoTemp.getSupplier_id().equals(farmCartGoodsInfo.getFarmCartItem().getSupplier_id())) {
                        farmCartSelectInfo = farmCartSelectInfoTemp;
                        break;
                    }
                }
                if (farmCartSelectInfo == null) {
                    farmCartSelectInfo = new FarmCartSelectInfo(farmCartGoodsInfo.getFarmCartItem().getSupplier_id(), new ArrayList<>());
                    farmCartSelectInfoList.add(farmCartSelectInfo);
                }
                farmCartSelectInfo.getHash_key().add(farmCartGoodsInfo.getHashKey());
            }
            showBarTxtLoading();
            String cartInfo = null;
            String operation = null;

            // The grouped JSON goes into cartInfo when selecting and into operation when
            // deselecting; the other parameter stays null.
            if (isSelect) {
                cartInfo = new Gson().toJson(farmCartSelectInfoList);
            } else {
                operation = new Gson().toJson(farmCartSelectInfoList);
            }
            request(getRequest().selectCart(getCurrentUserId(), getCurrentDeviceId(), cartInfo, operation, select), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    Util.log("data:" + data);
                    closeBar();
                    // This local farmCartInfo shadows the field. Only its check_total is used, to
                    // refresh the bottom bar after the rows' checked flags are updated.
                    FarmCartInfo farmCartInfo = new Gson().fromJson(data, FarmCartInfo.class);
                    FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal = farmCartInfo.getCheck_total();
                    // Local rows change only after the server confirms, so a failed request leaves
                    // the displayed selection as it was.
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
     * 构造dataList
     */
    private void prepareDataList() {
        // Reuses the same list instance, clearing it instead of reallocating. For each supplier it
        // appends the header item, then each goods row, then the supplier total when present. For
        // example, a supplier with three goods yields header, g0, g1, g2 (only g2 flagged bottom),
        // total.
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
                    // Only the last goods row of each supplier is marked as bottom; an empty
                    // good_list adds no goods rows at all.
                    if (i == farmCartItem.getGood_list().size() - 1) {
                        goodsInfo.setBottom(true);
                    } else {
                        goodsInfo.setBottom(false);
                    }
                    // Each goods row keeps a link to its supplier, which selectGoodsAll relies on
                    // to read the supplier id.
                    goodsInfo.setFarmCartItem(farmCartItem);
                    // Copies the promotion message whose supplier id matches. The loop does not
                    // stop at a match, so when several entries share a supplier id the last one
                    // wins.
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
     * Runs only for a logged-in user; isLogin(false) is passed, unlike onSubmit's isLogin(true).
     * On success it sets the cart total, the notice text and the badge count.
     */
    public void getCarInfo() {
        if (isLogin(false)) {
            String userId = getCurrentUserId();
            String uuid = Util.getDeviceId(getActivity());
            String longitude = SpUtils.getStr("longitude");
            String latitude = SpUtils.getStr("latitude");
            request(getRequest().getHomeCartInfo(userId, uuid), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    FarmHomeCartInfo farmHomeCartInfo = new Gson().fromJson(data, FarmHomeCartInfo.class);
                    price.setText("￥" + farmHomeCartInfo.getCheck_total().getGoodsTotal());
                    notice.setText(farmHomeCartInfo.getCheck_total().getFullOfInformation());
                    // The badge shows the checked count only when it is positive; zero or a
                    // negative count hides it.
                    if (farmHomeCartInfo.getCheck_total().getCheck_num() > 0){
                        num.setText(farmHomeCartInfo.getCheck_total().getCheck_num()+"");
                        num.setVisibility(View.VISIBLE);
                    }else {
                        num.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * Updates only the total and the notice, leaving the badge count as getCarInfo last set it.
     */
    public void setBottomView(FarmCartInfo.FarmCartCheckTotal farmCartCheckTotal) {
        price.setText("￥" + farmCartCheckTotal.getGoodsTotal());
        notice.setText(farmCartCheckTotal.getFullOfInformation());
    }

    /**
     * Bottom cart bar views, bound in onBindChildViews. getCarInfo and setBottomView must not run
     * before that binding.
     */
    TextView price;
    TextView notice;
    TextView num;
    /**
     * Looks up every view used by the page. The coupon text gets its own listener that opens the
     * shop coupon list.
     */
    @Override
    protected void onBindChildViews() {
        price = (TextView) findViewById(R.id.price);
        notice = (TextView) findViewById(R.id.notice);
        num = (TextView) findViewById(R.id.num);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        lltTitleSub = (View) findViewById(R.id.lltTitleSub);
        txtName = (TextView) findViewById(R.id.txtName);
        txtShopName = (TextView) findViewById(R.id.txtShopName);
        viewStatusBarSpace = (View) findViewById(R.id.viewStatusBarSpace);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        banner = (BGABanner) findViewById(R.id.banner_guide_content);
        imgCart = (View) findViewById(R.id.imgCart);

        txtName = (TextView) findViewById(R.id.txtName);
        txtSymbolMin = (TextView) findViewById(R.id.txtSymbolMin);
        txtPriceMin = (TextView) findViewById(R.id.txtPriceMin);
        txtSymbolMax = (TextView) findViewById(R.id.txtSymbolMax);
        txtPriceMax = (TextView) findViewById(R.id.txtPriceMax);
        txtSales = (TextView) findViewById(R.id.txtSales);
        lltDeliver = (LinearLayout) findViewById(R.id.lltDeliver);
        txtDeliverType = (TextView) findViewById(R.id.txtDeliverType);
        txtDeliverCost = (TextView) findViewById(R.id.txtDeliverCost);
        txtFee = (TextView) findViewById(R.id.txtFee);
        txtStock = (TextView) findViewById(R.id.txtStock);
        rltShop = (RelativeLayout) findViewById(R.id.rltShop);
        txtShopName = (TextView) findViewById(R.id.txtShopName);
        lltDetail = (LinearLayout) findViewById(R.id.lltDetail);
        imgBackSub = (ImageButton) findViewById(R.id.imgBackSub);
        imgCartSub = (ImageButton) findViewById(R.id.imgCartSub);
        lltTitleSub = (View) findViewById(R.id.lltTitleSub);
        imgBackSubTitle = (ImageButton) findViewById(R.id.imgBackSubTitle);
        imgCartSubTitle = (ImageButton) findViewById(R.id.imgCartSubTitle);
        txtAddCart = (TextView) findViewById(R.id.txtAddCart);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        lltPriceInterval = (LinearLayout) findViewById(R.id.lltPriceInterval);
        lltPriceOldNew = (LinearLayout) findViewById(R.id.lltPriceOldNew);
        txtPriceNew = (TextView) findViewById(R.id.txtPriceNew);
        rltOldPrice = (RelativeLayout) findViewById(R.id.rltOldPrice);
        txtPriceOld = (TextView) findViewById(R.id.txtPriceOld);
        rltCoupon = (RelativeLayout) findViewById(R.id.rltCoupon);
        tagCloudView = (TagCloudView) findViewById(R.id.tagCloudView);

        txtCoupon = (TextView) findViewById(R.id.txtCoupon);
        txtCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupon();
            }
        });

    }

    /**
     * Needs farmGoodsInfo to be loaded, since it reads the supplier id. The returned coupon list
     * is shown in a bottom popup anchored to the page's base view, with couponPopCallBack
     * attached.
     */
    private void getCoupon() {
        showBarLoading();
        request(getRequest().getFarmShopCoupon(getCurrentUserId(), farmGoodsInfo.getSupplier_id()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // A TypeToken is needed because a generic List type is erased at runtime and Gson
                // could not otherwise know the element type.
                List<FarmGetCouponInfo> getCouponInfoList = new Gson().fromJson(data, new TypeToken<List<FarmGetCouponInfo>>() {
                }.getType());
                FarmGetCouponPop farmGetCouponPop = new FarmGetCouponPop(getActivity(), true, "领取店铺优惠券", getCurrentUserId(), farmGoodsInfo.getSupplier_id(), getCouponInfoList, couponPopCallBack);
                farmGetCouponPop.showOnAnchorFromBottom(getBaseView());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * Wires the scroll-driven title bar and the bottom cart bar's navigation.
     */
    @Override
    protected void onBindChildListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past the status bar spacer's height, the transparent header is replaced by
                // lltTitleSub, with dark status text and a colour computed from scrollY within
                // maxHeightTitle.
                if (scrollY > viewStatusBarSpace.getHeight()) {//向上滑动
                    setDarkStatusText();//黑色状态栏字体
                    imgBackSub.setVisibility(View.GONE);
                    // If the computed colour string cannot be parsed, the bar keeps 0xFFFFFF; its
                    // alpha byte is zero, so that colour is fully transparent white.
                    int color = 0xFFFFFF;
                    try {
                        color = Color.parseColor(Util.getColor(maxHeightTitle, scrollY, "FFFFFF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lltTitleSub.setBackgroundColor(color);
                    lltTitleSub.setVisibility(View.VISIBLE);
                } else {
                    setWhiteStatusText();//白色状态栏字体
                    imgBackSub.setVisibility(View.VISIBLE);
                    lltTitleSub.setVisibility(View.GONE);
                }
                // Shown from iconShowY onward. Before imgCart has been measured, iconShowY is 0,
                // so any scroll offset shows this icon.
                if (scrollY >= iconShowY) {
                    imgCartSubTitle.setVisibility(View.VISIBLE);
                } else {
                    imgCartSubTitle.setVisibility(View.GONE);
                }
            }
        });

        // Opens FarmHomeActivity with select=1 and posts ENTER_FARM_CAR_EVENT as sticky, so a
        // subscriber that registers after this post still receives it. The detail page then
        // closes.
        findViewById(R.id.lltBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FarmGoodsDetailNewActivity.this, FarmHomeActivity.class);
                intent.putExtra("select", 1);
                startActivity(intent);

                MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.ENTER_FARM_CAR_EVENT, null);
                EventBus.getDefault().postSticky(messageEvent);
                finish();
            }
        });
    }

    /**
     * Runs setup in a required order: status bar insets, goods id check, loading, layout
     * measurement, then event registration.
     */
    @Override
    protected void onChildViewCreated() {
        // isTransparentMode returns true, so these status-bar-height paddings keep the spacer and
        // both title bars from sitting under the status bar.
        viewStatusBarSpace.getLayoutParams().height = getStatusBarHeight();
        findViewById(R.id.rltTitleSub).setPadding(0, getStatusBarHeight(), 0, 0);
        findViewById(R.id.lltTitleSub).setPadding(0, getStatusBarHeight(), 0, 0);
        maxHeightTitle = getStatusBarHeight() + Util.getScreenWidth(this);
        // Without a goods id nothing can be requested. The early return also skips registEventBus,
        // so a closed page never registers.
        goodsId = getStringExtra();

        if (goodsId == null) {
            finish();
            return;
        }
        // Content stays hidden until the first detail response succeeds.
        isShowContent(false);
        // Created before onReloadData because initView, the banner adapter and getImgView all use
        // imageLoader.
        imageLoader = new ImageLoader(this);
        onReloadData(false);
        // Waits for a layout pass in which imgCart has a real height, then removes itself so that
        // the on-screen Y is recorded only once.
        imgCart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imgCart.getHeight() > 0) {
                    imgCart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] screen = new int[2];
                    imgCart.getLocationOnScreen(screen);
                    iconShowY = screen[1];
                }
            }
        });
        registEventBus();
    }

    /**
     * Fetches the detail using goodsId, the user id and the stored coordinates. On success it
     * shows content, parses farmGoodsInfo, fills the views and then refreshes the cart bar; on
     * failure it shows the error state.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {
        showBarLoading();
        request(getRequest().getFarmGoodsDetailNew(goodsId, getCurrentUserId(), SpUtils.getStr("longitude"), SpUtils.getStr("latitude")), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);
                farmGoodsInfo = new Gson().fromJson(data, FarmGoodsInfo.class);
                initView();
                getCarInfo();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    /**
     * Must run after farmGoodsInfo is set; it reads the supplier info, prices, fees, images and
     * coupons from it.
     */
    private void initView() {
        initBannerView();
        txtDeliverCost.setText("运费 ¥" + farmGoodsInfo.getSupplier_info().getShipping_fee());
        txtStock.setText(farmGoodsInfo.getGoods_number());
        txtSales.setText(farmGoodsInfo.getSalenum());
        txtName.setText(farmGoodsInfo.getGoods_name());
        // Interval mode shows a min–max price pair and hides the single-price layout; otherwise
        // one current price is shown, with an optional struck market price.
        if (farmGoodsInfo.isShowIntervalPrice()) {
            lltPriceOldNew.setVisibility(View.GONE);
            lltPriceInterval.setVisibility(View.VISIBLE);
            txtPriceMin.setText(farmGoodsInfo.getMinPrice());
            txtPriceMax.setText(farmGoodsInfo.getMaxPrice());
        } else {
            lltPriceOldNew.setVisibility(View.VISIBLE);
            lltPriceInterval.setVisibility(View.GONE);
            txtPriceOld.setText(farmGoodsInfo.isShowOldPrice() ? farmGoodsInfo.getMarket_price() : "");
            rltOldPrice.setVisibility(farmGoodsInfo.isShowOldPrice() ? View.VISIBLE : View.GONE);
            // With the agriculture discount flag "1", the discount price becomes the current price
            // and txtPriceOld is overwritten with the shop price. Its container rltOldPrice keeps
            // the visibility chosen on the previous line.
            if ("1".equals(farmGoodsInfo.getIs_agriculture_discount())) {
                txtPriceNew.setText(farmGoodsInfo.getDiscount_price());
                txtPriceOld.setVisibility(View.VISIBLE);
                txtPriceOld.setText(farmGoodsInfo.getShop_price());
            } else {
                txtPriceNew.setText(farmGoodsInfo.getShop_price());
            }
        }
        // Only a null packing fee hides the label; any non-null value, even empty, is shown.
        if (farmGoodsInfo.getPacking_fee() != null) {
            txtFee.setVisibility(View.VISIBLE);
            txtFee.setText("包装费¥" + farmGoodsInfo.getPacking_fee());
        } else {
            txtFee.setVisibility(View.GONE);
        }
        // The coupon flag "1" switches the button label here, and the same flag makes onSubmit
        // claim a goods coupon before acting.
        if ("1".equals(farmGoodsInfo.getIs_goods_coupon())) {
            txtAddCart.setText("领券并加入购物车");
        } else {
            txtAddCart.setText("加入购物车");
        }
        txtShopName.setText(farmGoodsInfo.getSupplier_info().getSupplier_name());
        txtDeliverType.setText(farmGoodsInfo.getSupplier_info().getPs_type());
        // Each detail image is inflated and appended to lltDetail in list order; with no images
        // the whole detail section is hidden.
        if (CNValidatorUtil.isValidList(farmGoodsInfo.getGoods_detail_img())) {
            findViewById(R.id.lltGoodsDetailBg).setVisibility(View.VISIBLE);
            for (FarmGoodsInfo.ImgInfo imgInfo : farmGoodsInfo.getGoods_detail_img()) {
                lltDetail.addView(getImgView(imgInfo));
            }
        } else {
            findViewById(R.id.lltGoodsDetailBg).setVisibility(View.GONE);
        }
        //设置优惠券
        if (CNValidatorUtil.isValidList(farmGoodsInfo.getCoupon())) {
            tagCloudView.setTags(farmGoodsInfo.getCoupon());
            rltCoupon.setVisibility(View.VISIBLE);
        } else {
            rltCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * A video, when present, becomes the first page, with original_img as its cover; extended
     * images follow with a null video URL. For example, one video and three images give four
     * pages, and only the first has a play button.
     */
    private void initBannerView() {
        List<FarmGoodsBannerInfo> farmGoodsBannerInfos = new ArrayList<>();
        if (CNValidatorUtil.isValidString(farmGoodsInfo.getGoods_video())) {
            farmGoodsBannerInfos.add(new FarmGoodsBannerInfo(farmGoodsInfo.getOriginal_img(), farmGoodsInfo.getGoods_video()));
        }
        if (CNValidatorUtil.isValidList(farmGoodsInfo.getGoods_image_extend())) {
            for (String img : farmGoodsInfo.getGoods_image_extend()) {
                farmGoodsBannerInfos.add(new FarmGoodsBannerInfo(img, null));
            }
        }

        banner.setData(R.layout.item_farm_goods_detail_img_banner, farmGoodsBannerInfos, null);
        banner.setAdapter(new BGABanner.Adapter<RelativeLayout, FarmGoodsBannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, final FarmGoodsBannerInfo model, int position) {
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.imgPlay);
                ImageView imgGoods = (ImageView) itemView.findViewById(R.id.imgGoods);
                // A null video URL marks a plain image page; otherwise a play button is shown that
                // opens the video.
                if (model.getVideoUrl() == null) {
                    imgPlay.setVisibility(View.GONE);
                    imageLoader.load(imgGoods, model.getImgUrl(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[0]);
                } else {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the video URL to VideoPlayActivity through the base class's
                            // startActivity overload.
                            startActivity(model.getVideoUrl(), VideoPlayActivity.class);
                        }
                    });
                    imageLoader.load(imgGoods, model.getImgUrl(), ImageView.ScaleType.FIT_CENTER, 0, new Transformation[0]);
                }
            }
        });

        // Autoplay is turned off only for exactly one page; zero pages or several pages leave it
        // on.
        if (farmGoodsBannerInfos != null && farmGoodsBannerInfos.size() == 1) {
            banner.setAutoPlayAble(false);
        } else {
            banner.setAutoPlayAble(true);
        }
    }

    /**
     * Inflates with no parent, so the row receives default layout params when initView adds it to
     * lltDetail.
     */
    private View getImgView(FarmGoodsInfo.ImgInfo imgInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.adp_farm_shop_img, null);
        imageLoader.load(((ImageView) view.findViewById(R.id.imgShop)), imgInfo.getImg_original());
        return view;
    }

    /**
     * Keeps a single popup instance and only switches its mode, add-to-cart or buy now, on each
     * opening.
     */
    private void showBottomPop(boolean isAddCart) {
        if (selectFarmFoodSpecPop == null) {
            selectFarmFoodSpecPop = new SelectFarmFoodSpecPop(this, farmGoodsInfo, this);
        }
        selectFarmFoodSpecPop.setAddCart(isAddCart);
        selectFarmFoodSpecPop.showOnAnchorFromBottom(getBaseView());
    }

    private TextView txtAddCart;
    private TextView txtSubmit;

    /**
     * Three ids open the cart and two ids close the page. The purchase buttons pass through
     * validGoodsStatus before opening the spec popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCart:
                startActivity(FarmCartActivity.class);
                break;
            case R.id.txtAddCart:
                if (validGoodsStatus()) {
                    showBottomPop(true);
                }
                break;
            case R.id.txtSubmit:
                if (validGoodsStatus()) {
                    showBottomPop(false);
                }
                break;
            case R.id.imgBackSub:
                finish();
                break;
            case R.id.rltShop:
                startActivity(farmGoodsInfo.getSupplier_info().getSupplier_id(), FarmShopDetailNewActivity.class);
                break;
            case R.id.imgCartSub:
                startActivity(FarmCartActivity.class);
                break;
            case R.id.imgBackSubTitle:
                finish();
                break;
            case R.id.imgCartSubTitle:
                startActivity(FarmCartActivity.class);
                break;
        }
    }

    /**
     * Returns true in every case, so both purchase buttons always open the spec popup.
     */
    public boolean validGoodsStatus() {
        return true;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public boolean isTransparentMode() {
        return true;
    }

    /**
     * Resets the subsidy choice, each attribute's choice and the spec choice stored on
     * farmGoodsInfo, so that the next popup starts with nothing selected.
     */
    private void clearSelectInfo() {
        farmGoodsInfo.setSubsidizedInfoSelect(null);
        if (farmGoodsInfo.isShowAttribute()) {
            for (FarmGoodsInfo.AttributeInfo attributeInfo : farmGoodsInfo.getAttribute()) {
                attributeInfo.setAttributeContentInfoSelect(null);
            }
        }
        if (farmGoodsInfo.isShowSpec()) {
            farmGoodsInfo.getSpecifications_name().setSpecContentInfoSelect(null);
        }
    }

    /**
     * Handed to the shop coupon popup; neither callback takes any action in this activity.
     */
    FarmGetCouponPop.FarmGoodsCouponPopCallBack couponPopCallBack = new FarmGetCouponPop.FarmGoodsCouponPopCallBack() {
        @Override
        public void onItemClick(int position, FarmGetCouponInfo farmGoodsCouponBean) {

        }

        @Override
        public void onItemChoosed() {
        }
    };

    /**
     * Runs after the goods coupon claim succeeds. The cart request takes the supplier and goods
     * ids from farmGoodsInfo, while the buy path passes the given goodsId on to submit.
     */
    public void onSubmitAfterCoupon(final String goodsId, final int num, final String specId, final String attributeId, final String subsidizedId, boolean isAddCart) {
        if (isAddCart) {
            showBarLoading();
            request(getRequest().ctrlFarmGoods(getCurrentUserId(), Util.getDeviceId(this), farmGoodsInfo.getSupplier_id(), farmGoodsInfo.getGoods_id(), num, specId, attributeId, subsidizedId), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    // After a successful add, it drops the popup, clears the selection, shows a
                    // toast and posts CAR_EVENT, which onMessageEvent turns into a cart bar
                    // refresh.
                    selectFarmFoodSpecPop.dismissPop();
                    selectFarmFoodSpecPop = null;
                    clearSelectInfo();
                    CNToast.success("添加成功，在购物车等亲哦～");
                    MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT, null);
                    EventBus.getDefault().postSticky(messageEvent);
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } else {
            submit(goodsId, num, specId, attributeId, subsidizedId);
        }
    }

    /**
     * Stops when the user is not logged in. With coupon flag "1", it claims the goods coupon first
     * and continues only on success, since a network error shows a toast and ends here. The
     * response body is not read. Without the flag, it performs the same add or buy step directly.
     */
    @Override
    public void onSubmit(final String goodsId, final int num, final String specId, final String attributeId, final String subsidizedId, final boolean isAddCart) {
        if (!isLogin(true)) {
            return;
        }

        if ("1".equals(farmGoodsInfo.getIs_goods_coupon())) {
            request(getRequest().getFarmGoodsCoupon(getCurrentUserId(), farmGoodsInfo.getGoods_id()), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    onSubmitAfterCoupon(goodsId, num, specId, attributeId, subsidizedId, isAddCart);
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    closeBar();
                    CNToast.error("网路不稳定");
                }
            });
        } else {
            if (isAddCart) {
                showBarLoading();
                request(getRequest().ctrlFarmGoods(getCurrentUserId(), Util.getDeviceId(this), farmGoodsInfo.getSupplier_id(), farmGoodsInfo.getGoods_id(), num, specId, attributeId, subsidizedId), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        closeBar();
                        selectFarmFoodSpecPop.dismissPop();
                        selectFarmFoodSpecPop = null;
                        clearSelectInfo();
                        CNToast.success("添加成功，在购物车等亲哦～");
                        MessageEvent messageEvent = new MessageEvent(BaseEventBusTypes.CAR_EVENT, null);
                        EventBus.getDefault().postSticky(messageEvent);
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        closeBar();
                    }
                });
            } else {
                submit(goodsId, num, specId, attributeId, subsidizedId);
            }
        }
    }

    /**
     * Wraps the single chosen item into a one-supplier order list of the form [{supplier_id,
     * [goods]}], serialises it with Gson, and opens ConfirmFarmOrderActivity with the parsed
     * MakeFarmOrderInfo.
     */
    public void submit(final String goodsId, final int num, final String specId, final String attributeId, final String subsidizedId) {
        showBarTxtLoading();
        List<SubmitFarmOrderInfo> submitFarmOrderInfoList = new ArrayList<>();
        List<SubmitFarmOrderInfo.SubmitGoodsInfo> submitGoodsInfoList = new ArrayList<>();
        submitGoodsInfoList.add(getSubmitGoodsInfo(goodsId, num, specId, attributeId, subsidizedId));
        SubmitFarmOrderInfo submitFarmOrderInfo = new SubmitFarmOrderInfo(farmGoodsInfo.getSupplier_id(), submitGoodsInfoList);
        submitFarmOrderInfoList.add(submitFarmOrderInfo);
        request(getRequest().submitFarmOrderNew(getCurrentUserId(), new Gson().toJson(submitFarmOrderInfoList), getLongitude(), getLatitude()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                clearSelectInfo();
                MakeFarmOrderInfo makeFarmOrderInfo = new Gson().fromJson(data, MakeFarmOrderInfo.class);
                startActivity(makeFarmOrderInfo, ConfirmFarmOrderActivity.class);
                // The popup is dismissed and released only after the order screen has been
                // started.
                selectFarmFoodSpecPop.dismissPop();
                selectFarmFoodSpecPop = null;
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * 返回提交参数
     *
     * @param goodsId         商品id
     * @param num             商品数量
     * @param specId          规格id
     * @param attributeId     属性id
     * @param subsidizedId    补贴id
     */
    public SubmitFarmOrderInfo.SubmitGoodsInfo getSubmitGoodsInfo(String goodsId, int num, String specId, String attributeId, String subsidizedId) {
        // Attribute choices are read from each attribute's selection on farmGoodsInfo, not from
        // attributeId. When attributes are shown, every attribute must have a selected content,
        // because its name is read directly. The quantity is sent as a string.
        List<SubmitFarmOrderInfo.SubmitAttributeInfo> submitAttributeInfoList = new ArrayList<>();
        if (farmGoodsInfo.isShowAttribute()) {
            for (FarmGoodsInfo.AttributeInfo attributeInfo : farmGoodsInfo.getAttribute()) {
                SubmitFarmOrderInfo.SubmitAttributeInfo submitAttributeInfo = new SubmitFarmOrderInfo.SubmitAttributeInfo(attributeInfo.getGoods_attribute(), attributeInfo.getAttributeContentInfoSelect().getAttribute_name());
                submitAttributeInfoList.add(submitAttributeInfo);
            }
        }
        return new SubmitFarmOrderInfo.SubmitGoodsInfo(goodsId, String.valueOf(num), specId, subsidizedId, submitAttributeInfoList);
    }


}
