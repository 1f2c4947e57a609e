/*
 * Shows one shop's menu and cart. The shop id comes from the intent. Loading runs in a chain:
 * onReloadData fetches the shop detail and builds the FoodCartHelper. getCartList then fetches
 * this shop's cart, and setCartView builds the header, the two-page pager and the cart sheet.
 * Every later cart change goes through FoodCartHelper, whose results come back through the
 * FoodCartViewP callbacks into refreshCart. refreshCart writes the per-food select counts into the
 * shared shopDetailInfo, rebuilds the category badge map and refreshes the cart list, badge and
 * amounts. State is also shared through the static mContext and through the static AppBarBehavior
 * heights, which onDestroy resets.
 */
package com.braneza.newxfxz.shop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.AlertWidget;
import com.donkingliang.labels.LabelsView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.livebroadcast.PlayLiveActivity;
import com.braneza.newxfxz.shop.adp.FoodAdp;
import com.braneza.newxfxz.shop.adp.FoodCartAdp;
import com.braneza.newxfxz.shop.adp.FoodViewPageAdp;
import com.braneza.newxfxz.shop.bean.FoodCartInfo;
import com.braneza.newxfxz.shop.bean.FoodCartListInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.newxfxz.shop.behaviors.AppBarBehavior;
import com.braneza.newxfxz.shop.cart.FoodCartHelper;
import com.braneza.newxfxz.shop.cart.interfaceview.FoodCartViewP;
import com.braneza.newxfxz.shop.view.DelInCartHintPop;
import com.braneza.newxfxz.shop.view.FoodNumberWidget;
import com.braneza.newxfxz.shop.view.ShopCarView;
import com.braneza.newxfxz.shop.view.ShopInfoContainer;
import com.braneza.newxfxz.shop.view.ShopSharePop;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;
import com.braneza.xfxz.shop.utils.ViewUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.next.tagview.TagCloudView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes three roles: click handler for the header views, receiver of the food list's add and minus
 * taps, and the view that FoodCartHelper reports its cart results to.
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, FoodAdp.OnFoodAddListener, FoodCartViewP {
    private CoordinatorLayout rootview;
    private ShopDetailInfo shopDetailInfo;
    private String shopId;
    /**
     * Bottom sheet behavior of car_container; initShopCar hands it to the cart bar so the bar can
     * drive the sheet.
     */
    public BottomSheetBehavior behavior;
    private ShopCarView shopCarView;
    private RecyclerView carRecView;
    private FoodCartAdp foodCartAdp;
    private TextView txtCanHeFee;
    /**
     * expendCut animates the translationY of this view; its sign tells whether the discount panel
     * is open.
     */
    public View scroll_container;
    private View shadowLayout;
    private View rltDiscount;
    private View rlt_cut;
    private ScrollIndicatorView mSv;
    private ViewPager mViewPager;
    /**
     * Null until the cart list first loads and initViewpager runs, which is why refreshCart checks
     * it before touching the adapters.
     */
    private OrderFoodFragment orderFoodFragment;
    private ShopInfoFragment shopInfoFragment;
    private ShopInfoContainer shopInfoContainer;
    private ImageLoader imageLoader;
    /**
     * Created only after the shop detail loads, so every cart action checks it for null and does
     * nothing before then.
     */
    private FoodCartHelper foodCartHelper;
    /**
     * Written by the pager listener; expendCut reads it so that closing the panel brings back the
     * cart bar only on the ordering page.
     */
    public int currentFragmentPage;
    /**
     * Replaced on each reset with the cart's getCid_num map, or an empty map when there is no
     * cart; refreshCart hands it to the category adapter's updateBadge.
     */
    private HashMap<String, Integer> typeSelectNumMap;
    /**
     * One spec dialog per goods id, reused when the same food is tapped again and dropped after a
     * successful add.
     */
    private Map<String, AlertWidget> alertWidgetSpecMap = new HashMap<>();
    /**
     * Set in onChildViewCreated and cleared in onDestroy; initShopCar and initViewpager use it as
     * their Context, so they depend on that assignment having run.
     */
    public static ShopDetailActivity mContext;

    public ShopDetailInfo getShopDetailInfo() {
        return shopDetailInfo;
    }

    public ShopCarView getShopCarView() {
        return shopCarView;
    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_shop_detail_new;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    protected void onBindChildViews() {
        // BottomSheetBehavior.from throws if car_container is not a CoordinatorLayout child with a
        // BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));
        shopCarView = (ShopCarView) findViewById(R.id.car_mainfl);
        carRecView = findViewById(R.id.car_recyclerview);
        txtCanHeFee = findViewById(R.id.txtCanHeFee);
        scroll_container = findViewById(R.id.scroll_container);
        shadowLayout = findViewById(R.id.shadowLayout);
        rltDiscount = findViewById(R.id.rltDiscount);
        rlt_cut = findViewById(R.id.rlt_cut);
        mSv = (ScrollIndicatorView) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        shopInfoContainer = findViewById(R.id.shopcontainer);
    }

    @Override
    protected void onBindChildListeners() {
        rltDiscount.setOnClickListener(this);
        // A tag tap and a tap on the tag view itself both toggle the discount panel.
        shopInfoContainer.getTagCloudView().setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int i) {
                expendCut(null);
            }
        });
        shopInfoContainer.getTagCloudView().setOnClickListener(this);
        shopInfoContainer.setOnCouponClick(new ShopInfoContainer.OnCouponClick() {
            @Override
            public void onCouponClick(ShopDetailInfo.Coupon couponInfo) {
                // Claiming a coupon only shows and hides the loading bar on success; on failure it
                // also shows the server message as a toast.
                showBarLoading();
                request(getRequest().getShopCoupon(getCurrentUserId(), couponInfo.getCoupon_id(), shopId), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String response, String all) {
                        closeBar();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        closeBar();
                        CNToast.error(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    protected void onChildViewCreated() {
        shopId = getIntent().getStringExtra("mShopId");
        // Without a shop id the screen closes at once, before the event bus is registered or
        // anything is requested.
        if (shopId == null) {
            finish();
        } else {
            registEventBus();
            mContext = this;

            imageLoader = new ImageLoader(this);
            // The status bar is made transparent, so the app bar is padded and the toolbar pushed
            // down by the status bar height to keep them below it.
            setStatusBarTrans();
            AppBarLayout mAppBarLayout = findViewById(R.id.appbar);
            mAppBarLayout.setPadding(0, ViewUtils.getStatusBarHeight(this), 0, 0);
            CoordinatorLayout.LayoutParams statusLp = (CoordinatorLayout.LayoutParams) findViewById(R.id.toolbar).getLayoutParams();
            statusLp.topMargin = ViewUtils.getStatusBarHeight(this);

            // Content stays hidden until getCartList succeeds and calls isShowContent(true).
            isShowContent(false);
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isLoadMore) {
        showBarLoading();
        // The stored coordinates are read as strings and sent as they are with the detail request.
        String latitude = SpUtils.getStr("latitude");
        String longitude = SpUtils.getStr("longitude");
        request(getRequest().getShopDetail(shopId, XZApp.getInstance().getCurrentUserId(), latitude, longitude), new ResponseListener() {
            @Override
            public void onDataSuccess(String response, String all) {
                // The detail is parsed from the second callback argument, the full body, while
                // getCartList parses the first.
                shopDetailInfo = new Gson().fromJson(all, ShopDetailInfo.class);
                shopCarView.setShopAddr(shopDetailInfo.getShoplist().getAddress());
                shopCarView.setShopImg(shopDetailInfo.getShoplist().getShop_pic());
                shopCarView.setLatitude(shopDetailInfo.getShoplist().getLatitude());
                shopCarView.setLongitude(shopDetailInfo.getShoplist().getLongitude());
                // The live entry is shown only when is_live equals 1; any other value hides it.
                if (1 == shopDetailInfo.getIs_live())
                    findViewById(R.id.liveingLayout).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.liveingLayout).setVisibility(View.GONE);
                // The helper is built with the freshly parsed detail and with this activity as its
                // view, and only then is the cart requested, so the cart logic always has shop
                // data.
                foodCartHelper = new FoodCartHelper((BaseActivity) (ShopDetailActivity.this.getActivity()), shopDetailInfo, ShopDetailActivity.this);
                getCartList();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // On failure the error state is shown and the cart is not requested.
                isShowError(true);
            }
        });
    }

    /**
     * Runs from setCartView each time the cart list loads, so it relies on shopDetailInfo already
     * being parsed.
     */
    private void initViews() {
        rootview = findViewById(R.id.rootview);
        initShopHeader();
        initViewpager();
        initShopCar();

        // Passes the shop's thresholds and shipping fee from the loaded detail to the cart bar.
        shopCarView.setMoneyManJian(shopDetailInfo.getShoplist().getManjian());
        shopCarView.setMoneyQiSong(shopDetailInfo.getShoplist().getManqiDouble());
        shopCarView.setMoneyDeliver(shopDetailInfo.getShoplist().getShipping_feeDouble());
    }

    private void initShopHeader() {
        shopInfoContainer.setView(shopDetailInfo, findViewById(R.id.rootview));
    }

    private void initShopCar() {
        // The cart bar gets the sheet behavior, the dimming view and the txtManJian label inside
        // car_container.
        shopCarView.setBehavior(behavior, findViewById(R.id.blackview), (TextView) findViewById(R.id.car_container).findViewById(R.id.txtManJian));
        carRecView.setLayoutManager(new LinearLayoutManager(mContext));
        ((DefaultItemAnimator) (carRecView.getItemAnimator())).setSupportsChangeAnimations(false);
        // Starts empty; setCartView and refreshCart fill it with the server's cart lines.
        foodCartAdp = new FoodCartAdp(new ArrayList<>());
        foodCartAdp.bindToRecyclerView(carRecView);
        foodCartAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Position indexes the adapter's current data, which refreshCart replaces after
                    // every server result.
                    case R.id.imgMinus:
                        if (foodCartHelper != null)
                            foodCartHelper.ctrlCartFood(false, foodCartAdp.getData().get(position));
                        break;
                    case R.id.imgAdd:
                        if (foodCartHelper != null)
                            foodCartHelper.ctrlCartFood(true, foodCartAdp.getData().get(position));
                        break;
                }
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewpager() {
        // The indicator is a red bar 6 high at the bottom of the tab, narrowed to 30dp.
        ColorBar colorBar = new ColorBar(mContext, ContextCompat.getColor(mContext, R.color.red), 6, ScrollBar.Gravity.BOTTOM);
        colorBar.setWidth(ViewUtils.dip2px(mContext, 30));
        mSv.setScrollBar(colorBar);
        mSv.setSplitAuto(false);
        mSv.setOnTransitionListener(new OnTransitionTextListener().setColor(ContextCompat.getColor(mContext, R.color.red), ContextCompat.getColor(mContext, R.color.black)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mSv, mViewPager);
        // The fragment order sets the page index: 0 is ordering and 1 is shop info. The page
        // listener and expendCut rely on index 0 meaning ordering.
        orderFoodFragment = new OrderFoodFragment();
        shopInfoFragment = new ShopInfoFragment();
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(orderFoodFragment);
        fragmentList.add(shopInfoFragment);

        FoodViewPageAdp myAdapter = new FoodViewPageAdp(getActivity(), getSupportFragmentManager(), fragmentList);
        indicatorViewPager.setAdapter(myAdapter);

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // The cart bar shows only on page 0, so it is hidden while the shop info page is
                // open.
                ShopDetailActivity.this.currentFragmentPage = currentItem;
                if (currentItem == 0)
                    findViewById(R.id.car_mainfl).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.car_mainfl).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSearch:
            case R.id.viewSearchCenter:
                startActivity(FoodSearchInShopActivity.class);
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgShareDark:
            case R.id.imgShareWhite:
                showBottomShare();
                break;
            case R.id.tag_cloud_view:
            case R.id.rltDiscount:
                expendCut(null);
                break;
            case R.id.liveingLayout:
                // Opens the live room that came with the loaded detail.
                startActivity(shopDetailInfo.getLive_room(), PlayLiveActivity.class);
                break;
        }
    }

    private void showBottomShare() {
        // The share popup uses the shop bitmap already loaded by the header.
        ShopSharePop shopSharePop = new ShopSharePop(this, shopId, shopDetailInfo.getShoplist().getSupplier_name(), shopInfoContainer.getIv_shop_bitmap());
        shopSharePop.showOnAnchorFromBottom(getBaseView());
    }

    /**
     * Builds the spec dialog once per goods id and caches it, so tapping the same food again
     * reopens it with its earlier selections. The dialog's add button calls the helper only when
     * item.judgeCondition() passes. Every label change recomputes whether the button is enabled
     * and rewrites the selection summary.
     */
    public void chooseSpec(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        AlertWidget alertWidget = alertWidgetSpecMap.get(item.getGoods_id());
        if (alertWidget == null) {
            alertWidget = new AlertWidget(this);
            alertWidget.show(R.layout.alert_choose_spec);
            alertWidget.setCanceledOnTouchOutside(true);
            alertWidget.setCancelable(true);
            AlertWidget finalAlertWidget = alertWidget;
            alertWidget.getWindow().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalAlertWidget.close();
                }
            });
            TextView txtChoose = alertWidget.getWindow().findViewById(R.id.txtChoose);
            TextView txtPrice = alertWidget.getWindow().findViewById(R.id.txtPrice);

            TextView addwidget = alertWidget.getWindow().findViewById(R.id.addwidget);
            addwidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the list's widget, not the dialog's, so the add animation in
                    // onCtrlFoodSuccess starts from the food's row.
                    if (item.judgeCondition() && foodCartHelper != null) {
                        foodCartHelper.ctrlFood(addWidget, item, true, null);
                    }
                }
            });
            TextView txtName = alertWidget.getWindow().findViewById(R.id.txtName);
            txtName.setText(item.getGoods_name());
            // The base price is filled in up front only when the food has no spec names; otherwise
            // the price appears once a spec is chosen.
            if (!CNValidatorUtil.isValidList(item.getSpecifications_name())) {
                txtPrice.setText(item.getShop_priceShow());
            }
            LinearLayout lltSpec = alertWidget.getWindow().findViewById(R.id.lltSpec);
            if (item.getIs_show_specifications()) {
                lltSpec.addView(Util.getSpecLabelView(getActivity(), item, new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                        addwidget.setEnabled(item.judgeCondition());
                        txtChoose.setText(Util.getSelectSpecAttributeDesc(item));
                        if (isSelect) {
                            // Shows the price of the chosen spec, and hides the price again when
                            // that spec is deselected.
                            txtPrice.setText(getString(R.string.txt_money_symbol_str, item.getSpecInfoSelect().getGoods_price()));
                            txtPrice.setVisibility(View.VISIBLE);
                        } else {
                            txtPrice.setVisibility(View.GONE);
                        }
                    }
                }));
            }
            if (item.getIs_show_attribute()) {
                // One label group per attribute, each updating the button state and the summary on
                // change.
                for (ShopDetailInfo.AttributeInfo attributeInfo : item.getAttribute()) {
                    lltSpec.addView(Util.getAttributeLabelView(getActivity(), attributeInfo, new LabelsView.OnLabelSelectChangeListener() {
                        @Override
                        public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                            addwidget.setEnabled(item.judgeCondition());
                            txtChoose.setText(Util.getSelectSpecAttributeDesc(item));
                        }
                    }));
                }
            }
            ImageView imgFood = alertWidget.getWindow().findViewById(R.id.imgFood);
            imageLoader.load(imgFood, item.getOriginal_img());

            // Cached only after the dialog is fully built.
            alertWidgetSpecMap.put(item.getGoods_id(), alertWidget);

        } else {
            // A cached dialog is shown again as it is.
            alertWidget.show();
        }
    }

    private void getCartList() {
        // The cart is looked up by user id, device id and shop id.
        request(getRequest().getFoodCartList(getCurrentUserId(), Util.getDeviceId(this), shopId), new ResponseListener() {
            @Override
            public void onDataSuccess(String s, String all) {
                // A parse exception is only printed; isShowContent(true) runs either way.
                try {
                    FoodCartListInfo foodCartListInfo = new Gson().fromJson(s, FoodCartListInfo.class);
                    setCartView(foodCartListInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isShowContent(true);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    private void setCartView(FoodCartListInfo foodCartListInfo) {
        // Select counts are written into shopDetailInfo before initViews builds the fragments that
        // display them.
        resetTypeSelectNumMap(foodCartListInfo);
        initViews();
        try {
            // The red span starts at 8, the length of the fixed prefix, and covers only the fee
            // text. A box fee of "2.5" colors the range from 8 to 11. A null total throws inside
            // the try, so the label keeps its old text.
            SpannableString ss = new SpannableString("已选商品(包装费" + foodCartListInfo.getTotal().getBox_fee() + "元)");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            ss.setSpan(colorSpan, 8, foodCartListInfo.getTotal().getBox_fee().length() + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCanHeFee.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (foodCartListInfo != null && foodCartListInfo.getTotal() != null)
            shopCarView.showBadge(foodCartListInfo.getTotal().getNum());

        if (foodCartListInfo != null)
            foodCartAdp.setNewData(foodCartListInfo.getGoods_list());
        // Called even when the cart info is null.
        shopCarView.updateAmount(foodCartListInfo);
    }

    /**
     * Sets typeSelectNumMap and the select count of every food in shopDetailInfo, and returns the
     * total quantity matched. Each food is reset to 0, then gains the num of every cart line with
     * the same goods id. For example, two cart lines for one food with nums 2 and 1 give that food
     * a count of 3 and add 3 to the sum. With no cart, or an empty goods list, all counts are 0
     * and the method returns 0.
     */
    public int resetTypeSelectNumMap(FoodCartListInfo foodCartListInfo) {
        if (foodCartListInfo != null)
            typeSelectNumMap = foodCartListInfo.getCid_num();
        else
            typeSelectNumMap = new HashMap<>();
        int sumFoodCount = 0;
        if (foodCartListInfo != null && CNValidatorUtil.isValidList(foodCartListInfo.getGoods_list())) {
            for (ShopDetailInfo.InfoBean infoBean : getShopDetailInfo().getInfo()) {
                for (ShopDetailInfo.InfoBean.FoodInfo foodInfo :
                        infoBean.getGoods()) {
                    foodInfo.setSelectCount(0);
                    for (FoodCartInfo foodCartInfo : foodCartListInfo.getGoods_list()) {
                        if (foodInfo.getGoods_id().equals(foodCartInfo.getId())) {
                            foodInfo.addSelectCount(foodCartInfo.getNum());
                            sumFoodCount += foodCartInfo.getNum();
                        }
                    }
                }
            }
        } else {
            for (ShopDetailInfo.InfoBean infoBean : getShopDetailInfo().getInfo()) {
                for (ShopDetailInfo.InfoBean.FoodInfo foodInfo :
                        infoBean.getGoods()) {
                    foodInfo.setSelectCount(0);
                }
            }
        }
        return sumFoodCount;
    }

    public void refreshCart(FoodCartListInfo foodCartListInfo) {
        try {
            // A null cart means an empty cart: the fee becomes "0", and the span then covers just
            // that one character.
            String boxFee = foodCartListInfo != null ? foodCartListInfo.getTotal().getBox_fee() : "0";
            SpannableString ss = new SpannableString("已选商品(包装费" + boxFee + "元)");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            ss.setSpan(colorSpan, 8, boxFee.length() + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCanHeFee.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetTypeSelectNumMap(foodCartListInfo);
        // A null result resets the badge to 0 and empties the list.
        if (foodCartListInfo != null) {
            shopCarView.showBadge(foodCartListInfo.getTotal().getNum());
            foodCartAdp.setNewData(foodCartListInfo.getGoods_list());
        } else {
            shopCarView.showBadge(0);
            foodCartAdp.setNewData(new ArrayList<>());
        }
        // The category badges come from the rebuilt map, and the food list is redrawn to pick up
        // the select counts just written into shopDetailInfo.
        if (orderFoodFragment != null && orderFoodFragment.getTypeAdapter() != null) {
            orderFoodFragment.getTypeAdapter().updateBadge(typeSelectNumMap);
            orderFoodFragment.getFoodAdapter().notifyDataSetChanged();
        }
        shopCarView.updateAmount(foodCartListInfo);
    }

    /**
     * Toggles the discount panel. A translationY of zero or less means closed: the container
     * slides down to AppBarBehavior.cutMaxHeight, the cut panel shows and the cart bar and
     * discount row hide. Otherwise it slides back to 0 and the views are restored. isFastClick
     * drops rapid repeat taps. The view argument is not read.
     */
    public void expendCut(View v) {
        final float cty = scroll_container.getTranslationY();
        if (!ViewUtils.isFastClick()) {
            ViewAnimator
                    .animate(scroll_container)
                    .translationY(cty, cty <= 0 ? AppBarBehavior.cutMaxHeight : 0f)
                    .decelerate()
                    .duration(100)
                    .start();
            // The branch uses the translationY read before the animation starts, so the views
            // match the direction of the slide.
            if (cty <= 0) {
                findViewById(R.id.car_mainfl).setVisibility(View.GONE);
                shadowLayout.setVisibility(View.VISIBLE);
                rltDiscount.setVisibility(View.GONE);
                rlt_cut.setVisibility(View.VISIBLE);
            } else {
                if (currentFragmentPage == 0)
                    findViewById(R.id.car_mainfl).setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.GONE);
                rltDiscount.setVisibility(View.VISIBLE);
                rlt_cut.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The result arrives in onClearFoodCartSuccess; the view argument is not read.
     */
    public void clearCar(View v) {
        if (foodCartHelper != null)
            foodCartHelper.clearCar();
    }


    //**************接口实现*********************//

    public HashMap<String, Integer> getTypeSelectNumMap() {
        return typeSelectNumMap;
    }

    @Override
    public void onAddListener(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        // Foods in spec mode open the spec dialog; all other foods are added at once.
        if (item.isChooseSpecMode()) {
            chooseSpec(addWidget, item);
        } else {
            if (foodCartHelper != null)
                foodCartHelper.ctrlFood(addWidget, item, true, null);
        }
    }

    @Override
    public void onMinusListener(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        if (item.isChooseSpecMode()) {
            // In spec mode minus does not change the cart; it only shows a hint popup over the
            // minus button.
            new DelInCartHintPop(getActivity(), Util.dip2px(57f)).showOnAnchor(addWidget.getMinusButton(), 2, 4);
        } else {
            if (foodCartHelper != null)
                foodCartHelper.ctrlFood(addWidget, item, false, null);
        }
    }


    //******************接口回调***********************//

    @Override
    public void onCtrlFoodSuccess(FoodCartListInfo result, FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item, boolean isAdd) {
        // After a successful add, the cached dialog for that food is closed and dropped, so the
        // next tap builds a new one with no selections.
        if (isAdd && alertWidgetSpecMap.get(item.getGoods_id()) != null) {
            alertWidgetSpecMap.get(item.getGoods_id()).close();
            alertWidgetSpecMap.remove(item.getGoods_id());
        }
        refreshCart(result);
        // The fly-to-cart animation runs only for adds that have a source widget.
        if (isAdd && addWidget != null)
            ViewUtils.addTvAnimNew(addWidget.getAddbutton(), shopCarView.carLoc, getActivity(), rootview, 0, Util.dip2px(5), Util.dip2px(24), shopCarView.getCartView());
    }

    @Override
    public void onCtrlFoodError(int errorCode, String errorMsg) {

    }

    @Override
    public void onClearFoodCartSuccess(FoodCartListInfo result) {
        refreshCart(result);
    }

    @Override
    public void onClearFoodCartError(int errorCode, String errorMsg) {

    }

    @Override
    public void setWhiteStatusBarDarkText() {
        // A white status bar with dark text is used above API 22; earlier versions get
        // colorStatusBar instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setStatusBarColor(android.R.color.white);
            setStatusBarTextColorStyle(true);
        } else {
            setStatusBarColor(R.color.colorStatusBar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static heights go back to -1 so values from this shop do not carry over to the next
        // screen.
        AppBarBehavior.cutExpHeight = -1;
        AppBarBehavior.cutMaxHeight = -1;
        mContext = null;
        // Detaches this activity from the helper so later results do not reach a destroyed screen.
        if (foodCartHelper != null)
            foodCartHelper.removeListener(this);
        // Finishes any food detail or in-shop search screens still in the app's activity stack.
        for (Activity activity : XZApp.getInstance().getStackActivity()) {
            if (activity instanceof FoodDetailActivity || activity instanceof FoodSearchInShopActivity)
                activity.finish();
        }
    }

    /**
     * The subscription is sticky, so an event posted before registration is still delivered, on
     * the main thread. Type 1009 closes the screen. Type 1010 clears the cart display without a
     * request, using the null path of refreshCart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCommonEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.FOOD_TO_PAY_EVENT:
                finish();
                break;
            case BaseEventBusTypes.CLEAR_CART_EVENT:
                // A sticky event can be delivered right at registration, before initShopCar has
                // created the adapter; the null check skips the refresh in that case.
                if (foodCartAdp != null)
                    refreshCart(null);
                break;
        }
    }
}
