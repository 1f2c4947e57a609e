/*
 * Callbacks a shopping-cart screen implements: the loaded goods list as mixed-type entries with a
 * payable count, load failure, and check-state changes for items, shops and select-all.
 */
package com.braneza.newxfxz.shop.cart.interfaceview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface ShoppingCartViewP extends MvpView {
    void setCheckAllStatus();

    void onGetGoodsListSuccess(List<MultiItemEntity> itemEntityList, int payTotalNum);

    void onGetGoodsListError(final int errorCode, final String basicResponse);

    void onCheckedStatusChanged();

    void selectShopCheckBox(final String supplier_id, final boolean isChecked);
}
