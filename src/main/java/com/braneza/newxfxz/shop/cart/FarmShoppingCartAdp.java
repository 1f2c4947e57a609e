/*
 * Renders cart rows of two kinds from one flat list: shop headers (type 1) and goods (type 2).
 * Every checkbox and quantity event is delegated to listeners from the cart helper. Each bound
 * header checkbox is kept in a map keyed by shop id, so the fragment can tick a shop from code and
 * ask whether every bound shop is ticked. Edit mode hides the quantity controls and is switched
 * through setEditMode, which rebinds all rows.
 */
package com.braneza.newxfxz.shop.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braneza.newxfxz.base.cn.BaseHeaderAdp;
import com.braneza.newxfxz.shop.bean.FarmShoppingCartShopViewInfo;
import com.braneza.newxfxz.shop.bean.ShoppingCartGoodsViewInfo;
import com.braneza.newxfxz.shop.view.NumberWidget;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmShoppingCartAdp extends BaseHeaderAdp<MultiItemEntity> {
    /**
     * The same list instance goes to the base class and is kept here, so clearing it in clearData
     * empties the rows the adapter shows.
     */
    public FarmShoppingCartAdp(Context context,FarmShoppingCartHelper helperShoppingCart,  List<MultiItemEntity> list, boolean isEditMode) {
        super(list);
        this.list = list;
        this.context = context;
        this.isEditMode = isEditMode;
        this.helperShoppingCart = helperShoppingCart;
        checkBoxShopMap = new HashMap<>();
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void addItemTypes() {
        addItemType(1, R.layout.item_shopping_cart_header);
        addItemType(2, R.layout.item_shopping_cart_content);
    }

    public void setEditMode(boolean editMode){
        if(isEditMode!=editMode){
            isEditMode = editMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens if this shop's header has not been bound or already shows the wanted state.
     * Otherwise the bound shop info is flagged as not from the user before setChecked fires the
     * helper's checked-change listener.
     */
    public void selectShopCheckBox(String shopId, boolean isCheck){
        CheckBox checkBox = checkBoxShopMap.get(shopId);
        if(checkBox!=null){
            if(checkBox.isChecked()!=isCheck){
                FarmShoppingCartShopViewInfo farmShoppingCartShopViewInfo = (FarmShoppingCartShopViewInfo) checkBox.getTag();
                farmShoppingCartShopViewInfo.setFromUser(false);
                checkBox.setChecked(isCheck);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Only the header bound at adapter position 2 gets no top padding; every other
                // header is pushed down by 20dp converted to pixels.
                if (helper.getAdapterPosition() == 2) {
                    helper.getView(R.id.lltBg).setPadding(0, 0, 0, 0);
                } else {
                    helper.getView(R.id.lltBg).setPadding(0, Util.dip2px(20), 0, 0);

                }

                FarmShoppingCartShopViewInfo farmShoppingCartShopViewInfo = (FarmShoppingCartShopViewInfo) item;
                CheckBox chkBoxShop = (CheckBox) helper.getView(R.id.chkBoxSelect);
                // Rows are recycled, so this checkbox may still be mapped to the shop it showed
                // before; removing that entry keeps each checkbox under a single shop id.
                checkBoxShopMap.values().remove(chkBoxShop);
                checkBoxShopMap.put(farmShoppingCartShopViewInfo.getShop_id(), chkBoxShop);

                // The shop info is stored as the checkbox tag so that selectShopCheckBox can read
                // it back from the view.
                helper.setText(R.id.txtHeader, farmShoppingCartShopViewInfo.getShop_name())
                        .setTag(R.id.chkBoxSelect, farmShoppingCartShopViewInfo)
                        .setChecked(R.id.chkBoxSelect, farmShoppingCartShopViewInfo.isChecked())
                        .setOnCheckedChangeListener(R.id.chkBoxSelect, helperShoppingCart.getMultiGoodsCheckChangedListener())
                        .addOnClickListener(R.id.txtHeader);
                // The activity strip and its icon are shown only when the shop has a non-empty
                // description.
                if (!TextUtils.isEmpty(farmShoppingCartShopViewInfo.getActivityDesc())) {
                    helper.setGone(R.id.lltActivity, true)
                            .setText(R.id.txtActivity, farmShoppingCartShopViewInfo.getActivityDesc());
                    helper.setImageResource(R.id.imgActivity,farmShoppingCartShopViewInfo.getActivityImgRes());
                } else {
                    helper.setGone(R.id.lltActivity, false);
                }

                break;
            case 2:
                final ShoppingCartGoodsViewInfo goods = (ShoppingCartGoodsViewInfo) item;
                // The last goods item of a shop gets the rounded-bottom background and the others
                // plain white; the price is formatted through the money-symbol string.
                helper.setText(R.id.txtName, goods.getName()).
                        setText(R.id.txtPrice, context.getString(R.string.txt_money_symbol_str, goods.getPrice()))
                        .setTag(R.id.chkBoxSelect, goods)
                        .setChecked(R.id.chkBoxSelect, goods.isChecked())
                        .addOnClickListener(R.id.lltBg)
                        .setOnCheckedChangeListener(R.id.chkBoxSelect, helperShoppingCart.getSingleGoodsCheckChangedListener())
                        .setBackgroundRes(R.id.lltBg, goods.isBottom() ? R.drawable.bg_round_bottom_white : android.R.color.white);

                // Colors are reset on every bind because a recycled row may still carry the gray
                // applied to an out-of-stock item.
                helper.setTextColor(R.id.txtName, context.getResources().getColor(R.color.txtColorDark));
                helper.setTextColor(R.id.txtPrice, context.getResources().getColor(R.color.txtColorRed));
                NumberWidget numberWidget = helper.getView(R.id.numberWidget);
                // In edit mode neither the quantity widget nor the out-of-stock label is shown,
                // whatever the stock.
                if(isEditMode){
                    numberWidget.setVisibility(View.GONE);
                    helper.setGone(R.id.txtStockNone,false);
                }else{
                    if (goods.isHasStock()) {
                        helper.setGone(R.id.txtStockNone,false);
                        numberWidget.setVisibility(View.VISIBLE);
                        // The widget receives the stock, this item's add and minus listeners from
                        // the helper, and the current count.
                        numberWidget.setStockNumber(goods.getStock())
                                .setOnAddClickListener(helperShoppingCart.getOnAddClickListener(goods))
                                .setOnMinusClickListener(helperShoppingCart.getOnMinusClickListener(goods))
                                .setNumber(goods.getNumberStr());
                    } else {
                        helper.setTextColor(R.id.txtName, context.getResources().getColor(R.color.txtColorLightGray));
                        helper.setTextColor(R.id.txtPrice, context.getResources().getColor(R.color.txtColorLightGray));
                        helper.setGone(R.id.txtStockNone,true);
                        numberWidget.setVisibility(View.GONE);
                    }
                }

                imageLoader.load((ImageView) helper.getView(R.id.imgGoods),goods.getCover_path());
        }
    }

    /**
     * Returns false only if some mapped checkbox is unchecked. Null entries are skipped, and an
     * empty map gives true.
     */
    public boolean isAllShopChecked(){
        if(checkBoxShopMap!=null){
            for (String shopId : checkBoxShopMap.keySet()) {
                CheckBox checkBox = checkBoxShopMap.get(shopId);
                if(checkBox!=null){
                    if(!checkBox.isChecked()){
                        return false;
                    }
                }

            }
            return true;
        }

        return  false;
    }

    /**
     * Empties the rows and forgets every header checkbox before redrawing.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
        }
        checkBoxShopMap.clear();
        notifyDataSetChanged();
    }

    private List<MultiItemEntity> list;

    private Context context;

    private boolean isEditMode;

    private FarmShoppingCartHelper helperShoppingCart;

    /**
     * Maps a shop id to the header checkbox last bound for it; filled only in convert and emptied
     * by clearData.
     */
    private Map<String,CheckBox> checkBoxShopMap;
    private ImageLoader imageLoader;
}
