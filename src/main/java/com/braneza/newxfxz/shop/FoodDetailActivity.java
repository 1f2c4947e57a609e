/*
 * Shows one dish from the shop currently open in ShopDetailActivity, together with a copy of that
 * shop's cart bar and an add/minus counter for the dish. On start it reads the dish from the
 * intent and swaps it for the matching object inside ShopDetailActivity.mContext's shop data. It
 * then builds the cart list, cart bar totals and dish fields from that shared state. Add and minus
 * taps, cart-row taps and clearing all go through one FoodCartHelper, and its success callbacks
 * funnel into refreshCart, which redraws the fee label, badge, cart list, start-selling hint and
 * counter. EventBus messages close the screen or empty the cart display.
 */
package com.braneza.newxfxz.shop;

import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.AlertWidget;
import com.donkingliang.labels.LabelsView;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.adp.FoodCartAdp;
import com.braneza.newxfxz.shop.bean.FoodCartInfo;
import com.braneza.newxfxz.shop.bean.FoodCartListInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.newxfxz.shop.cart.FoodCartHelper;
import com.braneza.newxfxz.shop.cart.interfaceview.FoodCartViewP;
import com.braneza.newxfxz.shop.view.DelInCartHintPop;
import com.braneza.newxfxz.shop.view.FoodNumberWidget;
import com.braneza.newxfxz.shop.view.ShopCarView;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.braneza.xfxz.shop.utils.ViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodDetailActivity extends BaseActivity implements View.OnClickListener, FoodCartViewP {

    //購物車underBar
    public BottomSheetBehavior behavior;

    //购物车相关
    private RecyclerView carRecView;
    /**
     * Stays null when onChildViewCreated finishes early; the null checks in the listeners and
     * onDestroy cover that case.
     */
    private FoodCartHelper foodCartHelper;
    /**
     * Holds the cart rows; refreshCart replaces its data, and row clicks read items by adapter
     * position.
     */
    private FoodCartAdp foodCartAdp;
    private TextView txtCanHeFee;

    private ImageView imgFood;//菜品的图片
    private TextView tvName;//菜品的名称
    private LinearLayout lltSales;
    private TextView tvSale;//菜品的销量
    private TextView tvGoodComment;//菜品好评
    private TextView tvSummary;//菜品简介
    private LinearLayout lltDiscount;
    private TextView txtDiscount;//折扣
    private TextView txtDiscountCount;//限购
    private TextView tvPrice;//菜品的价格
    private RelativeLayout lltPrice;
    private TextView tvPriceOld;//菜品原价
    private TextView tvDiscountSaleCount;//起售数量

    private ShopCarView shopCarView;

    private FoodNumberWidget foodNumberWidget;

    private ImageLoader imageLoader;

    /**
     * Starts as the intent extra, then is replaced by the object with the same goods_id from the
     * shop data, so counts and selections made here act on the same object the shop screen holds.
     */
    private ShopDetailInfo.InfoBean.FoodInfo foodInfo;

    /**
     * Spec dialog built lazily by chooseSpec and reused; onCtrlFoodSuccess resets it to null after
     * an add so the next open builds a fresh one.
     */
    private AlertWidget alertWidgetSpec;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_food_detail;
    }

    @Override
    protected void onBindChildViews() {
        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));

        carRecView = findViewById(R.id.car_recyclerview);
        txtCanHeFee = findViewById(R.id.txtCanHeFee);

        imgFood = findViewById(R.id.imgFood);
        tvName = findViewById(R.id.tv_name);
        lltSales = findViewById(R.id.lltSales);
        tvSale = findViewById(R.id.tv_sale);
        tvGoodComment = findViewById(R.id.tv_good_comment);
        tvSummary = findViewById(R.id.tv_summary);
        lltDiscount = findViewById(R.id.lltDiscount);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtDiscountCount = findViewById(R.id.txtDiscountCount);
        lltPrice = findViewById(R.id.lltPrice);
        tvPrice = findViewById(R.id.tv_price);
        tvPriceOld = findViewById(R.id.tv_price_old);
        tvDiscountSaleCount = findViewById(R.id.tv_discount_sale_count);

        foodNumberWidget = findViewById(R.id.foodNumberWidget);

        shopCarView = findViewById(R.id.car_mainfl);
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {
        foodInfo = (ShopDetailInfo.InfoBean.FoodInfo) getSerializableExtra();
        // Leaves at once when the extra is missing or the shop screen or its data is gone, since
        // every later step reads ShopDetailActivity.mContext.
        if (foodInfo == null || ShopDetailActivity.mContext == null || ShopDetailActivity.mContext.getShopDetailInfo() == null) {
            finish();
            return;
        }
        registEventBus();
        boolean existFood = false;
        // Searches every category's goods for the same goods_id; existFood stops the outer loop as
        // soon as the inner loop finds a match.
        for (ShopDetailInfo.InfoBean infoBean : ShopDetailActivity.mContext.getShopDetailInfo().getInfo()) {
            if (existFood) {
                break;
            }
            for (ShopDetailInfo.InfoBean.FoodInfo foodInfoTemp : infoBean.getGoods()) {
                if (foodInfoTemp.getGoods_id().equals(foodInfo.getGoods_id())) {
                    //商品存在，数据以详情内的为准
                    foodInfo = foodInfoTemp;
                    existFood = true;
                    break;
                }
            }
        }
        // A dish absent from the current shop data cannot be shown or added, so the screen closes.
        if (!existFood) {
            finish();
            return;
        }

        imageLoader = new ImageLoader(this);

        // The activity is passed both as context and as the FoodCartViewP listener, which
        // onDestroy later removes from the helper.
        foodCartHelper = new FoodCartHelper(this, ShopDetailActivity.mContext.getShopDetailInfo(), this);
        initView();
    }

    private void initView() {
        initShopCar();

        imageLoader.load(imgFood, foodInfo.getOriginal_img());

        tvName.setText(foodInfo.getGoods_name());

        // In spec mode the widget shows the "选规格" label; both taps route to onAddListener or
        // onMinusListener, which choose between the spec dialog and a direct cart change.
        foodNumberWidget.setData("选规格", foodInfo.isChooseSpecMode(), foodInfo.getSelectCount(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddListener(foodNumberWidget, foodInfo);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMinusListener(foodNumberWidget, foodInfo);
                    }
                });

        tvPrice.setText(foodInfo.getShop_priceShow());
        tvPriceOld.setText(foodInfo.getMarket_priceShow());
        tvSummary.setText(foodInfo.getGoods_contents());
        // Monthly sales are shown as 月售 followed by the count, so 12 gives "月售12".
        tvSale.setText("月售" + foodInfo.getMonthly_sales_volume());
        if (foodInfo.is_discount()) {
            txtDiscount.setText(foodInfo.getDiscountShow());
            txtDiscount.setVisibility(View.VISIBLE);
        } else {
            txtDiscount.setVisibility(View.GONE);
        }
        if (foodInfo.is_show_purchase()) {
            txtDiscountCount.setText(foodInfo.getRestricted_buyShow());
            txtDiscountCount.setVisibility(View.VISIBLE);
        } else {
            txtDiscountCount.setVisibility(View.GONE);
        }
        if (foodInfo.is_discount() || foodInfo.is_show_purchase()) {
            lltDiscount.setVisibility(View.GONE);
        } else {
            lltDiscount.setVisibility(View.VISIBLE);
        }
        //起售设置
        setDiscountSaleCount();

        // Waits for the first layout pass in which the cart bar has a height, then removes itself
        // so it runs once; the spacer gets that height plus 20dp, e.g. a 56px bar with dip2px(20)
        // returning 40 gives 96px.
        shopCarView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (shopCarView.getHeight() > 0) {
                            shopCarView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                            //设置空view高度
                            findViewById(R.id.viewSpace).setMinimumHeight(shopCarView.getHeight() + Util.dip2px(20));
                        }
                    }
                }
        );
    }

    /**
     * @param addWidget
     * @param item      选择规格、属性
     */
    public void chooseSpec(final FoodNumberWidget addWidget, final ShopDetailInfo.InfoBean.FoodInfo item) {
        // The dialog is only built on the first call; later calls re-show the same window, whose
        // labels and listeners still refer to the item passed then.
        if (alertWidgetSpec == null) {
            alertWidgetSpec = new AlertWidget(this);
            alertWidgetSpec.show(R.layout.alert_choose_spec);
            alertWidgetSpec.setCanceledOnTouchOutside(true);
            alertWidgetSpec.setCancelable(true);
            alertWidgetSpec.getWindow().findViewById(R.id.imgClose).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertWidgetSpec.close();
                        }
                    }
            );
            final TextView txtChoose = alertWidgetSpec.getWindow().findViewById(R.id.txtChoose);
            final TextView txtPrice = alertWidgetSpec.getWindow().findViewById(R.id.txtPrice);
            final TextView addwidget = alertWidgetSpec.getWindow().findViewById(R.id.addwidget);
            // Add is accepted only while item.judgeCondition() holds; the dialog closes before the
            // cart request is sent.
            addwidget.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.judgeCondition()) {
                                alertWidgetSpec.close();
                                foodCartHelper.ctrlFood(addWidget, item, true, null);
                            }
                        }
                    }
            );
            TextView txtName = alertWidgetSpec.getWindow().findViewById(R.id.txtName);
            txtName.setText(item.getGoods_name());
            // Without a specification list the base shop price is shown at once; otherwise the
            // price waits until a spec label is picked.
            if (!CNValidatorUtil.isValidList(item.getSpecifications_name())) {
                txtPrice.setText(item.getShop_priceShow());
            }
            LinearLayout lltSpec = alertWidgetSpec.getWindow().findViewById(R.id.lltSpec);
            //规格
            if (item.getIs_show_specifications()) {
                // Each spec label change re-checks whether add is allowed and rewrites the
                // chosen-options text; a selected spec shows its own price through
                // txt_money_symbol_str, and a deselected one hides the price.
                lltSpec.addView(Util.getSpecLabelView(getActivity(), item, new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                        addwidget.setEnabled(item.judgeCondition());
                        txtChoose.setText(Util.getSelectSpecAttributeDesc(item));
                        if (isSelect) {
                            txtPrice.setText(getString(
                                    R.string.txt_money_symbol_str, item.getSpecInfoSelect().getGoods_price()
                            ));
                            txtPrice.setVisibility(View.VISIBLE);
                        } else {
                            txtPrice.setVisibility(View.GONE);
                        }
                    }
                }));
            }
            //属性
            if (item.getIs_show_attribute()) {
                // One label group is added per attribute; attribute changes only affect the add
                // button and the summary text, never the price.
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

            ImageView imgFood = alertWidgetSpec.getWindow().findViewById(R.id.imgFood);
            imageLoader.load(imgFood, item.getOriginal_img());
        } else {
            alertWidgetSpec.show();
        }
    }

    private void initShopCar() {
        // The manjian summary view is looked up inside car_container rather than the whole layout.
        shopCarView.setBehavior(behavior, findViewById(R.id.blackview), (TextView) findViewById(R.id.car_container).findViewById(R.id.txtManJian));
        //设置layout管理器
        carRecView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) carRecView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts from the shop screen's current cart list, or null when that screen has no cart
        // loaded yet.
        foodCartAdp = new FoodCartAdp(ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo() != null ? ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo().getGoods_list() : null);
        foodCartAdp.bindToRecyclerView(carRecView);
        foodCartAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Minus and add buttons inside a row call ctrlCartFood with that row's
                // FoodCartInfo, fetched by position.
                switch (view.getId()) {
                    case R.id.imgMinus: {
                        if (foodCartHelper != null) {
                            foodCartHelper.ctrlCartFood(false, foodCartAdp.getData().get(position));
                        }
                        break;
                    }
                    case R.id.imgAdd: {
                        if (foodCartHelper != null) {
                            foodCartHelper.ctrlCartFood(true, foodCartAdp.getData().get(position));
                        }
                        break;
                    }
                }
            }
        });
        //赋值
        shopCarView.setMoneyDeliver(ShopDetailActivity.mContext.getShopCarView().getMoneyDeliver());
        shopCarView.setMoneyQiSong(ShopDetailActivity.mContext.getShopCarView().getMoneyQiSong());
        shopCarView.setMoneyManJian(ShopDetailActivity.mContext.getShopCarView().getMoneyManJian());
        shopCarView.showBadge(ShopDetailActivity.mContext.getShopCarView().getTotal());
        shopCarView.updateAmount(ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo());
        //包装费
        try {
            // "已选商品(包装费" is 8 characters, so the red span starts at index 8 and covers exactly the
            // fee text; a fee of "2.5" gives span 8 to 11 in "已选商品(包装费2.5元)". A null anywhere
            // along the chain is caught, and the label keeps its layout text.
            SpannableString ss = new SpannableString(
                    "已选商品(包装费" + ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo().getTotal().getBox_fee() + "元)");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            ss.setSpan(colorSpan, 8, 8 + ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo().getTotal().getBox_fee().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCanHeFee.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新购物车
    private void refreshCart(FoodCartListInfo foodCartListInfo) {
        // Same fee label as initShopCar; for null input the getTotal call throws inside the try,
        // and the label keeps its last text.
        try {
            SpannableString ss = new SpannableString(
                    "已选商品(包装费" + foodCartListInfo.getTotal().getBox_fee() + "元)");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            ss.setSpan(colorSpan, 8, 8 + foodCartListInfo.getTotal().getBox_fee().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCanHeFee.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null input is treated as an empty cart: the list is cleared and the badge set to 0.
        if (foodCartListInfo != null) {
            shopCarView.showBadge(foodCartListInfo.getTotal().getNum());
            foodCartAdp.setNewData(foodCartListInfo.getGoods_list());
        } else {
            foodCartAdp.setNewData(new ArrayList<FoodCartInfo>());
            shopCarView.showBadge(0);
        }
        setDiscountSaleCount();
        // Rebinds the counter so it shows foodInfo's updated select count after the cart change.
        foodNumberWidget.setData("选规格", foodInfo.isChooseSpecMode(), foodInfo.getSelectCount(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddListener(foodNumberWidget, foodInfo);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMinusListener(foodNumberWidget, foodInfo);
                    }
                });
        // Called last, with the same list, which may be null.
        shopCarView.updateAmount(foodCartListInfo);
    }

    //起售数量
    private void setDiscountSaleCount() {
        //起售数量
        if (foodInfo.getSelectCount() > 0) {
            // Any selected count hides the hint; with 0 selected it shows getFirst_buyShow() only
            // when is_show_start_selling is set.
            tvDiscountSaleCount.setVisibility(View.GONE);
        } else {
            if (foodInfo.is_show_start_selling()) {
                tvDiscountSaleCount.setVisibility(View.VISIBLE);
                tvDiscountSaleCount.setText(foodInfo.getFirst_buyShow());
            } else {
                tvDiscountSaleCount.setVisibility(View.GONE);
            }
        }
    }

    public void onAddListener(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        // Dishes that need a spec choice open the spec dialog; all others go straight to ctrlFood
        // with isAdd true.
        if (item.isChooseSpecMode()) {
            chooseSpec(addWidget, item);
        } else {
            if (foodCartHelper != null) {
                foodCartHelper.ctrlFood(addWidget, item, true, null);
            }
        }
    }

    public void onMinusListener(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        // Spec dishes are not decremented from this counter; a hint popup anchored to the minus
        // button appears instead.
        if (item.isChooseSpecMode()) {
            new DelInCartHintPop(getActivity(), Util.dip2px(62)).showOnAnchor(addWidget.getMinusButton(), 2, 4);
        } else {
            if (foodCartHelper != null) {
                foodCartHelper.ctrlFood(addWidget, item, false, null);
            }
        }
    }

    @Override
    protected void onReloadData(final boolean isRefresh) {

    }

    @Override
    public void onClick(View v) {
        // Only imgBack is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.imgBack: {
                finish();
                break;
            }
        }
    }

    /**
     * The anchor view is not used; clearing goes straight to the helper.
     */
    public void clearCar(View mAnchor) {
        if (foodCartHelper != null) {
            foodCartHelper.clearCar();
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onCtrlFoodSuccess(FoodCartListInfo foodCartListInfo, FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item, boolean isAdd) {
        // A successful add drops the dialog reference, so the next chooseSpec builds a new dialog
        // from current selections.
        if (isAdd && alertWidgetSpec != null) {
            alertWidgetSpec = null;
        }
        refreshCart(foodCartListInfo);
        // The fly-to-cart animation runs only for adds that carry a widget; the spec dialog passes
        // the page counter, so it animates from there too.
        if (isAdd && addWidget != null) {
            ViewUtils.addTvAnimNew(addWidget.getAddbutton(), shopCarView.carLoc, getActivity(),
                    (ViewGroup) getBaseView(), 0, Util.dip2px(5), Util.dip2px(24), shopCarView.getCartView());
        }
    }

    @Override
    public void onCtrlFoodError(int errorCode, String errorMsg) {

    }

    @Override
    public void onClearFoodCartSuccess(FoodCartListInfo foodCartListInfo) {
        // Redraws with whatever list is returned, null included, which shows the empty cart.
        refreshCart(foodCartListInfo);
    }

    @Override
    public void onClearFoodCartError(int errorCode, String errorMsg) {

    }

    @Subscribe(
            sticky = true,//接受注册之前的事件
            threadMode = ThreadMode.MAIN//设置事件订阅回调方法的线程模式
    )
    public void onCommonEvent(MessageEvent messageEvent) {
        // FOOD_TO_PAY_EVENT closes this page; other message types are ignored.
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.FOOD_TO_PAY_EVENT: {
                finish();
                break;
            }
            // Resets the cart display to empty through the null path of refreshCart.
            case BaseEventBusTypes.CLEAR_CART_EVENT: {
                refreshCart(null);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the activity from the helper; this is skipped when the screen finished before
        // the helper was created.
        if (foodCartHelper != null) {
            foodCartHelper.removeListener(this);
        }
    }
}
