/*
 * Loads the cart from the server and flattens it into one row list of shop row, goods rows and
 * total row, which FarmCartAdp draws and the bottom bar reads. getGoods filters that list, and it
 * is the only place that checked state is read from. A check request updates the rows in place
 * from its own response. Quantity, spec, delete and order requests change the cart on the server.
 * On success, quantity, spec and delete requests post CAR_EVENT, which this fragment also
 * receives, so the list is rebuilt by the reload and not by the request's own response.
 */
package com.braneza.newxfxz.home.farm;

import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.BaseEventBusTypes;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.base.cn.FarmBaseFragment;
import com.braneza.newxfxz.shop.ConfirmFarmOrderActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.SubmitFarmOrderInfo;
import com.braneza.newxfxz.shop.bean.FarmCartInfo;
import com.braneza.newxfxz.shop.bean.FarmCartSelectInfo;
import com.braneza.newxfxz.shop.bean.MakeFarmOrderInfo;
import com.braneza.newxfxz.shop.farmcart.FarmCartAdp;
import com.braneza.newxfxz.shop.view.SelectFarmFoodSpecPop;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The farm cart: goods grouped by shop, each shop closed by its total row. Checking goods is kept
 * on the server (getTotal), which answers the checked totals for the bottom bar. The cart is the
 * second tab of FarmHomeActivity, and FarmCartActivity shows it alone (activity mode: with a back
 * button). Event 1014 (cart changed elsewhere) reloads it.
 */
public class FarmCartFragment extends FarmBaseFragment implements OnRefreshListener, View.OnClickListener {
    private IRecyclerView recyclerView;
    private TextView txtAmount, txtNotice, txtTitleRightSub;
    private View chkBoxAll;
    private FarmCartAdp farmCartAdp;
    /**
     * Holds FarmCartItem, FarmCartGoodsInfo and total rows mixed in display order. It is final and
     * handed to the adapter, so it must be changed in place and followed by notifyDataSetChanged.
     */
    private final List<MultiItemEntity> dataList = new ArrayList<>();

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_farm_cart;
    }

    @Override
    protected void onBindChildViews() {
        recyclerView = (IRecyclerView) findViewById(R.id.recyclerView);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtNotice = (TextView) findViewById(R.id.txtNotice);
        txtTitleRightSub = (TextView) findViewById(R.id.txtTitleRightSub);
        chkBoxAll = findViewById(R.id.chkBoxAll);
    }

    @Override
    protected void onBindChildListeners() {
        recyclerView.setOnRefreshListener(this);
        txtTitleRightSub.setOnClickListener(this);
        chkBoxAll.setOnClickListener(this);
        findViewById(R.id.btnBuy).setOnClickListener(this);
        findViewById(R.id.btnRemove).setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView, android.R.color.transparent, 0);
        // The adapter gets this fragment so that its number buttons can call ctrlGoods.
        farmCartAdp = new FarmCartAdp(this, dataList);
        farmCartAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemChild(view.getId(), dataList.get(position));
            }
        });
        recyclerView.setIAdapter(farmCartAdp);
        // Registration comes before the first load, so cart events posted from then on reach
        // onMessageEvent.
        registEventBus();
        // The first load passes false, so the loading bar shows.
        onReloadData(false);
    }

    /** Shows the back button, for FarmCartActivity. */
    public void setActivityMode() {
        View back = findViewById(R.id.btnBackSub);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // cartChanged posts this same event, so after a change made here the reload runs with
        // isRefresh true and shows no new bar. That reload's closeBar also closes the bar the
        // change request opened.
        if (messageEvent.getMessageType() == BaseEventBusTypes.CAR_EVENT) onReloadData(true);
    }

    /**
     * Unlike the event and pull paths, this public reload shows the loading bar.
     */
    public void reLoadData() {
        onReloadData(false);
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        // When logged out, the rows are emptied and the content view is shown, not the error view.
        // setBottomView(null) then hides the bottom bar because no goods remain, and it leaves the
        // amount texts as they were.
        if (!isLogin(false)) {
            isShowContent(true);
            recyclerView.setRefreshing(false);
            dataList.clear();
            farmCartAdp.notifyDataSetChanged();
            setBottomView(null);
            return;
        }
        if (!isRefresh) showBarLoading();
        request(getRequest().getShopList(getUserId(), Util.getDeviceId(getActivity()), SpUtils.getStr("longitude"), SpUtils.getStr("latitude")), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                isShowContent(true);
                recyclerView.setRefreshing(false);
                setCartInfo(new Gson().fromJson(data, FarmCartInfo.class));
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
                recyclerView.setRefreshing(false);
                // On failure dataList is left as it was; only the error view is shown.
                isShowError(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    /** Flattens the cart into rows: each shop, its goods (the last one marked bottom), its total. */
    private void setCartInfo(FarmCartInfo farmCartInfo) {
        // Clearing first makes each response replace the rows rather than append to them.
        dataList.clear();
        FarmCartInfo.FarmCartCheckTotal checkTotal = farmCartInfo.getCheck_total();
        if (CNValidatorUtil.isValidList(farmCartInfo.getInfo())) {
            for (FarmCartInfo.FarmCartItem item : farmCartInfo.getInfo()) {
                dataList.add(item);
                List<FarmCartInfo.FarmCartGoodsInfo> goodsList = item.getGood_list();
                for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
                    FarmCartInfo.FarmCartGoodsInfo goods = goodsList.get(i);
                    // Only the last goods row of a shop is marked bottom. For example, with three
                    // goods, index 2 gets true and indexes 0 and 1 get false.
                    goods.setBottom(i == goodsList.size() - 1);
                    // This back-reference is what toSelectJson, submit and onItemChild use to find
                    // a goods row's shop and supplier id.
                    goods.setFarmCartItem(item);
                    // Each goods row gets the message of every check_total entry whose supplier id
                    // matches its shop; if several match, the last one wins. A shop whose supplier
                    // id is null gets no message.
                    if (checkTotal != null && checkTotal.getInfo() != null)
                        for (FarmCartInfo.ShopActivityInfo info : checkTotal.getInfo())
                            if (item.getSupplier_id() != null && item.getSupplier_id().equals(info.getSupplier_id()))
                                goods.setActivityShow(info.getMessage());
                    dataList.add(goods);
                }
                // A shop without a total gets no total row, so its last goods row is then the last
                // row of the shop.
                if (item.getTotal() != null) dataList.add(item.getTotal());
            }
        }
        farmCartAdp.notifyDataSetChanged();
        setBottomView(checkTotal);
    }

    private void setBottomView(FarmCartInfo.FarmCartCheckTotal checkTotal) {
        // The bar's visibility depends on goods rows only; shop rows alone still hide it.
        List<FarmCartInfo.FarmCartGoodsInfo> all = getGoods(false);
        findViewById(R.id.rltBottom).setVisibility(all.isEmpty() ? View.GONE : View.VISIBLE);
        // Select-all shows as selected only when every goods row is checked. For example, 2
        // checked of 3 gives 2 != 3, so it is unselected; an empty cart gives unselected.
        chkBoxAll.setSelected(!all.isEmpty() && getGoods(true).size() == all.size());
        // With a null total only the visibility and select-all state update; the amount and notice
        // keep their last text.
        if (checkTotal == null) return;
        txtAmount.setText(getString(R.string.txt_money_symbol_str, checkTotal.getGoodsTotal()));
        txtNotice.setText(checkTotal.getFullOfInformation());
    }

    private List<FarmCartInfo.FarmCartGoodsInfo> getGoods(boolean checkedOnly) {
        List<FarmCartInfo.FarmCartGoodsInfo> list = new ArrayList<>();
        for (MultiItemEntity entity : dataList)
            if (entity instanceof FarmCartInfo.FarmCartGoodsInfo && (!checkedOnly || ((FarmCartInfo.FarmCartGoodsInfo) entity).isChecked()))
                list.add((FarmCartInfo.FarmCartGoodsInfo) entity);
        return list;
    }

    /** The goods grouped by shop, as the server takes them: [{supplier_id, hash_key: [...]}]. */
    private static String toSelectJson(List<FarmCartInfo.FarmCartGoodsInfo> goodsList) {
        // Shops keep the order in which their first goods appear. For example, goods A(s1), B(s2),
        // C(s1) give [{s1,[A,C]}, {s2,[B]}].
        List<FarmCartSelectInfo> selectList = new ArrayList<>();
        for (FarmCartInfo.FarmCartGoodsInfo goods : goodsList) {
            FarmCartSelectInfo select = null;
            for (FarmCartSelectInfo s : selectList)
                if (s.getSupplier_id().equals(goods.getFarmCartItem().getSupplier_id())) select = s;
            if (select == null) selectList.add(select = new FarmCartSelectInfo(goods.getFarmCartItem().getSupplier_id(), new ArrayList<String>()));
            select.getHash_key().add(goods.getHashKey());
        }
        return new Gson().toJson(selectList);
    }

    /** Checks or unchecks the goods on the server; the json goes in cartInfo to check, in operation to uncheck. */
    private void selectGoods(final List<FarmCartInfo.FarmCartGoodsInfo> goodsList, boolean isSelect) {
        // An empty list sends nothing, so select-all on an empty cart is a no-op.
        if (goodsList.isEmpty()) return;
        final String select = isSelect ? "1" : "0";
        String json = toSelectJson(goodsList);
        showBarTxtLoading();
        // Exactly one of the two json arguments is set and the other is null; the last argument
        // carries "1" or "0".
        request(getRequest().selectCart(getUserId(), getDeviceId(), isSelect ? json : null, isSelect ? null : json, select), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // Rows change only after the server accepts. On failure the checkboxes keep their
                // old state and only the bar closes.
                for (FarmCartInfo.FarmCartGoodsInfo goods : goodsList) goods.setIs_checked(select);
                farmCartAdp.notifyDataSetChanged();
                // Only check_total is taken from the response; the rows are not rebuilt, so the
                // in-place flag update above is what the list shows.
                setBottomView(new Gson().fromJson(data, FarmCartInfo.class).getCheck_total());
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    private void onItemChild(int viewId, MultiItemEntity entity) {
        // A shop checkbox acts as a toggle over that shop's goods. If all of them are checked,
        // they are all unchecked; otherwise they are all checked. For example, 2 of 3 checked
        // gives allChecked false, so all 3 are sent as checked.
        if (entity instanceof FarmCartInfo.FarmCartItem && viewId == R.id.chkBoxSelect) {
            List<FarmCartInfo.FarmCartGoodsInfo> shopGoods = new ArrayList<>();
            boolean allChecked = true;
            for (FarmCartInfo.FarmCartGoodsInfo goods : getGoods(false))
                if (goods.getFarmCartItem() == entity) {
                    shopGoods.add(goods);
                    allChecked &= goods.isChecked();
                }
            selectGoods(shopGoods, !allChecked);
        } else if (entity instanceof FarmCartInfo.FarmCartGoodsInfo) {
            final FarmCartInfo.FarmCartGoodsInfo goods = (FarmCartInfo.FarmCartGoodsInfo) entity;
            if (viewId == R.id.chkBoxSelect) {
                List<FarmCartInfo.FarmCartGoodsInfo> one = new ArrayList<>();
                one.add(goods);
                // A single goods row flips its own checked state through the same server call used
                // for groups.
                selectGoods(one, !goods.isChecked());
            } else if (viewId == R.id.lltBg) {
                startActivity(goods.getId(), FarmGoodsDetailNewActivity.class);
            } else if (viewId == R.id.txtSpec) {
                // The popup opens with the row's current id, quantity, spec, attributes and
                // subsidy. The addCart flag it returns is ignored; any submit becomes a switch of
                // this row.
                showBottomSpecPop(goods.getId(), goods.getNumInt(), goods.getSpecifications_id(), goods.getAttributeIdSelect(), goods.getSubsidized_goods_id(), new SelectFarmFoodSpecPop.OnSubmitListener() {
                    @Override
                    public void onSubmit(String goodsId, int number, String specId, String attributeIds, String subsidizedId, boolean addCart) {
                        switchGoods(goods, number, specId, attributeIds, subsidizedId);
                    }
                });
            }
        }
    }

    /** Replaces a cart row's spec, attributes and subsidy (and quantity) with the chosen ones. */
    private void switchGoods(FarmCartInfo.FarmCartGoodsInfo goods, int number, String specId, String attributeIds, String subsidizedId) {
        showBarTxtLoading();
        // The row's current quantity, spec, attributes and subsidy are sent first, followed by the
        // chosen ones, along with the shop's supplier id.
        request(getRequest().switchGoods(getUserId(), getDeviceId(), SpUtils.getStr("longitude"), SpUtils.getStr("latitude"), goods.getFarmCartItem().getSupplier_id(), goods.getId(),
                goods.getNumInt(), goods.getSpecifications_id(), goods.getAttributeIdSelect(), goods.getSubsidized_goods_id(), number, specId, attributeIds, subsidizedId), cartChanged());
    }

    /** Called by FarmCartAdp's number buttons: one more or one fewer of the row's goods. */
    public void ctrlGoods(FarmCartInfo.FarmCartGoodsInfo goods, boolean isAdd) {
        showBarTxtLoading();
        // The change is a delta of +1 or -1, sent with the row's spec, attributes and subsidy and
        // its shop's supplier id.
        request(getRequest().ctrlFarmGoods(getUserId(), Util.getDeviceId(getActivity()), goods.getFarmCartItem().getSupplier_id(), goods.getId(), isAdd ? 1 : -1,
                goods.getSpecifications_id(), goods.getAttributeIdSelect(), goods.getSubsidized_goods_id()), cartChanged());
    }

    /**
     * A new listener is made for each call. Its success path does not close the bar; the CAR_EVENT
     * reload does that.
     */
    private ResponseListener cartChanged() {
        return new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // The spec popup is dismissed on every successful change, also for quantity
                // buttons and deletes.
                dismissSelectFarmFoodSpecPop();
                EventBus.getDefault().post(new MessageEvent(BaseEventBusTypes.CAR_EVENT, null));
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtTitleRightSub) {
            // Edit mode hides the pay area and shows the remove button; pressing again reverses
            // both and swaps the title between done and manage.
            boolean edit = !farmCartAdp.isEditMode();
            farmCartAdp.setEditMode(edit);
            txtTitleRightSub.setText(edit ? R.string.txt_done : R.string.txt_manage);
            findViewById(R.id.lltPay).setVisibility(edit ? View.GONE : View.VISIBLE);
            findViewById(R.id.btnRemove).setVisibility(edit ? View.VISIBLE : View.GONE);
        } else if (id == R.id.chkBoxAll) {
            // Select-all reads the checkbox's current state. If it is selected, every goods row is
            // sent as unchecked; otherwise every row is sent as checked.
            selectGoods(getGoods(false), !chkBoxAll.isSelected());
        } else if (getGoods(true).isEmpty()) {
            CNToast.warning("请选择后再进行操作！");
        } else if (id == R.id.btnRemove) {
            showAlert("删除选中商品", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAlertHint();
                    showBarTxtLoading();
                    // The checked goods are collected again when the dialog is confirmed, not when
                    // the button was pressed.
                    request(getRequest().delCart(getUserId(), getDeviceId(), toSelectJson(getGoods(true))), cartChanged());
                }
            });
        } else if (id == R.id.btnBuy) {
            submit();
        }
    }

    /** Orders the checked goods; the confirm screen removes them from the cart once ordered. */
    private void submit() {
        // This list is kept so that it can be handed to ConfirmFarmOrderActivity once the order
        // data returns.
        final List<FarmCartInfo.FarmCartGoodsInfo> checked = getGoods(true);
        List<SubmitFarmOrderInfo> shops = new ArrayList<>();
        for (FarmCartInfo.FarmCartGoodsInfo goods : checked) {
            SubmitFarmOrderInfo shop = null;
            for (SubmitFarmOrderInfo s : shops)
                if (s.getSupplier_id().equals(goods.getFarmCartItem().getSupplier_id())) shop = s;
            if (shop == null)
                shops.add(shop = new SubmitFarmOrderInfo(goods.getFarmCartItem().getSupplier_id(), new ArrayList<SubmitFarmOrderInfo.SubmitGoodsInfo>()));
            // Each goods row gets an attribute list, which is empty when the row has no attribute
            // objects.
            List<SubmitFarmOrderInfo.SubmitAttributeInfo> attributes = new ArrayList<>();
            if (goods.getAttribute_name_object() != null)
                for (FarmCartInfo.FarmCartGoodsInfo.AttributeSelectInfo a : goods.getAttribute_name_object())
                    attributes.add(new SubmitFarmOrderInfo.SubmitAttributeInfo(a.getGoods_attribute(), a.getAttribute_name()));
            shop.getGoodsInfo().add(new SubmitFarmOrderInfo.SubmitGoodsInfo(goods.getId(), goods.getNum(), goods.getSpecifications_id(), goods.getSubsidized_goods_id(),
                    attributes, goods.getIs_agriculture_discount(), goods.getChecked_agriculture_discount()));
        }
        showBarTxtLoading();
        request(getRequest().submitFarmOrderNew(getUserId(), new Gson().toJson(shops), SpUtils.getStr("longitude"), SpUtils.getStr("latitude")), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // The static field is set before the screen starts, so that the field is already
                // filled when the screen launches.
                ConfirmFarmOrderActivity.farmCartGoodsInfoList = checked;
                startActivity(new Gson().fromJson(data, MakeFarmOrderInfo.class), ConfirmFarmOrderActivity.class);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    @Override
    public TextView getCartNumTextView() {
        // This fragment supplies no cart-count label and returns null.
        return null;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
