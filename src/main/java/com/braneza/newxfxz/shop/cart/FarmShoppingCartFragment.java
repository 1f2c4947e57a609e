/*
 * Shows the farm-supply cart. onReloadData asks the helper for the goods list, and the
 * ShoppingCartViewP callbacks receive the result; each time a fresh adapter is built and bound and
 * the bottom totals bar is refreshed. Checkbox changes come back through onCheckedStatusChanged,
 * selectShopCheckBox and setCheckAllStatus. The title-bar toggle switches between paying and
 * removing. Paying serializes the checked goods into an order request and opens the confirmation
 * screen with the response. Removing asks for confirmation before the helper deletes the goods.
 */
package com.braneza.newxfxz.shop.cart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.shop.ConfirmFarmOrderActivity;
import com.braneza.newxfxz.shop.bean.FarmGoodsMakeOrderInfo;
import com.braneza.newxfxz.shop.bean.MakeFarmOrderInfo;
import com.braneza.newxfxz.shop.bean.ShoppingCartGoodsViewInfo;
import com.braneza.newxfxz.shop.cart.interfaceview.ShoppingCartViewP;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 农资 购物车
 */

public class FarmShoppingCartFragment extends BaseFragment implements OnRefreshListener, ShoppingCartViewP, View.OnClickListener {
    @Override
    protected int onGetChildView() {
        return R.layout.fragment_shopping_cart;
    }

    private IRecyclerView recyclerView;
    private FarmShoppingCartAdp adpShoppingCart;
    private TextView txtAmount;
    private TextView txtTitleSub;
    private Button btnBuy;
    private Button btnRemove;
    private TextView  txtTitleRightSub;
    private View rltBottom;
    private CheckBox chkBoxAll;
    /**
     * Created in onBindChildListeners with this fragment as its view; the click and load paths use
     * it without creating it.
     */
    private FarmShoppingCartHelper helperShoppingCart;
    /**
     * Kept here as well as in the adapter so that an adapter rebuilt after a reload starts in the
     * current mode.
     */
    private boolean isEditMode;

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtTitleSub = (TextView) findViewById(R.id.txtTitleSub);
        txtTitleRightSub = (TextView) findViewById(R.id.txtTitleRightSub);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        btnRemove = (Button) findViewById(R.id.btnRemove);
        rltBottom = findViewById(R.id.rltBottom);
        chkBoxAll = (CheckBox) findViewById(R.id.chkBoxAll);
    }

    @Override
    protected void onBindChildListeners() {
        helperShoppingCart = new FarmShoppingCartHelper(this);

        recyclerView.setOnRefreshListener(this);
        btnRemove.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        txtTitleRightSub.setOnClickListener(this);
        // The select-all box takes its listener from the helper; setCheckAllStatus switches its
        // tag around changes made from code.
        chkBoxAll.setOnCheckedChangeListener(helperShoppingCart.getAllGoodsCheckChangedListener());

    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView, android.R.color.transparent, 0);
    }

    public void setNoStatusBarPadding(){
        findViewById(R.id.lltBase).setPadding(0,0,0,0);
    }

    /**
     * With goods present, for example a helper goods count of 3, the manage toggle and bottom bar
     * appear. The title then shows 3, the pay button shows the checked count and the amount shows
     * the checked total. With zero goods both are hidden and the old texts stay as they were.
     */
    private void setCheckBuyNumAndAmount() {
        if (helperShoppingCart.getGoodsNum() > 0) {
            txtTitleRightSub.setVisibility(View.VISIBLE);
            rltBottom.setVisibility(View.VISIBLE);
            btnBuy.setText(getString(R.string.txt_to_pay_with_count, helperShoppingCart != null ? helperShoppingCart.getNum() : 0));
            txtAmount.setText(getString(R.string.txt_money_symbol_str, String.valueOf(helperShoppingCart != null ? helperShoppingCart.getAmount() : 0.0)));
            txtTitleSub.setText(getString(R.string.txt_shopping_cart_with_symbol, helperShoppingCart.getGoodsNum()));
        } else {
            txtTitleRightSub.setVisibility(View.GONE);
            rltBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // A pull refresh (isRefresh true) relies on the list's own refresh state, so the bar
        // loader is shown only for other reloads.
        if (!isRefresh) {
            showBarLoading();
        }

        if (helperShoppingCart != null) {
            helperShoppingCart.getGoodsList();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setStatusBarTextColorStyle(true);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onGetGoodsListSuccess(List<MultiItemEntity> list, int total) {
        isShowContent(true);
        txtTitleSub.setText(getString(R.string.txt_shopping_cart_with_symbol, total));
        // A new adapter replaces the old one on every load, so the old adapter's header checkbox
        // map is dropped with it.
        adpShoppingCart = new FarmShoppingCartAdp(getContext(),helperShoppingCart, list, isEditMode);
        adpShoppingCart.bindToRecyclerView(recyclerView);
        View emptyView = Util.getEmptyView(getActivity(), R.drawable.blank_nogoods, "暂无商品哦~");
        adpShoppingCart.setEmptyView(emptyView);
        recyclerView.setIAdapter(adpShoppingCart);
        // Stopping the refresh is posted so that it runs after this callback and the adapter swap
        // have finished.
        recyclerView.post(new Runnable() {
                              @Override
                              public void run() {
                                  recyclerView.setRefreshing(false);
                              }
                          }
        );

        // The totals are set in the helper first, because setCheckBuyNumAndAmount reads them back
        // from it.
        helperShoppingCart.setCheckNumAndAmount();
        setCheckBuyNumAndAmount();
    }

    @Override
    public void onGetGoodsListError(int errorCode, String errorMsg) {
        recyclerView.setRefreshing(false);
        isShowError(true);
    }

    @Override
    public void selectShopCheckBox(String shopId, boolean isCheck) {
        if(adpShoppingCart!=null){
            adpShoppingCart.selectShopCheckBox(shopId,isCheck);
        }
    }

    @Override
    public void onCheckedStatusChanged() {

        // The whole list is redrawn only when the utility allows notifying the list; the totals
        // are refreshed either way.
        if (CNIRecyclerViewUtil.canNotifyChanged(recyclerView)) {
            if (adpShoppingCart != null) {
                adpShoppingCart.notifyDataSetChanged();
            }
        }

        setCheckBuyNumAndAmount();
    }

    @Override
    public void setCheckAllStatus() {
        // The tag is false only while the checked state is set from the shop checkboxes, and is
        // restored to true afterwards.
        chkBoxAll.setTag(false);
        chkBoxAll.setChecked(adpShoppingCart.isAllShopChecked());
        chkBoxAll.setTag(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitleRightSub:
                // The current label decides the mode: the manage text means entering edit mode,
                // and any other label leaves it.
                if (txtTitleRightSub.getText().toString().equals(getString(R.string.txt_manage))) {

                    findViewById(R.id.lltPay).setVisibility(View.GONE);
                    btnRemove.setVisibility(View.VISIBLE);
                    isEditMode = true;
                    if(adpShoppingCart!=null){
                        adpShoppingCart.setEditMode(isEditMode);
                    }
                    txtTitleRightSub.setText(R.string.txt_done);
                } else {
                    findViewById(R.id.lltPay).setVisibility(View.VISIBLE);
                    btnRemove.setVisibility(View.GONE);
                    isEditMode = false;
                    if(adpShoppingCart!=null){
                        adpShoppingCart.setEditMode(isEditMode);
                    }
                    txtTitleRightSub.setText(R.string.txt_manage);

                }
                break;
            case R.id.btnBuy:
                // Both buy and remove need the helper's checked count to be above zero; otherwise
                // a warning toast is shown.
                if (helperShoppingCart.getNum() == 0) {
                    CNToast.warning("请选择后再进行操作！");
                } else {
                    requestOrder();
                }
                break;
            case R.id.btnRemove:
                if (helperShoppingCart.getNum() == 0) {
                    CNToast.warning("请选择后再进行操作！");
                } else {
                    // Removal runs only after the user confirms in the alert, which is closed
                    // before the loader appears.
                    showAlert("删除选中商品", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeAlertHint();
                            showBarTxtLoading();
                            helperShoppingCart.removeGoods();
                        }
                    });
                }
                break;
        }
    }

    /**
     * For two checked goods, two entries of shop id, goods id and count string are built. Gson
     * turns them into a two-element JSON array, which is sent with the user id and the stored
     * longitude and latitude.
     */
    private void requestOrder(){
        List<ShoppingCartGoodsViewInfo> shoppingCartGoodsViewInfoList =
                helperShoppingCart.getCheckGoods();
        // An empty selection stops here with a toast, before any request is made.
        if(!CNValidatorUtil.isValidList(shoppingCartGoodsViewInfoList)){
            CNToast.warning("请选择商品！");
            return;
        }

        List<FarmGoodsMakeOrderInfo> makeOrderInfoList = new ArrayList<>();
        for (ShoppingCartGoodsViewInfo shoppingCartGoodsViewInfo : shoppingCartGoodsViewInfoList) {
            makeOrderInfoList.add(new FarmGoodsMakeOrderInfo(shoppingCartGoodsViewInfo.getShop_id(),shoppingCartGoodsViewInfo.getGoods_id(), shoppingCartGoodsViewInfo.getNumberStr()));
        }

        String goods = new Gson().toJson(makeOrderInfoList);
        showBarTxtLoading();
        request(getRequest().submitFarmOrder(getUserId(), goods, SpUtils.getStr("longitude"), SpUtils.getStr("latitude")), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // The response data is parsed into the order info and passed to the confirmation
                // activity; on a network error only the loader is closed.
                MakeFarmOrderInfo makeFarmOrderInfo = new Gson().fromJson(data, MakeFarmOrderInfo.class);
                startActivity(makeFarmOrderInfo,ConfirmFarmOrderActivity.class);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    public void reLoadData() {
        onReloadData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once prepared, every resume reloads the list as a non-refresh load with the bar loader.
        if (isPrepared()) {
            onReloadData(false);
        }
    }


    /**
     * Shows the back button and makes it finish the host activity.
     */
    public void showBackBtn() {
        ImageButton btnBackSub = (ImageButton) findViewById(R.id.btnBackSub);
        btnBackSub.setVisibility(View.VISIBLE);
        btnBackSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
