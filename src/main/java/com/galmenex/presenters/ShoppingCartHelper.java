/*
 * Loads the user's shopping cart from the server and flattens it into one adapter list of shop
 * headers, goods rows and, for the all-shops view, shop footers. It then keeps check marks and
 * quantities in step with the server. Every change that touches the server (selection, removal,
 * quantity) ends by calling the same list fetch again, so the rebuilt listData replaces whatever
 * was set locally. The fragment acts as request host, progress bar owner and view callback.
 * Methods that loop over listData need a successful load first, because the list stays null until
 * then.
 */
package com.galmenex.presenters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.retrofit.hifood.CNRetrofitResponseListener;
import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.GalmeNexManager;
import com.galmenex.activity.ConfirmOrderActivity;
import com.galmenex.bean.ConfirmOrderGoodsInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.ShoppingCartGoodsInfo;
import com.galmenex.bean.ShoppingCartInfo;
import com.galmenex.bean.ShoppingCartShopBottomInfo;
import com.galmenex.bean.ShoppingCartShopInfo;
import com.galmenex.bean.ShoppingCartTotalInfo;
import com.galmenex.common.request.CommonRequest;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.fragment.ShoppingCartFragment;
import com.galmenex.presenters.interfaceview.ShoppingCartView;
import com.galmenex.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCartHelper {

    /**
     * Supplies request plumbing, user info, the progress bar, the notice banner and the adapter.
     * The constructor also stores it as shoppingCartView, since the fragment implements that
     * interface.
     */
    private ShoppingCartFragment shoppingCartFragment;
    private ShoppingCartView shoppingCartView;
    /**
     * Set only by the shop-scoped getGoodsList; when non-empty, each refresh after a selection,
     * removal or quantity change goes through the shop-scoped fetch instead of the all-shops one.
     * Nothing in this class clears it.
     */
    public String shopid;
    /**
     * Shop id to that shop's goods list, filled on each load by put, so a shop id seen again
     * replaces its earlier entry; judgeCheckShopStatus walks it to set each shop checkbox.
     */
    private Map<String, List<ShoppingCartGoodsInfo>> shoppingCartGoodsInfoMap;
    /**
     * Flat adapter rows in display order; null until the first successful load with a non-null
     * view, then rebuilt from scratch on each one.
     */
    private List<MultiItemEntity> listData;
    /**
     * Local checked-goods count and amount written by setCheckNumAndAmount; getNum and getAmount
     * report server totals instead and do not read these fields.
     */
    private int num;
    private double amount;
    /**
     * Totals parsed from the last successful response; null before any load, which getNum and
     * getAmount turn into zero.
     */
    private ShoppingCartTotalInfo shoppingCartTotalInfo;

    public ShoppingCartHelper(ShoppingCartFragment shoppingCartFragment) {
        this.shoppingCartFragment = shoppingCartFragment;
        this.shoppingCartView = shoppingCartFragment;
        shoppingCartGoodsInfoMap = new HashMap<>();
    }

    /**
     * Hands the observable to the fragment, which performs the subscription and routes the result
     * to the listener.
     */
    private void request(Observable observable, CNRetrofitResponseListener responseListener) {
        shoppingCartFragment.request(observable, responseListener);
    }

    private CommonRequest getRequest() {
        return shoppingCartFragment.getRequest();
    }

    /**
     * Fetches the whole cart. It appends header, goods and footer rows per shop, checks a shop
     * header when all of its goods are checked, and tells the view whether every goods in the cart
     * is checked.
     */
    public void getGoodsList() {
        shoppingCartFragment.showBar();
        request(getRequest().getShoppingCartList(shoppingCartFragment.getUserInfo().getId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Util.log("data:" + data);
                shoppingCartFragment.closeBar();
                // The same JSON is parsed twice, once for the totals and once into the generic
                // list wrapper; the TypeToken carries the generic type that a plain class literal
                // would lose.
                shoppingCartTotalInfo = new Gson().fromJson(data, ShoppingCartTotalInfo.class);
                ListDataInfo<ShoppingCartInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<ShoppingCartInfo>>() {
                }.getType());
                // With no view attached, listData and the map are left as they were, so the helper
                // keeps the previous load.
                if (shoppingCartView != null) {
                    listData = new ArrayList<>();
                    boolean isCheckAllGoods = true;
                    if (CNValidatorUtil.isValidList(listDataInfo.getList())) {
                        for (ShoppingCartInfo shoppingCartInfo : listDataInfo.getList()) {
                            ShoppingCartShopInfo shoppingCartShopInfo = new ShoppingCartShopInfo(shoppingCartInfo.getShop_id(), shoppingCartInfo.getShop_name(), shoppingCartInfo.getShop_total(), shoppingCartInfo.getManjian_info(), shoppingCartInfo.getManjian_desc());
                            ShoppingCartShopBottomInfo shoppingCartShopBottomInfo = new ShoppingCartShopBottomInfo(shoppingCartInfo.getShop_id(), shoppingCartInfo.getShop_name(), shoppingCartInfo.getShop_total(), shoppingCartInfo.getManjian_info(), shoppingCartInfo.getManjian_desc());
                            // For a shop with goods g1 and g2 the list grows by header, g1, g2,
                            // footer, so g2 ends up at size minus two.
                            listData.add(shoppingCartShopInfo);
                            listData.addAll(shoppingCartInfo.getData());
                            listData.add(shoppingCartShopBottomInfo);
                            // The scan stops at the first unchecked goods and also clears the
                            // cart-wide flag. A shop with an empty goods list skips the loop and
                            // keeps its header checked. Example: flags true, false, true leave the
                            // shop unchecked after the second item.
                            boolean isCheckAllGoodsInShop = true;
                            for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartInfo.getData()) {
                                if (!shoppingCartGoodsInfo.isChecked()) {
                                    isCheckAllGoodsInShop = false;
                                    isCheckAllGoods = false;
                                    break;
                                }
                            }
                            if (isCheckAllGoodsInShop) {
                                shoppingCartShopInfo.setChecked(true);
                            }
                            // last goods of the shop sits just before the shop's bottom item
                            if (listData.get(listData.size() - 2) instanceof ShoppingCartGoodsInfo) {
                                ((ShoppingCartGoodsInfo) listData.get(listData.size() - 2)).setBottom(true);
                            }
                            shoppingCartGoodsInfoMap.put(shoppingCartInfo.getShop_id(), shoppingCartInfo.getData());
                        }
                    } else {
                        // An empty or missing list reports "not all checked", so the select-all
                        // box is not ticked for an empty cart.
                        isCheckAllGoods = false;
                    }
                    // Recommended goods are pulled from the same raw response string by Util.
                    shoppingCartView.onGetGoodsListSuccess(listData, listDataInfo.getTotal(), Util.getRecommendGoodsList(data), isCheckAllGoods);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                shoppingCartFragment.closeBar();
                if (shoppingCartView != null) {
                    shoppingCartView.onGetGoodsListError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Shop-scoped fetch. It stores shopid before the request so later refreshes stay scoped even
     * if this one fails. It adds no footer row, and it drives the fragment's notice banner from
     * each shop's manjian_info.
     */
    public void getGoodsList(String shopid) {
        this.shopid = shopid;
        shoppingCartFragment.showBar();
        request(getRequest().getShoppingCartList(shoppingCartFragment.getUserInfo().getId(), shopid), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                Util.log("data:" + data);
                shoppingCartFragment.closeBar();
                shoppingCartTotalInfo = new Gson().fromJson(data, ShoppingCartTotalInfo.class);
                ListDataInfo<ShoppingCartInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<ShoppingCartInfo>>() {
                }.getType());
                if (shoppingCartView != null) {
                    listData = new ArrayList<>();
                    boolean isCheckAllGoods = true;
                    if (CNValidatorUtil.isValidList(listDataInfo.getList())) {
                        for (ShoppingCartInfo shoppingCartInfo : listDataInfo.getList()) {
                            ShoppingCartShopInfo shoppingCartShopInfo = new ShoppingCartShopInfo(shoppingCartInfo.getShop_id(), shoppingCartInfo.getShop_name(), shoppingCartInfo.getShop_total(), shoppingCartInfo.getManjian_info(), shoppingCartInfo.getManjian_desc());
                            listData.add(shoppingCartShopInfo);
                            listData.addAll(shoppingCartInfo.getData());
                            boolean isCheckAllGoodsInShop = true;
                            for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartInfo.getData()) {
                                if (!shoppingCartGoodsInfo.isChecked()) {
                                    isCheckAllGoodsInShop = false;
                                    isCheckAllGoods = false;
                                    break;
                                }
                            }
                            if (isCheckAllGoodsInShop) {
                                shoppingCartShopInfo.setChecked(true);
                            }
                            // With no footer, a shop's last goods is the final row. If the shop
                            // has no goods, the final row is its header, the instanceof check
                            // fails and nothing is marked.
                            if (listData.get(listData.size() - 1) instanceof ShoppingCartGoodsInfo) {
                                ((ShoppingCartGoodsInfo) listData.get(listData.size() - 1)).setBottom(true);
                            }
                            shoppingCartGoodsInfoMap.put(shoppingCartInfo.getShop_id(), shoppingCartInfo.getData());
                            // The banner is set inside the loop, so with several shops it ends up
                            // showing the state of the last shop in the response.
                            if (TextUtils.isEmpty(shoppingCartShopInfo.getManjian_info())) {
                                shoppingCartFragment.noticeLayout.setVisibility(View.GONE);
                            } else {
                                shoppingCartFragment.noticeLayout.setVisibility(View.VISIBLE);
                                shoppingCartFragment.txtNotice.setText(shoppingCartShopInfo.getManjian_info());
                            }
                        }
                    } else {
                        // An empty response hides the banner and reports "not all checked".
                        shoppingCartFragment.noticeLayout.setVisibility(View.GONE);
                        isCheckAllGoods = false;
                    }
                    shoppingCartView.onGetGoodsListSuccess(listData, listDataInfo.getTotal(), Util.getRecommendGoodsList(data), isCheckAllGoods);
                }

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                shoppingCartFragment.closeBar();
                if (shoppingCartView != null) {
                    shoppingCartView.onGetGoodsListError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Sets the flag on every header and goods row (footers are left alone), recomputes the local
     * count and amount, then sends the selection. listData must already be loaded, or the loop
     * throws.
     */
    public void checkAll(boolean isChecked) {
        for (MultiItemEntity multiItemEntity : listData) {
            if (multiItemEntity instanceof ShoppingCartShopInfo) {
                ShoppingCartShopInfo shoppingCartShopInfo = (ShoppingCartShopInfo) multiItemEntity;
                shoppingCartShopInfo.setChecked(isChecked);
            } else if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                shoppingCartGoodsInfo.setChecked(isChecked);
            }
        }
        setCheckNumAndAmount();
        submitCheckStatus(isChecked);
    }

    /**
     * Sends every cart id whose current flag equals isChecked, not only the changed ones. Either
     * callback reloads the list so the UI shows the server's state.
     */
    public void submitCheckStatus(boolean isChecked) {
        // "1" selects, "2" deselects
        String select;
        if (isChecked) {
            select = "1";
        } else {
            select = "2";
        }
        if (CNValidatorUtil.isValidList(listData)) {
            List<GoodsCheckInfo> goodsCheckInfoList = new ArrayList<>();
            String goods_ids = "";
            for (MultiItemEntity multiItemEntity : listData) {
                if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                    ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                    if (shoppingCartGoodsInfo.isChecked() && isChecked) {
                        // Ids are prepended, so the string comes out reversed. Example: checked
                        // ids A, B, C give "C,B,A," and after the trailing comma is cut, "C,B,A".
                        goods_ids = shoppingCartGoodsInfo.getCart_id() + "," + goods_ids;
                    } else if (!shoppingCartGoodsInfo.isChecked() && !isChecked) {
                        goods_ids = shoppingCartGoodsInfo.getCart_id() + "," + goods_ids;
                    }
                }
            }
            // When no goods matches the requested state, no request and no reload happen, so the
            // local flags stay as set.
            if (!TextUtils.isEmpty(goods_ids)) {
                goods_ids = goods_ids.substring(0, goods_ids.length() - 1);
                request(getRequest().selectShoppingCartGoods(shoppingCartFragment.getUserInfo().getId(), select, goods_ids), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        if (TextUtils.isEmpty(shopid)) {
                            getGoodsList();
                        } else {
                            getGoodsList(shopid);
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        if (TextUtils.isEmpty(shopid)) {
                            getGoodsList();
                        } else {
                            getGoodsList(shopid);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder for a goods id, a select code and an optional sku path; the two-argument constructor
     * leaves sku_path null. It is an inner class, so each instance needs an enclosing helper.
     */
    public class GoodsCheckInfo {
        private String goods_id;
        private String select;
        private String sku_path;

        public GoodsCheckInfo(String goods_id, String select) {
            this.goods_id = goods_id;
            this.select = select;
        }

        public GoodsCheckInfo(String goods_id, String select, String sku_path) {
            this.goods_id = goods_id;
            this.select = select;
            this.sku_path = sku_path;
        }

        public String getSku_path() {
            return sku_path;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getSelect() {
            return select;
        }

    }

    /**
     * Builds and sends the same request as submitCheckStatus and is used by the single-goods and
     * shop listeners. Example: checking one goods while two others are already checked sends all
     * three cart ids with "1".
     */
    public void submitCheck(boolean isChecked) {
        String select;
        if (isChecked) {
            select = "1";
        } else {
            select = "2";
        }
        if (CNValidatorUtil.isValidList(listData)) {
            List<GoodsCheckInfo> goodsCheckInfoList = new ArrayList<>();
            String goods_ids = "";
            for (MultiItemEntity multiItemEntity : listData) {
                if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                    ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                    if (shoppingCartGoodsInfo.isChecked() && isChecked) {
                        goods_ids = shoppingCartGoodsInfo.getCart_id() + "," + goods_ids;
                    } else if (!shoppingCartGoodsInfo.isChecked() && !isChecked) {
                        goods_ids = shoppingCartGoodsInfo.getCart_id() + "," + goods_ids;
                    }
                }
            }
            if (!TextUtils.isEmpty(goods_ids)) {
                goods_ids = goods_ids.substring(0, goods_ids.length() - 1);
                request(getRequest().selectShoppingCartGoods(shoppingCartFragment.getUserInfo().getId(), select, goods_ids), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String data) {
                        if (TextUtils.isEmpty(shopid)) {
                            getGoodsList();
                        } else {
                            getGoodsList(shopid);
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        if (TextUtils.isEmpty(shopid)) {
                            getGoodsList();
                        } else {
                            getGoodsList(shopid);
                        }
                    }
                });
            }
        }
    }

    /**
     * Resets both totals before summing, so repeated calls do not pile up. Example: checked rows 2
     * × "9.90" and 1 × "5" give num 3 and amount 24.8. A non-numeric number or price makes the
     * parse throw.
     */
    public void setCheckNumAndAmount() {
        num = 0;
        amount = 0;
        if (listData != null) {
            for (MultiItemEntity multiItemEntity : listData) {
                if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                    ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                    if (shoppingCartGoodsInfo.isChecked()) {
                        num += Integer.parseInt(shoppingCartGoodsInfo.getNumber());
                        amount += CNArithUtil.mul(Integer.parseInt(shoppingCartGoodsInfo.getNumber()), Double.parseDouble(shoppingCartGoodsInfo.getPrice()));
                    }
                }
            }
        }
    }

    public int getNum() {
        // Comes from the server totals, not the local num field; zero before the first load.
        return shoppingCartTotalInfo == null ? 0 : shoppingCartTotalInfo.getNumberTotal();
    }

    public double getAmount() {
        // Server price total rounded to two decimal places; zero before the first load.
        return shoppingCartTotalInfo == null ? 0 : CNArithUtil.round(shoppingCartTotalInfo.getPriceTotal(), 2);
    }

    /**
     * Counts goods rows only, so headers and footers are not included; listData must be loaded.
     */
    public int getGoodsNum() {
        int num = 0;
        for (MultiItemEntity multiItemEntity : listData) {
            if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                ++num;
            }
        }
        return num;
    }

    /**
     * Copies each checked goods, in list order, into an order-confirmation item that carries
     * price, limit, stock and quantity.
     */
    public List<ConfirmOrderGoodsInfo> getCheckGoods() {
        List<ConfirmOrderGoodsInfo> confirmOrderGoodsInfoList = new ArrayList<>();
        for (MultiItemEntity multiItemEntity : listData) {
            if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                if (shoppingCartGoodsInfo.isChecked()) {
                    confirmOrderGoodsInfoList.add(new ConfirmOrderGoodsInfo(shoppingCartGoodsInfo.getShop_id(), shoppingCartGoodsInfo.getShop_name(), shoppingCartGoodsInfo.getGoods_id(), shoppingCartGoodsInfo.getName(), shoppingCartGoodsInfo.getCover_path(), shoppingCartGoodsInfo.getPresent_price(), shoppingCartGoodsInfo.getIs_limit(), shoppingCartGoodsInfo.getLimit_num(), shoppingCartGoodsInfo.getStock(), shoppingCartGoodsInfo.getNumber()));
                }
            }
        }
        return confirmOrderGoodsInfoList;
    }

    /**
     * Serialises the checked goods to a JSON array; the sku path is added only when non-empty,
     * otherwise the two-argument Goods constructor is used.
     */
    public String getRequestParamsCheckGoods() {
        List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
        for (MultiItemEntity multiItemEntity : listData) {
            if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                if (shoppingCartGoodsInfo.isChecked()) {
                    if (TextUtils.isEmpty(shoppingCartGoodsInfo.getSku_path())) {
                        goodsList.add(new ConfirmOrderActivity.Goods(shoppingCartGoodsInfo.getGoods_id(), shoppingCartGoodsInfo.getNumber()));
                    } else {
                        goodsList.add(new ConfirmOrderActivity.Goods(shoppingCartGoodsInfo.getGoods_id(), shoppingCartGoodsInfo.getNumber(), shoppingCartGoodsInfo.getSku_path()));
                    }
                }
            }
        }
        return new Gson().toJson(goodsList);
    }

    /**
     * Collects the cart ids of all checked goods. It registers them with the global request
     * interceptor under the "cart_id[]" key before the removal request is issued.
     */
    public void removeGoods() {
        List<String> goodsIdRemoveList = new ArrayList<>();
        for (MultiItemEntity multiItemEntity : listData) {
            if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                if (shoppingCartGoodsInfo.isChecked()) {
                    goodsIdRemoveList.add(shoppingCartGoodsInfo.getCart_id());
                }
            }
        }
        GalmeNexManager.getInstance().getRequestInterceptor().putParam("cart_id[]", goodsIdRemoveList);
        request(getRequest().removeShoppingCart(shoppingCartFragment.getUserInfo().getId(), goodsIdRemoveList), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // The bar is shown again here because the reload that follows closes it in its own
                // callback.
                shoppingCartFragment.showBar();
                if (TextUtils.isEmpty(shopid)) {
                    getGoodsList();
                } else {
                    getGoodsList(shopid);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // On failure nothing reloads, so the rows stay on screen unchanged.
                shoppingCartFragment.closeBar();
            }
        });
    }

    /**
     * Turns a plus or minus click into an absolute count. Example: current count 3 with add false
     * sends "2". The bar shown here is closed by either callback of the String overload.
     */
    private void requestSetGoodsNum(final ShoppingCartGoodsInfo shoppingCartGoodsInfo, final boolean add) {
        shoppingCartFragment.showBar();
        int num = shoppingCartGoodsInfo.getNumberInt();
        if (add) {
            num++;
        } else {
            num--;
        }
        final int finalNum = num;
        requestSetGoodsNum(shoppingCartGoodsInfo, String.valueOf(finalNum));
    }

    /**
     * Sends the absolute quantity for one cart id. On success it updates the row locally and then
     * reloads, and the reload replaces that row with the server's copy.
     */
    private void requestSetGoodsNum(final ShoppingCartGoodsInfo shoppingCartGoodsInfo, final String num) {
        request(getRequest().fluctuateShoppingCart(
                shoppingCartFragment.getUserInfo().getId(),
                num,
                shoppingCartGoodsInfo.getCart_id()
        ), new ResponseListener() {
            @Override
            public void onResponseSuccess(String jsonString) {
                shoppingCartFragment.closeBar();
                ctrlGoodsNum(shoppingCartGoodsInfo, num);
                if (TextUtils.isEmpty(shopid)) {
                    getGoodsList();
                } else {
                    getGoodsList(shopid);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                shoppingCartFragment.closeBar();
            }
        });
    }

    /**
     * Sets the new quantity, recomputes local totals and notifies the view. Any exception, such as
     * a parse failure in setCheckNumAndAmount, is only printed, so a bad number cannot break the
     * click flow.
     */
    private void ctrlGoodsNum(ShoppingCartGoodsInfo shoppingCartGoodsInfo, String num) {
        try {
            shoppingCartGoodsInfo.setNumber(num);
            setCheckNumAndAmount();
            if (shoppingCartView != null) {
                shoppingCartView.onCheckedStatusChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each shop in the map, tells the view whether all of its goods are checked, then
     * refreshes the select-all box. The shop id is read from the first goods, so each list in the
     * map must be non-empty.
     */
    private void judgeCheckShopStatus() {
        Iterator iterator = shoppingCartGoodsInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            List<ShoppingCartGoodsInfo> list = shoppingCartGoodsInfoMap.get(key);
            boolean isAllCheck = true;
            for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : list) {
                if (!shoppingCartGoodsInfo.isChecked()) {
                    isAllCheck = false;
                    break;
                }
            }
            if (shoppingCartView != null) {
                shoppingCartView.selectShopCheckBox(list.get(0).getShop_id(), isAllCheck);
            }
        }
        setCheckAllStatus();
    }

    private void setCheckAllStatus() {
        if (shoppingCartView != null) {
            shoppingCartView.setCheckAllStatus();
        }
    }

    /**
     * Returns early when the adapter already reports the same all-shops state, which stops a
     * programmatic setChecked from sending the selection again. A Boolean tag of false marks a
     * change made by code; a missing tag counts as a user change.
     */
    public CompoundButton.OnCheckedChangeListener getAllGoodsCheckChangedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (shoppingCartFragment.adpShoppingCart.isAllShopChecked() == isChecked) {
                        Log.i("mu", "isAllShopChecked");
                        return;
                    }
                    boolean isFromUser = true;
                    if (buttonView.getTag() != null) {
                        isFromUser = (boolean) buttonView.getTag();
                    }
                    if (isFromUser) {
                        checkAll(isChecked);
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * The tag must hold the row's goods item. The early return skips rebinds whose box already
     * matches the item. Order: set the flag, recompute totals, refresh the view and shop boxes,
     * then send the selection.
     */
    public CompoundButton.OnCheckedChangeListener getSingleGoodsCheckChangedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) buttonView.getTag();
                if (shoppingCartGoodsInfo.isChecked() == isChecked) {
                    Log.i("mu", "shoppingCartGoodsInfo.isChecked()");
                    return;
                }
                shoppingCartGoodsInfo.setChecked(isChecked);
                setCheckNumAndAmount();
                if (shoppingCartView != null) {
                    shoppingCartView.onCheckedStatusChanged();
                }
                judgeCheckShopStatus();
                submitCheck(isChecked);
            }
        };
    }

    /**
     * The tag must hold the shop header item. When its isFromUser is true the change spreads to
     * every goods row with the same shop id; when false only the header flag changes. The flag is
     * then reset to true, so a false value affects one change only, and the selection is sent
     * either way.
     */
    public CompoundButton.OnCheckedChangeListener getMultiGoodsCheckChangedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShoppingCartShopInfo shoppingCartShopInfo = (ShoppingCartShopInfo) buttonView.getTag();
                if (shoppingCartShopInfo.isChecked() == isChecked) {
                    Log.i("mu", "shoppingCartShopInfo.isChecked()");
                    return;
                }
                shoppingCartShopInfo.setChecked(isChecked);
                if (shoppingCartShopInfo.isFromUser()) {
                    for (MultiItemEntity multiItemEntity : listData) {
                        if (multiItemEntity instanceof ShoppingCartGoodsInfo) {
                            ShoppingCartGoodsInfo shoppingCartGoodsInfo = (ShoppingCartGoodsInfo) multiItemEntity;
                            if (shoppingCartGoodsInfo.getShop_id().equals(shoppingCartShopInfo.getShop_id())) {
                                shoppingCartGoodsInfo.setChecked(isChecked);
                            }
                        }
                    }
                    setCheckNumAndAmount();
                    if (shoppingCartView != null) {
                        shoppingCartView.onCheckedStatusChanged();
                    }
                }
                shoppingCartShopInfo.setFromUser(true);
                submitCheck(isChecked);
            }
        };
    }

    /**
     * Each listener is bound to one goods row and lowers its quantity by one through the server.
     */
    public View.OnClickListener getOnMinusClickListener(final ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSetGoodsNum(shoppingCartGoodsInfo, false);
            }
        };
    }

    /**
     * Same as the minus listener, but raises the quantity by one.
     */
    public View.OnClickListener getOnAddClickListener(final ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSetGoodsNum(shoppingCartGoodsInfo, true);
            }
        };
    }

}
