/*
 * Holds the views and helpers for the shop's bottom-sheet cart: the sheet behavior, cart content
 * view, cart helper, adapter, fee label, list and image loader.
 */
package com.braneza.newxfxz.shop.view;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cn.draberex.view.AlertWidget;
import com.braneza.newxfxz.shop.adp.FoodCartAdp;
import com.braneza.newxfxz.shop.cart.FoodCartHelper;
import com.galmenex.view.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class CartViewController {

    public BottomSheetBehavior behavior; //购物车
    private ShopCarView shopCarView; //购物车内容
    private FoodCartHelper foodCartHelper; //购物车辅助类
    /**
     * Keyed by spec queue string, so a HashMap keeps at most one raised AlertWidget for each key.
     */
    private Map<String, AlertWidget> alertWidgetSpecMap = new HashMap<>(); //用来记录多规格商品 抬起的alertwidget, key = specqueue, value= alertWidget
    private ImageLoader imageLoader;

    private FoodCartAdp foodCartAdp;
    private TextView txtCanHeFee;
    private RecyclerView carRecView;

}
