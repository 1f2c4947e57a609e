/*
 * Callbacks a shopping-cart screen implements: check-state changes, list load results with a total
 * limit, goods numbers and an adapter-clearing flag, load errors, select-all state and per-seller
 * checkboxes.
 */
package com.galmenex.presenters.interfaceview;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galmenex.bean.GoodsInfo;

import java.util.List;

public interface ShoppingCartView extends MvpView{
    void onCheckedStatusChanged();
    void onGetGoodsListSuccess(List<MultiItemEntity> multiItemEntities, int totalNumLimit, List<GoodsInfo> goodsNum, boolean isClearAdapter);
    void onGetGoodsListError(int code, String msg);
    void setCheckAllStatus();
    void selectShopCheckBox(String sellerId, boolean isChecked);
}
