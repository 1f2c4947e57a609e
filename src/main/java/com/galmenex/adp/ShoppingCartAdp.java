/*
 * Binds a shopping cart list made of three row kinds: a shop header with a checkbox and discount
 * labels, a goods row with price, stock state and quantity control, and a shop footer with
 * discount text and subtotal. Checkbox and quantity events go to listeners taken from the shared
 * ShoppingCartHelper. Header checkboxes are indexed by shop id, so callers can later set or query
 * them through selectShopCheckBox and isAllShopChecked. setEditMode hides quantity controls across
 * the whole list.
 */
package com.galmenex.adp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galmenex.R;
import com.galmenex.bean.ShoppingCartGoodsInfo;
import com.galmenex.bean.ShoppingCartShopBottomInfo;
import com.galmenex.bean.ShoppingCartShopInfo;
import com.galmenex.presenters.ShoppingCartHelper;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.galmenex.view.NumberWidget;
import com.donkingliang.labels.LabelsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdp extends BaseHeaderAdp<MultiItemEntity> {

    private Context context;
    private List<MultiItemEntity> list;
    private ShoppingCartHelper helperShoppingCart;
    /**
     * Each shop id maps to the header checkbox currently bound for it. Rebinding keeps at most one
     * entry per checkbox view, so only shops whose headers have been bound appear here.
     */
    private Map<String, CheckBox> checkBoxShopMap;//存储各个店铺的chkbox为后面查询使用
    private boolean isEditMode;
    private ImageLoader imageLoader;
    /**
     * When empty, the header shows the shop name label and the go-to-shop button; any other value
     * hides both.
     */
    private String shopid = "";

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ShoppingCartAdp(Context context, ShoppingCartHelper helperShoppingCart, List<MultiItemEntity> list, boolean isEditMode, String shopid) {
        super(list);
        this.list = list;
        this.context = context;
        this.isEditMode = isEditMode;
        this.helperShoppingCart = helperShoppingCart;
        checkBoxShopMap = new HashMap<>();
        imageLoader = new ImageLoader(context);
        this.shopid = shopid;
    }

    /**
     * Type 1 is the shop header, 2 a goods row and 3 the shop footer. convert switches on the same
     * numbers, so the two must stay in step.
     */
    @Override
    protected void addItemTypes() {
        addItemType(1, R.layout.item_shopping_cart_header_galmenex);
        addItemType(2, R.layout.item_shopping_cart_content_galmenex);
        addItemType(3, R.layout.item_shopping_cart_bottom_galmenex);
    }

    /**
     * All rows are refreshed only when the mode actually changes.
     */
    public void setEditMode(boolean editMode) {
        if (isEditMode != editMode) {
            isEditMode = editMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets a shop's header checkbox from code. Nothing happens if that shop has no bound header or
     * the box already matches.
     */
    public void selectShopCheckBox(String shopId, boolean isCheck) {
        CheckBox checkBox = checkBoxShopMap.get(shopId);
        if (checkBox != null && checkBox.isChecked() != isCheck) {
            ((ShoppingCartShopInfo) checkBox.getTag()).setFromUser(false);
            checkBox.setChecked(isCheck);
        }
    }

    /**
     * Returns true only if every mapped header checkbox is checked. With no mapped headers the
     * loop finds nothing unchecked, and the result is true.
     */
    public boolean isAllShopChecked() {
        boolean result = false;
        if (checkBoxShopMap != null) {
            result = true;
            for (String shopId : checkBoxShopMap.keySet()) {
                CheckBox checkBox = checkBoxShopMap.get(shopId);
                if (checkBox != null && !checkBox.isChecked()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1: {
                // The header at adapter position 2 gets no top padding; every other header gets
                // 20dp.
                if (helper.getAdapterPosition() == 2) {
                    helper.getView(R.id.lltBg).setPadding(0, 0, 0, 0);
                } else {
                    helper.getView(R.id.lltBg).setPadding(0, Util.dip2px(20), 0, 0);
                }
                ShoppingCartShopInfo shoppingCartShopInfo = (ShoppingCartShopInfo) item;

                RelativeLayout active = helper.getView(R.id.active);
                // The discount label strip is shown only for a non-null, non-empty manjian
                // description list.
                if (shoppingCartShopInfo.getManjian_desc() != null && shoppingCartShopInfo.getManjian_desc().size() > 0) {
                    active.setVisibility(View.VISIBLE);
                    LabelsView labelsView2 = (LabelsView) helper.getView(R.id.labelsView2);
                    labelsView2.setLabels(shoppingCartShopInfo.getManjian_desc());
                } else {
                    active.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(shopid)) {
                    helper.setVisible(R.id.labelsName, true).
                            setVisible(R.id.gotoShop, true);
                } else {
                    helper.setGone(R.id.labelsName, false).
                            setGone(R.id.gotoShop, false);
                }

                CheckBox chkBoxShop = (CheckBox) helper.getView(R.id.chkBoxSelect);
                // A recycled header view may still be mapped to the shop it showed before.
                // Removing it from the values first stops that old shop from pointing at a
                // checkbox that now shows a different shop.
                checkBoxShopMap.values().remove(chkBoxShop);
                checkBoxShopMap.put(shoppingCartShopInfo.getShop_id(), chkBoxShop);
                // The shop info is the checkbox tag, so the listener and selectShopCheckBox can
                // reach the shop bound to that box. Clicks on txtHeader and gotoShop go to the
                // adapter's child-click callback.
                helper.setText(R.id.txtHeader, shoppingCartShopInfo.getShop_name()).
                        setTag(R.id.chkBoxSelect, shoppingCartShopInfo).
                        setChecked(R.id.chkBoxSelect, shoppingCartShopInfo.isChecked()).
                        setOnCheckedChangeListener(R.id.chkBoxSelect, helperShoppingCart.getMultiGoodsCheckChangedListener()).
                        addOnClickListener(R.id.txtHeader)
                        .addOnClickListener(R.id.gotoShop);
                break;
            }

            case 2: {
                final ShoppingCartGoodsInfo goods = (ShoppingCartGoodsInfo) item;
                helper.setText(R.id.txtName, goods.getName()).
                        setText(R.id.txtSKU, goods.getSku_describe()).
                        setText(R.id.txtPrice, context.getString(R.string.txt_money_symbol_str, goods.getShowPrice())).
                        setTag(R.id.chkBoxSelect, goods).
                        setChecked(R.id.chkBoxSelect, goods.isChecked()).
                        addOnClickListener(R.id.lltBg).
                        addOnClickListener((R.id.txtSKU)).
                        setOnCheckedChangeListener(R.id.chkBoxSelect, helperShoppingCart.getSingleGoodsCheckChangedListener()).
                        setBackgroundRes(R.id.lltBg, goods.isBottom() ? R.drawable.bg_round_bottom_white : android.R.color.white);

                // Colors are reset on every bind because a recycled row may still be gray from an
                // earlier out-of-stock goods.
                helper.setTextColor(R.id.txtName, context.getResources().getColor(R.color.txtColorDark));
                helper.setTextColor(R.id.txtPrice,context.getResources().getColor(R.color.txtColorRed));

                NumberWidget numberWidget = (NumberWidget) helper.getView(R.id.numberWidget);
                // Edit mode hides the quantity control and the no-stock label. An in-stock goods
                // shows the control with its stock, limit and helper callbacks. Otherwise the row
                // is grayed and the no-stock label is shown.
                if (isEditMode) {
                    numberWidget.setVisibility(View.GONE);
                    helper.setGone(R.id.txtStockNone, false);
                } else if (goods.isHasStock()) {
                    helper.setGone(R.id.txtStockNone, false);
                    numberWidget.setVisibility(View.VISIBLE);
                    numberWidget.setStockNumber(goods.getStock())
                            .setIsLimit(goods.getIs_limit())
                            .setLimitNumber(goods.getLimit_num())
                            .setOnAddClickListener(helperShoppingCart.getOnAddClickListener(goods))
                            .setOnMinusClickListener(helperShoppingCart.getOnMinusClickListener(goods))
                            .setNumber(goods.getNumber());
                } else {
                    helper.setTextColor(R.id.txtName, context.getResources().getColor(R.color.txtColorLightGray));
                    helper.setTextColor(R.id.txtPrice,context.getResources().getColor(R.color.txtColorLightGray));
                    helper.setGone(R.id.txtStockNone, true);
                    numberWidget.setVisibility(View.GONE);
                }
                imageLoader.load((ImageView) helper.getView(R.id.imgGoods), goods.getCover_path());
                break;
            }
            case 3:
                ShoppingCartShopBottomInfo shoppingCartShopBottomInfo = (ShoppingCartShopBottomInfo) item;
                // Without discount info the description is set to empty so a recycled footer drops
                // old text. The subtotal is shown the same way in both branches.
                if (TextUtils.isEmpty(shoppingCartShopBottomInfo.getManjian_info())) {
                    helper.setText(R.id.desc, "").setText(R.id.money, "￥" + shoppingCartShopBottomInfo.getShop_total());
                } else {
                    helper.setText(R.id.desc, shoppingCartShopBottomInfo.getManjian_info()).setText(R.id.money, "￥" + shoppingCartShopBottomInfo.getShop_total());
                }
                break;
        }
    }

    /**
     * Empties the list given to the constructor, if there is one, then refreshes the view.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }


}
