/*
 * Callback contract through which FoodCartHelper reports its requests. Each method covers the
 * success or failure of either a one-step quantity change or a cart clear.
 */
package com.braneza.newxfxz.shop.cart.interfaceview;

import com.braneza.newxfxz.shop.bean.FoodCartListInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.newxfxz.shop.view.FoodNumberWidget;

public interface FoodCartViewP {
    /**
     * 加减菜
     *
     * @param foodCartListInfo
     * @param addWidget        控制规格view
     * @param item
     * @param isAdd
     */
    void onCtrlFoodSuccess(FoodCartListInfo foodCartListInfo, FoodNumberWidget addWidget, ShopDetailInfo.InfoBean.FoodInfo item, boolean isAdd);

    void onCtrlFoodError(int errorCode, String errorMsg);

    void onClearFoodCartSuccess(FoodCartListInfo foodCartListInfo);

    void onClearFoodCartError(int errorCode, String errorMsg);
}
