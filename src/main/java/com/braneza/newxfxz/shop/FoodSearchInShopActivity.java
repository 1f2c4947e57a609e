/*
 * Searches the goods of one shop and lets the user add results to that shop's cart without leaving
 * the search screen. All shop data and the current cart come from the static
 * ShopDetailActivity.mContext, and the screen closes at start if it is absent. Search hits from
 * the server are swapped for the matching goods objects held in the shop data, so the counts that
 * refreshCart writes into those objects show in the result list. Cart changes go through
 * FoodCartHelper; its success callbacks call refreshCart, which redraws the bottom-sheet cart,
 * badge, box fee and result rows, and sticky EventBus events can close the screen or empty the
 * cart.
 */
package com.braneza.newxfxz.shop;

import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnAllListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.AlertWidget;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.BaseSearchActivity;
import com.braneza.newxfxz.shop.adp.FoodAdp;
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
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.shop.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodSearchInShopActivity extends BaseSearchActivity implements View.OnClickListener, OnAllListener, FoodAdp.OnFoodAddListener, FoodCartViewP {
    private EditText viewSearchCenter;
    private IRecyclerView recyclerViewFood;
    /**
     * Null until the first successful search, then cleared and refilled on each later one; it
     * holds the shop data's own goods objects, not the parsed search copies.
     */
    private List<ShopDetailInfo.InfoBean.FoodInfo> foodInfoList;
    private FoodAdp foodAdp;

    private ShopCarView shopCarView;
    private RecyclerView carRecView;
    private FoodCartAdp foodCartAdp;
    private TextView txtCanHeFee;

    /*******************
     * @Description 购物车
     ******************/
    public BottomSheetBehavior behavior;
    /**
     * Stays null if the screen finished early in onChildViewCreated, which is why every cart call
     * checks it first.
     */
    private FoodCartHelper foodCartHelper;

    private ImageLoader imageLoader;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_food_search_in_shop;
    }

    @Override
    protected void onBindChildViews() {
        viewSearchCenter = findViewById(R.id.viewSearchCenter);
        recyclerViewFood = findViewById(R.id.recyclerViewFood);
        shopCarView = findViewById(R.id.car_mainfl);
        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));
        carRecView = findViewById(R.id.car_recyclerview);
        txtCanHeFee = findViewById(R.id.txtCanHeFee);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerViewFood.setOnAllListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // Runs before any helper or cart setup, so an early finish leaves foodCartHelper,
        // imageLoader and the cart adapter unset.
        if (ShopDetailActivity.mContext == null || ShopDetailActivity.mContext.getShopDetailInfo() == null){
            finish();
            return;
        }
        // This screen is passed both as the host and as the FoodCartViewP listener; onDestroy
        // removes the listener again.
        foodCartHelper = new FoodCartHelper(this, ShopDetailActivity.mContext.getShopDetailInfo(), this);
        imageLoader = new ImageLoader(this);
        initSearch(viewSearchCenter);
        initShopCar();

        registEventBus();
        // onReloadData is empty, so a pull-to-refresh on this list (onRefresh) does nothing; the
        // list changes only through onSearch.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerViewFood);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }
    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Search runs onSearch with the current text of the search box; back just finishes.
        switch (v.getId()) {
            case R.id.txtSearch:
                onSearch(getSearchContentInEditText());
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Copies delivery fee, minimum order, discount, badge count, amount and cart lines from the
     * shop detail screen's cart view, so both carts start out showing the same state.
     */
    private void initShopCar() {
        // 购物车处理
        shopCarView.setBehavior(behavior, findViewById(R.id.blackview), ((TextView) findViewById(R.id.car_container).findViewById(R.id.txtManJian)));
        carRecView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) carRecView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Gets the shop screen's cart lines, or null when that screen has no cart info yet.
        foodCartAdp = new FoodCartAdp(ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo() != null ? ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo().getGoods_list() : null);
        foodCartAdp.bindToRecyclerView(carRecView);
        foodCartAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imgMinus:
                        // Cart rows change quantity through the helper using the row's item at the
                        // adapter position; the redraw happens later in onCtrlFoodSuccess.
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
        shopCarView.setMoneyDeliver(ShopDetailActivity.mContext.getShopCarView().getMoneyDeliver());
        shopCarView.setMoneyQiSong(ShopDetailActivity.mContext.getShopCarView().getMoneyQiSong());
        shopCarView.setMoneyManJian(ShopDetailActivity.mContext.getShopCarView().getMoneyManJian());
        shopCarView.showBadge(ShopDetailActivity.mContext.getShopCarView().getTotal());
        shopCarView.updateAmount(ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo());
        // If the cart info or its total is null, the exception is swallowed and the label keeps
        // its layout text.
        try {
            SpannableString ss = new SpannableString("已选商品(包装费"
                    + ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo().getTotal().getBox_fee() + "元)");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // The prefix "已选商品(包装费" is 8 characters, so the red span covers only the fee; for a
            // fee of "2.5" it spans characters 8 to 11.
            ss.setSpan(colorSpan, 8, ShopDetailActivity.mContext.getShopCarView().getFoodCartListInfo().getTotal().getBox_fee().length() + 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCanHeFee.setText(ss);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }
    @Override
    public void onLoadMore() {

    }


    /**
     * One spec dialog per goods id, so reopening the dialog for the same goods keeps its earlier
     * selections; onCtrlFoodSuccess drops the entry after a successful add so the next open builds
     * a fresh dialog.
     */
    private Map<String, AlertWidget> alertWidgetSpecMap = new HashMap<>();

    /**
     * Builds the spec and attribute dialog on first use for a goods id and caches it; later calls
     * only show the cached one.
     */
    public void chooseSpec(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        AlertWidget alertWidget = alertWidgetSpecMap.get(item.getGoods_id());
        if (alertWidget == null) {
            alertWidget = new AlertWidget(this);
            alertWidget.show(R.layout.alert_choose_spec);
            alertWidget.setCanceledOnTouchOutside(true);
            alertWidget.setCancelable(true);
            // Effectively final copy so the close listener can refer to the dialog.
            AlertWidget finalAlertWidget = alertWidget;
            alertWidget.getWindow().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalAlertWidget.close();
                }
            });


            TextView txtChoose = ((TextView) alertWidget.getWindow().findViewById(R.id.txtChoose));
            TextView txtPrice = ((TextView) alertWidget.getWindow().findViewById(R.id.txtPrice));
            TextView addwidget = ((TextView) alertWidget.getWindow().findViewById(R.id.addwidget));
            addwidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds only when item.judgeCondition() holds, and passes the list row's widget
                    // so the fly-to-cart animation starts from the list.
                    if (item.judgeCondition()) {
                        if (foodCartHelper != null) foodCartHelper.ctrlFood(addWidget, item, true, null);
                    }
                }
            });

            ((TextView) alertWidget.getWindow().findViewById(R.id.txtName)).setText(item.getGoods_name());
            // Goods without spec names show their fixed price right away; otherwise the price is
            // set only when a spec label is selected.
            if (!CNValidatorUtil.isValidList(item.getSpecifications_name())) {
                //没有规格直接显示价格
                txtPrice.setText(item.getShop_priceShow());
            }
            LinearLayout lltSpec = ((LinearLayout) alertWidget.getWindow().findViewById(R.id.lltSpec));
            if (item.getIs_show_specifications()) {
                lltSpec.addView(Util.getSpecLabelView(getActivity(), item, new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                        // After each spec change, the add button is re-enabled or disabled by
                        // judgeCondition and the summary of chosen options is rebuilt.
                        addwidget.setEnabled(item.judgeCondition());
                        txtChoose.setText(Util.getSelectSpecAttributeDesc(item));
                        if (isSelect) {
                            // Selecting a spec shows that spec's price; deselecting hides the
                            // price entirely.
                            txtPrice.setText(getString(R.string.txt_money_symbol_str, item.getSpecInfoSelect().getGoods_price()));
                            txtPrice.setVisibility(View.VISIBLE);
                        } else {
                            txtPrice.setVisibility(View.GONE);
                        }
                    }
                }));
            }
            if (item.getIs_show_attribute()) {
                // One label group per attribute; attribute choices update the add button and
                // summary but never the price.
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

            ImageView imgFood = ((ImageView) alertWidget.getWindow().findViewById(R.id.imgFood));
            imageLoader.load(imgFood, item.getOriginal_img());
            // Cached only after the dialog is fully built.
            alertWidgetSpecMap.put(item.getGoods_id(), alertWidget);
        } else {
            alertWidget.show();
        }
    }


    @Override
    public void onAddListener(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        // Goods in spec mode open the choice dialog; all others are added in one step.
        if (item.isChooseSpecMode()) {
            //是选择规格的商品
            chooseSpec(addWidget, item);
        } else {
            if (foodCartHelper != null) foodCartHelper.ctrlFood(addWidget, item, true, null);
        }
    }
    @Override
    public void onMinusListener(FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item) {
        // For spec-mode goods the list's minus button shows a hint popup anchored at that button
        // instead of changing the cart.
        if (item.isChooseSpecMode()) {
            //是选择规格的商品
            new DelInCartHintPop(getActivity(), Util.dip2px(57)).showOnAnchor(addWidget.getMinusButton(), 2, 2);
        } else {
            if (foodCartHelper != null) foodCartHelper.ctrlFood(addWidget, item, false, null);
        }
    }

    @Override
    public void onSearch(String search) {
        // An empty query shows a warning and sends no request.
        if (TextUtils.isEmpty(search)) {
            CNToast.warning("请输入要搜索的内容!");
        } else {
            showBarTxtLoading();
            // The query is scoped by the shop's supplier id.
            request(getRequest().searchFoodList(ShopDetailActivity.mContext.getShopDetailInfo().getShoplist().getSupplier_id(), search), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    if (foodInfoList == null) {
                        foodInfoList = new ArrayList<>();
                    } else {
                        foodInfoList.clear();
                    }
                    List<ShopDetailInfo.InfoBean.FoodInfo> foodInfoListSearch = new Gson().fromJson(data, new TypeToken<List<ShopDetailInfo.InfoBean.FoodInfo>>() {
                    }.getType());
                    // Each hit is looked up across all categories' goods by goods id; hits absent
                    // from the shop data are dropped and a goods listed in two categories is added
                    // twice, e.g. hits [A, B] with A in two categories give [A, A, B].
                    for (ShopDetailInfo.InfoBean.FoodInfo foodInfo : foodInfoListSearch) {
                        for (ShopDetailInfo.InfoBean infoBean : ShopDetailActivity.mContext.getShopDetailInfo().getInfo()) {
                            for (ShopDetailInfo.InfoBean.FoodInfo foodInfoInShopDetail : infoBean.getGoods()) {
                                if (foodInfo.getGoods_id().equals(foodInfoInShopDetail.getGoods_id())) {
                                    foodInfoList.add(foodInfoInShopDetail);
                                }
                            }
                        }
                    }

                    // A new adapter is built for every search and replaces the previous one on the
                    // list.
                    foodAdp = new FoodAdp(getActivity(), foodInfoList, FoodSearchInShopActivity.this, false);
                    foodAdp.setEmptyView(Util.getEmptyView(getActivity(), R.drawable.blank_nogoods, "暂无商品哦~"));
                    foodAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The click position is offset by 2 from the index into foodInfoList.
                            startActivity(((Serializable) foodInfoList.get(position - 2)), FoodDetailActivity.class);
                        }
                    });
                    recyclerViewFood.setIAdapter(foodAdp);
                }
                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    // On failure only the loading bar is closed; the previous results stay on
                    // screen.
                    closeBar();
                }
            });
        }
    }
    @Override
    public void onSearchTextChanged(String search) {

    }

    /**
     * On a successful add, the cached spec dialog for that goods is closed and discarded, the cart
     * is redrawn, and if a list widget was given, the add animation runs toward the cart icon.
     */
    @Override
    public void onCtrlFoodSuccess(FoodCartListInfo foodCartListInfo, FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item, boolean isAdd) {
        // 刷新购物车
        // 加入购物车成功的动画
        if (isAdd && alertWidgetSpecMap.get(item.getGoods_id()) != null) {
            alertWidgetSpecMap.get(item.getGoods_id()).close();
            alertWidgetSpecMap.remove(item.getGoods_id());
        }
        refreshCart(foodCartListInfo);
        if (isAdd && addWidget != null)
            ViewUtils.addTvAnimNew(addWidget.getAddbutton(), shopCarView.carLoc, getActivity(), (ViewGroup) getBaseView(), getStatusBarHeight(), Util.dip2px(5), Util.dip2px(24), shopCarView.getCartView());
    }
    @Override
    public void onCtrlFoodError(int errorCode, String errorMsg) {
        // 加入购物车失败
    }

    /********************* 清空购物车 Start *********************/
    @Override
    public void onClearFoodCartSuccess(FoodCartListInfo foodCartListInfo) {
        // 已清空购物车
        refreshCart(foodCartListInfo);
    }
    @Override
    public void onClearFoodCartError(int errorCode, String errorMsg) {
        // 清空购物车失败
    }
    /**
     * A null cart counts as empty: fee "0", badge 0 and no cart lines. The select counts are reset
     * before notifyDataSetChanged so the result rows show the new quantities.
     */
    public void refreshCart(FoodCartListInfo foodCartListInfo) {
        try {
            // If the cart has no total, the exception is swallowed and only the fee label is
            // skipped; the rest of the refresh still runs.
            String boxFee = foodCartListInfo != null ? foodCartListInfo.getTotal().getBox_fee() : "0";
            SpannableString ss = new SpannableString("已选商品(包装费"
                    + boxFee + "元)");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            ss.setSpan(colorSpan, 8, boxFee.length() + 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCanHeFee.setText(ss);
        } catch (Exception e) {
        }
        resetTypeSelectNumMap(foodCartListInfo);
        if (foodCartListInfo != null) {
            shopCarView.showBadge(foodCartListInfo.getTotal().getNum());
            foodCartAdp.setNewData(foodCartListInfo.getGoods_list());
        } else {
            shopCarView.showBadge(0);
            foodCartAdp.setNewData(new ArrayList<>());
        }
        if (foodAdp != null) {
            foodAdp.notifyDataSetChanged();
        }
        shopCarView.updateAmount(foodCartListInfo);
    }
    /**
     * Zeroes the select count of every goods in the shop data, then adds the quantity of each cart
     * line with the same id, and returns the summed quantity. Example: lines for id 7 with 1 and 2
     * give that goods a count of 3 and a total of 3.
     */
    public int resetTypeSelectNumMap(FoodCartListInfo foodCartListInfo) {
        int foodCartTotal = 0;
        if(foodCartListInfo!=null&&CNValidatorUtil.isValidList(foodCartListInfo.getGoods_list())) {
            for(ShopDetailInfo.InfoBean info : ShopDetailActivity.mContext.getShopDetailInfo().getInfo())
                for(ShopDetailInfo.InfoBean.FoodInfo foodInfo : info.getGoods()) {
                    foodInfo.setSelectCount(0);
                    for(FoodCartInfo foodCartInfo : foodCartListInfo.getGoods_list()) {
                        if(foodInfo.getGoods_id().equals(foodCartInfo.getId())) {
                            foodInfo.addSelectCount(foodCartInfo.getNum());
                            foodCartTotal+=foodCartInfo.getNum();
                        }
                    }
                }
        }else{
            for(ShopDetailInfo.InfoBean info : ShopDetailActivity.mContext.getShopDetailInfo().getInfo())
                for(ShopDetailInfo.InfoBean.FoodInfo foodInfo : info.getGoods()) foodInfo.setSelectCount(0);
        }
        return foodCartTotal;
    }
    /**
     * The result arrives through onClearFoodCartSuccess or onClearFoodCartError.
     */
    public void clearCar(View view) {
        if (foodCartHelper != null) foodCartHelper.clearCar();
    }
    /********************* 清空购物车 End *********************/


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCommonEvent(MessageEvent messageEvent) {
        // Sticky, so an event posted before registEventBus runs in onChildViewCreated is still
        // delivered. A pay event closes this screen; a clear-cart event redraws the cart as empty.
        switch (messageEvent.getMessageType()) {
            case BaseEventBusTypes.FOOD_TO_PAY_EVENT:
                finish();
                break;
            case BaseEventBusTypes.CLEAR_CART_EVENT:
                refreshCart(null);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the helper so later cart results no longer reach it.
        if (foodCartHelper != null) foodCartHelper.removeListener(this);
    }
}
