/*
 * Shows the user's shopping cart, either for all shops or for the one shop whose id was passed to
 * the constructor. Loading goes through ShoppingCartHelper, which calls back into this fragment as
 * a ShoppingCartView with the item list, check changes and select-all updates. Each successful
 * load builds a new ShoppingCartAdp and restores the scroll position read from the previous one.
 * The bottom bar, buy label, amount and title count are refreshed from the helper after every load
 * or check change. A title action switches between pay mode and an edit mode with a remove button,
 * and buying first asks the server for estimated charges, then opens order confirmation.
 */
package com.galmenex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.BaseFragment;
import com.galmenex.R;
import com.galmenex.activity.ConfirmOrderActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.ShopDetailActivity;
import com.galmenex.adp.ShoppingCartAdp;
import com.galmenex.bean.ConfirmOrderInfo;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ShoppingCartGoodsInfo;
import com.galmenex.bean.ShoppingCartShopInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.presenters.ShoppingCartHelper;
import com.galmenex.presenters.interfaceview.ShoppingCartView;
import com.galmenex.view.pop.SelectGoodsPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes an argument.
 */
@SuppressLint("ValidFragment")
public class ShoppingCartFragment extends BaseFragment implements com.aspsine.irecyclerview.OnRefreshListener, ShoppingCartView, View.OnClickListener {
    public RelativeLayout noticeLayout;
    public TextView txtNotice;

    private IRecyclerView recyclerView;
    private CheckBox chkBoxAll;
    private TextView txtAmount;
    private TextView txtTitleSub;
    private TextView txtTitleRightSub;
    private Button btnBuy;
    private Button btnRemove;

    /**
     * Bottom bar holding the total and actions; visible only while the helper reports at least one
     * goods item in the cart.
     */
    private View rltBottom;

    /**
     * Replaced by a new instance on every successful list load, so it matches the latest response
     * only after that load has finished.
     */
    public ShoppingCartAdp adpShoppingCart;
    private ShoppingCartHelper helperShoppingCart;
    /**
     * Null or empty loads the whole cart, and any other value loads only that shop's goods; it is
     * also handed to every adapter built here.
     */
    private String shopid;

    @SuppressLint("ValidFragment")
    public ShoppingCartFragment(String shopid) {
        this.shopid = shopid;
    }

    /**
     * Toggled by the title action and passed to every new adapter, so a reload keeps the current
     * mode.
     */
    private boolean isEditMode;

    /**
     * Read after the layout manager is installed in onChildViewCreated, and used to capture the
     * scroll position before the adapter is swapped.
     */
    public LinearLayoutManager linearLayoutManager;

    /**
     * Handed to the SKU popup; adding to the cart sends the chosen quantity and SKU path together
     * with the existing cart id, so that cart row is modified.
     */
    private SelectGoodsPop.SelectedCallback callback = new SelectGoodsPop.SelectedCallback() {
        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            addShoppingCart(num, sku_path, cart_id);
        }

        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }
    };

    /**
     * Sends the modification for the current user's id; success hides the bar and reloads the
     * whole list with a progress bar, while an error only hides the bar.
     */
    public void addShoppingCart(String num, String sku_path, String cart_id) {
        showBar();
        request(getRequest().modifyShoppingCart(getUserInfo().getId(), cart_id, num, sku_path), new ResponseListener(true, true) {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                reLoadData();
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    public void buy(String num, String id) {

    }

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_shopping_cart_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        // The list's id comes from the com.braneza.xfxz resource class rather than this module's
        // R.
        recyclerView = (IRecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        chkBoxAll = (CheckBox) findViewById(R.id.chkBoxAll);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtTitleSub = (TextView) findViewById(R.id.txtTitleSub);
        txtTitleRightSub = (TextView) findViewById(R.id.txtTitleRightSub);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        btnRemove = (Button) findViewById(R.id.btnRemove);
        rltBottom = findViewById(R.id.rltBottom);
        noticeLayout = (RelativeLayout) findViewById(R.id.noticeLayout);
        txtNotice = (TextView) findViewById(R.id.txtNotice);
    }

    @Override
    protected void onBindChildListeners() {
        // Created before the adapter because every adapter takes the helper; the helper receives
        // this fragment as its view.
        helperShoppingCart = new ShoppingCartHelper(this);
        // An empty adapter until the first load builds the real one, which reads the current one's rows
        adpShoppingCart = new ShoppingCartAdp(getContext(), helperShoppingCart, new ArrayList<MultiItemEntity>(), isEditMode, shopid);

        recyclerView.setOnRefreshListener(this);
        btnRemove.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        // setCheckAllStatus sets this box's tag to false while changing it from code and back to
        // true afterwards; the helper supplies the listener.
        chkBoxAll.setOnCheckedChangeListener(helperShoppingCart.getAllGoodsCheckChangedListener());
        txtTitleRightSub.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // Adds status-bar padding to the root layout; setNoStatusBarPadding resets it to zero.
        setStatusBarPadding(R.id.lltBase);

        // Must run before the next line, which reads the installed manager and casts it to
        // LinearLayoutManager.
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView, android.R.color.transparent, 0);

        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public void setNoStatusBarPadding() {
        // Posted to the view's queue, so the reset runs on a later pass rather than at once.
        findViewById(R.id.lltBase).post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.lltBase).setPadding(0, 0, 0, 0);
            }
        });
    }

    /**
     * With at least one goods item, shows the manage action and bottom bar and fills in the
     * checked count, amount and cart count; with none, hides both. Example: 3 goods with 2 checked
     * costing 25.5 gives a buy label formatted with 2, an amount built from "25.5" and a title
     * with 3; an amount of 20 is written as "20.0" by String.valueOf.
     */
    private void setCheckBuyNumAndAmount() {
        if (helperShoppingCart.getGoodsNum() > 0) {
            txtTitleRightSub.setVisibility(View.VISIBLE);
            rltBottom.setVisibility(View.VISIBLE);
            btnBuy.setText(getString(R.string.txt_to_pay_with_count, (helperShoppingCart != null) ? helperShoppingCart.getNum() : 0));
            txtAmount.setText(getString(R.string.txt_money_symbol_str, String.valueOf((helperShoppingCart != null) ? helperShoppingCart.getAmount() : 0.0)));
            txtTitleSub.setText(getString(R.string.txt_shopping_cart_with_symbol, helperShoppingCart.getGoodsNum()));
        } else {
            txtTitleRightSub.setVisibility(View.GONE);
            rltBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh passes true and skips the progress bar; results come back through
     * onGetGoodsListSuccess or onGetGoodsListError.
     */
    @Override
    protected void onReloadData(boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // The helper is null until onBindChildListeners runs, and a reload before then does
        // nothing.
        if (helperShoppingCart != null) {
            if (TextUtils.isEmpty(shopid)) {
                helperShoppingCart.getGoodsList();
            } else {
                helperShoppingCart.getGoodsList(shopid);
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setTransparentStatusBarTextColorStyle(true);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    /**
     * Acts only when hosted by MainActivity. When logged in it shows the content and reloads if
     * the fragment is becoming visible or is already the current tab; when logged out it clears
     * the adapter's rows.
     */
    @Override
    public void judgeLoginStatus(boolean isOnVisible) {
        if (getActivity() instanceof MainActivity) {
            if (isLogin(false)) {
                isShowContent(true);
                boolean isCurrent = ((MainActivity) getActivity()).getCurrentFragment() == this;
                if (isOnVisible || isCurrent) {
                    onReloadData(false);
                }
            } else {
                if (adpShoppingCart != null) {
                    adpShoppingCart.clearData();
                }
            }
        }
    }

    /**
     * Pull-to-refresh reload, with no progress bar.
     */
    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    // Returns the first completely visible position and the start offset of the first fully visible child
    private int[] getRecyclerViewLastPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int total) {
        // pos[0] comes straight from the layout manager, while pos[1] is found by checking
        // attached children from index 0 up to total, the adapter's row count. If no child
        // qualifies, pos[1] stays 0.
        int[] pos = new int[2];

        pos[0] = layoutManager.findFirstCompletelyVisibleItemPosition();

        OrientationHelper mOrientationHelper = OrientationHelper.createOrientationHelper(layoutManager, OrientationHelper.VERTICAL);

        int fromIndex = 0;
        int toIndex = total;

        int start = mOrientationHelper.getStartAfterPadding();
        int end = mOrientationHelper.getEndAfterPadding();

        // next is 1 for any positive total; with total 0 the loop does not run.
        int next = toIndex > fromIndex ? 1 : -1;

        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = recyclerView.getChildAt(i);
            final int childStart = mOrientationHelper.getDecoratedStart(child);
            final int childEnd = mOrientationHelper.getDecoratedEnd(child);

            // A child counts only if it lies wholly inside the padded area. Example: with start 0
            // and end 1000, a child spanning -40..160 is skipped, and the next one spanning
            // 160..360 gives pos[1] = 160.
            if (childStart < end && childEnd > start && childStart >= start && childEnd <= end) {
                pos[1] = childStart;
                break;
            }
        }

        return pos;
    }

    @Override
    public void onGetGoodsListSuccess(List<MultiItemEntity> list, int total, List<GoodsInfo> recommendGoodsList, boolean isCheckAllGoods) {
        chkBoxAll.setChecked(isCheckAllGoods);

        isShowContent(true);
        // Shows the response's total; setCheckBuyNumAndAmount later overwrites it with the
        // helper's goods count when that is above zero.
        txtTitleSub.setText(getString(R.string.txt_shopping_cart_with_symbol, total));

        // An empty array means no position was captured (the capture threw); the restore step is
        // then skipped.
        int[] pos = new int[0];

        try {
            if (linearLayoutManager != null) {
                pos = getRecyclerViewLastPosition(linearLayoutManager, recyclerView, adpShoppingCart.getData().size());
            } else {
                linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                pos = getRecyclerViewLastPosition(linearLayoutManager, recyclerView, adpShoppingCart.getData().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built on the response list, which the click handlers below also index into.
        adpShoppingCart = new ShoppingCartAdp(getContext(), helperShoppingCart, list, isEditMode, shopid);

        // Adapter positions include the two header rows of the IRecyclerView
        adpShoppingCart.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping a goods row opens its detail page, while the shop header and shop
                    // link open the shop page and the SKU label fetches detail for the SKU popup.
                    // A tap on the wrong row type throws ClassCastException, which is caught and
                    // printed. Example: adapter position 5 reads list index 3.
                    case R.id.lltBg:
                        try {
                            startActivity(((ShoppingCartGoodsInfo) list.get(position - 2)).getGoods_id(), GoodsDetailActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.txtHeader:
                        try {
                            startActivity(((ShoppingCartShopInfo) list.get(position - 2)).getShop_id(), ShopDetailActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.txtSKU:
                        try {
                            getSelectPopInfo(((ShoppingCartGoodsInfo) list.get(position - 2)).getGoods_id(),
                                    ((ShoppingCartGoodsInfo) list.get(position - 2)).getSku_path(),
                                    ((ShoppingCartGoodsInfo) list.get(position - 2)).getCart_id());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.gotoShop:
                        try {
                            startActivity(((ShoppingCartShopInfo) list.get(position - 2)).getShop_id(), ShopDetailActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        // Supplies the recommended goods shown when the cart is empty.
        setGoodsEmptyView(adpShoppingCart, recommendGoodsList, 0, 0);
        recyclerView.setIAdapter(adpShoppingCart);
        recyclerView.setRefreshing(false);

        try {
            // Skipped when the capture threw; otherwise the same position is scrolled back to the
            // same top offset.
            if (pos.length == 2) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos[0], pos[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The helper recomputes its checked count and amount first, because the next call reads
        // them.
        helperShoppingCart.setCheckNumAndAmount();
        setCheckBuyNumAndAmount();

    }

    /**
     * Fetches goods detail using the host activity's longitude and latitude, and the host is cast
     * to BaseActivity. The response is parsed twice: by Gson into GoodsDetailPageInfo, and as raw
     * JSON to extract info.sku for the popup. On a JSON error no popup appears, and a request
     * error shows the error view.
     */
    private void getSelectPopInfo(String id, String sku_path, String cart_id) {
        showBar();
        request(getRequest().getGoodsDetailInfo(id, ((BaseActivity) getActivity()).getLongitude(),
                ((BaseActivity) getActivity()).getLatitude()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                SingleDataInfo<GoodsDetailPageInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<GoodsDetailPageInfo>>() {
                }.getType());

                GoodsDetailPageInfo goodsDetailPageInfo = singleDataInfo.getInfo();

                try {
                    JSONObject jsonObject = Status.object(Status.object(new JSONObject(data.toString()), "info"), "sku");
                    showSelectPop(goodsDetailPageInfo, jsonObject, sku_path, cart_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    /**
     * Opens the popup in add-to-cart mode, with the current SKU and cart id preselected, anchored
     * at the bottom of the base view.
     */
    private void showSelectPop(GoodsDetailPageInfo goodsDetailPageInfo, JSONObject jsonObject, String sku_path, String cart_id) {
        SelectGoodsPop selectGoodsPop = new SelectGoodsPop(getActivity(), goodsDetailPageInfo, jsonObject, callback, sku_path, cart_id);
        selectGoodsPop.setAddCart(true);
        selectGoodsPop.showOnAnchorFromBottom(getBaseView());
    }

    /**
     * Only stops the refresh indicator; the current rows stay on screen.
     */
    @Override
    public void onGetGoodsListError(int errorCode, String msg) {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void selectShopCheckBox(String shopId, boolean isCheck) {
        if (adpShoppingCart != null) {
            adpShoppingCart.selectShopCheckBox(shopId, isCheck);
        }
    }

    @Override
    public void setCheckAllStatus() {
        chkBoxAll.setTag(false);
        chkBoxAll.setChecked(adpShoppingCart.isAllShopChecked());
        chkBoxAll.setTag(true);
    }

    @Override
    public void onCheckedStatusChanged() {
        // Hides any progress bar shown before the change, such as the one shown before removal.
        // The adapter is notified only when the utility reports that the list can take a change.
        closeBar();
        if (CNIRecyclerViewUtil.canNotifyChanged(recyclerView) && adpShoppingCart != null) {
            adpShoppingCart.notifyDataSetChanged();
        }
        setCheckBuyNumAndAmount();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txtTitleRightSub:
                // The mode is chosen by comparing the label with the manage string: manage enters
                // edit mode and hides the pay area, while anything else returns to pay mode, and
                // the label flips each time.
                if (txtTitleRightSub.getText().toString().equals(getString(R.string.txt_manage))) {
                    findViewById(R.id.lltPay).setVisibility(View.GONE);
                    btnRemove.setVisibility(View.VISIBLE);
                    isEditMode = true;
                    if (adpShoppingCart != null) {
                        adpShoppingCart.setEditMode(isEditMode);
                    }
                    txtTitleRightSub.setText(R.string.txt_done);
                } else {
                    findViewById(R.id.lltPay).setVisibility(View.VISIBLE);
                    btnRemove.setVisibility(View.GONE);
                    isEditMode = false;
                    if (adpShoppingCart != null) {
                        adpShoppingCart.setEditMode(isEditMode);
                    }
                    txtTitleRightSub.setText(R.string.txt_manage);
                }
                break;
            case R.id.btnBuy:
                // With no goods checked, a warning toast appears and no request is sent.
                if (helperShoppingCart.getNum() == 0) {
                    CNToast.warning("请选择结算的商品！");
                    return;
                }
                requestOrder();
                break;
            case R.id.btnRemove:

                if (helperShoppingCart.getNum() == 0) {
                    CNToast.warning("请选择删除的商品！");
                    return;
                }
                // Asks for confirmation; on confirm it closes the alert, shows the bar and has the
                // helper remove the checked goods.
                showAlert("删除选中商品", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAlertHint();
                        showBar();
                        helperShoppingCart.removeGoods();
                    }
                });
                break;
        }
    }

    /**
     * Sends the helper's parameters for the checked goods. On success the response is parsed into
     * ConfirmOrderInfo and passed to ConfirmOrderActivity as the "info" extra with type "0"; on
     * error only the bar is hidden.
     */
    private void requestOrder() {
        showBar();
        request(getRequest().estimatedChargesShoppingCar(helperShoppingCart.getRequestParamsCheckGoods()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                Log.i("mu", "data = " + data);
                ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                intent.putExtra("info", confirmOrderInfo);
                intent.putExtra("type", "0");
                startActivity(intent);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    /**
     * Public entry for a reload that shows the progress bar; also used after a cart modification.
     */
    public void reLoadData() {
        onReloadData(false);
    }

    /**
     * Reveals the back button, which finishes the hosting activity.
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
    protected void onLoginBtnClick() {
        startActivity(LoginActivity.class);
    }
}
