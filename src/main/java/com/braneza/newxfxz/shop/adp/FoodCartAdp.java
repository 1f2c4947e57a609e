/*
 * Binds food cart entries into rows with name, count, total price and an optional attribute line,
 * and exposes minus and add taps as child clicks.
 */
package com.braneza.newxfxz.shop.adp;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.shop.bean.FoodCartInfo;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;

import java.util.List;

/**
 * 餐饮购物车购物列表适配器
 */

public class FoodCartAdp extends CNBaseAdp<FoodCartInfo> {

    public FoodCartAdp(@Nullable List<FoodCartInfo> data) {
        super(R.layout.adp_food_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodCartInfo item) {
        // The price is formatted through the txt_money_symbol_str resource from the app instance,
        // not concatenated here.
        helper.setText(R.id.txtName, item.getName())
                .setText(R.id.txtCount, item.getNumStr())
                .setText(R.id.txtPrice, XZApp.getInstance().getString(R.string.txt_money_symbol_str, item.getTotal()))
                .setText(R.id.txtAttribute, item.getSku_title())
                .setGone(R.id.txtAttribute, !TextUtils.isEmpty(item.getSku_title()));

        // Count changes are left to the adapter's child-click listener, which tells minus from add
        // by view id.
        helper.addOnClickListener(R.id.imgMinus)
                .addOnClickListener(R.id.imgAdd);
    }
}
