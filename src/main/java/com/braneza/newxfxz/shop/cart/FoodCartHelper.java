/*
 * Sends add-one, remove-one and clear-cart requests for one shop's cart to the server. On success
 * it resets the per-food selected counts in the shared ShopDetailInfo from the returned cart list,
 * then reports the result to every registered FoodCartViewP. The listener list is static, so it is
 * shared by all helper instances: a listener registered through one helper also receives results
 * of requests made through another. Each constructor call registers its listener once, and it
 * stays registered until removeListener is called. ctrlCartFood finds the menu entry for a cart
 * row and routes it through ctrlFood, while clearCar asks for confirmation before clearing.
 */
package com.braneza.newxfxz.shop.cart;

import android.text.TextUtils;
import android.view.View;

import com.cn.draberex.util.CNValidatorUtil;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.shop.bean.FoodCartInfo;
import com.braneza.newxfxz.shop.bean.FoodCartListInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.newxfxz.shop.cart.interfaceview.FoodCartViewP;
import com.braneza.newxfxz.shop.view.FoodNumberWidget;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class FoodCartHelper {
    /**
     * Static and shared by every FoodCartHelper; every success and error callback below iterates
     * the whole list.
     */
    public static List<FoodCartViewP> foodCartViewPList;//处理多个监听

    private BaseActivity baseActivity;
    private ShopDetailInfo shopDetailInfo;

    public FoodCartHelper(BaseActivity baseActivity, ShopDetailInfo shopDetailInfo, FoodCartViewP foodCartViewP) {
        this.baseActivity = baseActivity;
        this.shopDetailInfo = shopDetailInfo;
        // Created lazily by the first constructor; removeListener tolerates the list still being
        // null.
        if (foodCartViewPList == null) {
            foodCartViewPList = new ArrayList<>();
        }
        // The contains check keeps one screen from being notified twice when it builds several
        // helpers with the same listener.
        if (!foodCartViewPList.contains(foodCartViewP)) {
            foodCartViewPList.add(foodCartViewP);
        }
    }

    /**
     * A listener left here keeps receiving callbacks from any helper's requests after its screen
     * stops using it.
     */
    public void removeListener(FoodCartViewP foodCartViewP) {
        if (foodCartViewPList != null) {
            foodCartViewPList.remove(foodCartViewP);
        }
    }

    //加减菜
    //addWidget:控制规格view
    public void ctrlFood(final FoodNumberWidget addWidget, final ShopDetailInfo.InfoBean.FoodInfo item, final boolean isAdd, final FoodCartInfo foodCartInfo) {
        // Both response callbacks close this bar, so it is dismissed on success and on network
        // error.
        baseActivity.showBarTxtLoading();

        // A cart row supplies the spec id and attribute ids already stored in the cart; without
        // one, they come from what the user currently has selected on the menu item.
        if (foodCartInfo != null) {
            // The quantity sent is a delta of +1 or -1 from getCtrlFoodNum, not the new absolute
            // count.
            baseActivity.request(baseActivity.getRequest().setCartGoods(baseActivity.getCurrentUserId(), Util.getDeviceId(baseActivity),
                    shopDetailInfo.getShoplist().getSupplier_id(), shopDetailInfo.getShoplist().getManjianJson(),
                    getCtrlFoodNum(item, isAdd), foodCartInfo.getSpecifications_id(), foodCartInfo.getAttribute_idString(),
                    item.getGoods_id(),
                    item.getGoods_name(),
                    item.getMarket_price(),
                    item.getShop_price(),
                    item.getCanhe_fee(),
                    item.getSpecJsonAll(),
                    item.getAttributeJsonAll(),
                    item.getCat_id()), new ResponseListener() {

                @Override
                public void onDataSuccess(String data, String allData) {
                    // The spec and attribute selection is cleared only after success, so the next
                    // add of this food starts with nothing chosen.
                    item.setSpecInfoSelect(null);
                    item.clearSelectAttribute();
                    baseActivity.closeBar();
                    // judgeFoodNum runs before the listeners are notified, so they see the
                    // refreshed selectCount values on the menu items.
                    final FoodCartListInfo foodCartListInfo = new Gson().fromJson(data, FoodCartListInfo.class);
                    judgeFoodNum(foodCartListInfo);
                    for (FoodCartViewP foodCartViewP : foodCartViewPList) {
                        foodCartViewP.onCtrlFoodSuccess(foodCartListInfo, addWidget, item, isAdd);
                    }
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    baseActivity.closeBar();
                    for (FoodCartViewP foodCartViewP : foodCartViewPList) {
                        foodCartViewP.onCtrlFoodError(errorCode, errorMsg);
                    }
                }
            });
        } else
            baseActivity.request(baseActivity.getRequest().setCartGoods(baseActivity.getCurrentUserId(), Util.getDeviceId(baseActivity),
                    shopDetailInfo.getShoplist().getSupplier_id(), shopDetailInfo.getShoplist().getManjianJson(),
                    getCtrlFoodNum(item, isAdd), item.getSpecInfoSelect() != null ? item.getSpecInfoSelect().getSpecification_id() : null, item.getAttributeSelect(),
                    item.getGoods_id(),
                    item.getGoods_name(),
                    item.getMarket_price(),
                    item.getShop_price(),
                    item.getCanhe_fee(),
                    item.getSpecJsonAll(),
                    item.getAttributeJsonAll(),
                    item.getCat_id()), new ResponseListener() {

                @Override
                public void onDataSuccess(String data, String allData) {
                    item.setSpecInfoSelect(null);
                    item.clearSelectAttribute();
                    baseActivity.closeBar();
                    final FoodCartListInfo foodCartListInfo = new Gson().fromJson(data, FoodCartListInfo.class);
                    judgeFoodNum(foodCartListInfo);
                    for (FoodCartViewP foodCartViewP : foodCartViewPList) {
                        foodCartViewP.onCtrlFoodSuccess(foodCartListInfo, addWidget, item, isAdd);
                    }
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    baseActivity.closeBar();
                    for (FoodCartViewP foodCartViewP : foodCartViewPList) {
                        foodCartViewP.onCtrlFoodError(errorCode, errorMsg);
                    }
                }
            });
    }

    /**
     * foodCartInfo must be non-null because its cid is read immediately. An empty cid searches
     * every category and the first goods_id match wins; otherwise only categories whose cat_id
     * equals the cid are searched. If nothing matches, no request is sent and no loading bar is
     * shown. addWidget is passed as null.
     */
    public void ctrlCartFood(final boolean isAdd, final FoodCartInfo foodCartInfo) {
        for (ShopDetailInfo.InfoBean infoBean : shopDetailInfo.getInfo()) {
            if (TextUtils.isEmpty(foodCartInfo.getCid())) {//套餐（默认套餐类别）
                for (ShopDetailInfo.InfoBean.FoodInfo foodInfo : infoBean.getGoods()) {
                    if (foodInfo.getGoods_id().equals(foodCartInfo.getId())) {
                        ctrlFood(null, foodInfo, isAdd, foodCartInfo);
                        return;
                    }
                }
            } else {//普通菜品
                if (!infoBean.getCat_id().equals(foodCartInfo.getCid())) continue;
                for (ShopDetailInfo.InfoBean.FoodInfo foodInfo : infoBean.getGoods()) {
                    if (foodInfo.getGoods_id().equals(foodCartInfo.getId())) {
                        ctrlFood(null, foodInfo, isAdd, foodCartInfo);
                        return;
                    }
                }
            }
        }
    }


    /**
     * item is not used; the result depends only on isAdd.
     */
    private int getCtrlFoodNum(ShopDetailInfo.InfoBean.FoodInfo item, boolean isAdd) {
        return isAdd ? 1 : -1;
    }

    //需要对所有商品进行判断
    private void judgeFoodNum(FoodCartListInfo foodCartListInfo) {
        // A null response or an invalid goods list zeroes every menu count, which is also how
        // clearCar resets them.
        if (foodCartListInfo == null || !CNValidatorUtil.isValidList(foodCartListInfo.getGoods_list())) {
            for (ShopDetailInfo.InfoBean infoBean : shopDetailInfo.getInfo()) {
                for (ShopDetailInfo.InfoBean.FoodInfo foodInfo : infoBean.getGoods()) {
                    foodInfo.setSelectCount(0);
                }
            }
            return;
        }

        for (ShopDetailInfo.InfoBean infoBean : shopDetailInfo.getInfo()) {
            for (ShopDetailInfo.InfoBean.FoodInfo foodInfo : infoBean.getGoods()) {
                // The count is reset before summing, so several cart rows with the same goods_id
                // but different specs add up: rows with num 2 and num 1 give selectCount 3.
                foodInfo.setSelectCount(0);
                for (FoodCartInfo foodCartInfo : foodCartListInfo.getGoods_list()) {
                    if (foodInfo.getGoods_id().equals(foodCartInfo.getId())) {//匹配goods_id
                        foodInfo.addSelectCount(foodCartInfo.getNum());
                    }
                }
            }
        }
    }

    /**
     * The request is sent only after the user confirms in the alert.
     */
    public void clearCar() {
        baseActivity.showAlert("清空购物车", null, "清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.showBarTxtLoading();
                baseActivity.closeAlertHint();
                baseActivity.request(baseActivity.getRequest().clearCartList(baseActivity.getCurrentUserId(), Util.getDeviceId(baseActivity), shopDetailInfo.getShoplist().getSupplier_id()), new ResponseListener() {

                    @Override
                    public void onDataSuccess(String data, String allData) {
                        baseActivity.closeBar();
                        // Local counts are zeroed before the response body is parsed, whatever the
                        // server returns.
                        judgeFoodNum(null);
                        FoodCartListInfo foodCartListInfo = new Gson().fromJson(data, FoodCartListInfo.class);
                        for (FoodCartViewP foodCartViewP : foodCartViewPList) {
                            foodCartViewP.onClearFoodCartSuccess(foodCartListInfo);
                        }
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        baseActivity.closeBar();
                        for (FoodCartViewP foodCartViewP : foodCartViewPList) {
                            foodCartViewP.onClearFoodCartError(errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }
}
