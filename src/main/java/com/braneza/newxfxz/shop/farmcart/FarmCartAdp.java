/*
 * Binds a flat list of farm-cart entries to three row layouts keyed by item type: shop headers,
 * goods rows and totals rows. A header's checkbox shows as selected only when every goods row of
 * that supplier in the list is checked, which is worked out by scanning the whole data list on
 * each header bind. Quantity taps and header-name taps go to the owning FarmCartFragment.
 * Checkbox, background and spec taps are registered as child clicks for the adapter's listener.
 * Edit mode hides the quantity widget and re-binds every row.
 */
package com.braneza.newxfxz.shop.farmcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.base.cn.BaseHeaderAdp;
import com.braneza.newxfxz.home.farm.FarmCartFragment;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.bean.FarmCartInfo;
import com.braneza.newxfxz.shop.view.NumberWidget;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmCartAdp extends BaseHeaderAdp<MultiItemEntity> {
    private Context context;
    private ImageLoader imageLoader;
    private FarmCartFragment farmCartFragment;
    /**
     * Read in convert, so a change only shows after the rows are bound again.
     */
    private boolean isEditMode = false;//编辑模式

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * notifyDataSetChanged re-binds visible rows so their quantity widgets are hidden or shown
     * immediately.
     */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * This constructor leaves farmCartFragment null. Quantity buttons and header taps then do
     * nothing.
     */
    public FarmCartAdp(Context context, List<MultiItemEntity> datas) {
        super(datas);

        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Context and image loader are taken from the fragment, which is also kept for forwarding
     * taps.
     */
    public FarmCartAdp(FarmCartFragment farmCartFragment, List<MultiItemEntity> datas) {
        super(datas);

        this.farmCartFragment = farmCartFragment;
        this.context = farmCartFragment.getContext();
        imageLoader = new ImageLoader(farmCartFragment.getContext());
    }

    // 1: 店铺头部, 2: 商品, 3: 合计
    @Override
    protected void addItemTypes() {
        // These numbers must match what each entry returns as its item type, because convert casts
        // by type.
        addItemType(1, R.layout.item_farm_cart_header);
        addItemType(2, R.layout.item_farm_cart_content);
        addItemType(3, R.layout.item_farm_cart_bottom);
    }



    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:

                TextView txtHeader = holder.getView(R.id.txtHeader);
                // Type 1 rows are cast to FarmCartItem; an entry with the wrong class throws
                // ClassCastException here.
                final FarmCartInfo.FarmCartItem farmCartItem = (FarmCartInfo.FarmCartItem) item;
                txtHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (farmCartFragment != null) {
                            farmCartFragment.startActivity(farmCartItem.getSupplier_id(), FarmShopDetailNewActivity.class);
                        }
                    }
                });
                // The ideographic space separates the delivery type from the formatted shipping
                // fee.
                holder.setText(R.id.txtHeader, farmCartItem.getSupplier_name())
                        .addOnClickListener(R.id.chkBoxSelect)
                        .setImageResource(R.id.chkBoxSelect, isCheckShop(farmCartItem) ? R.drawable.order_coupon_selected : R.drawable.order_coupon_notselected)
                        .setText(R.id.txtDelivery, farmCartItem.getPs_type() + "\u3000" + context.getString(R.string.txt_money_symbol_str, farmCartItem.getShipping_fee()));
                break;
            case 2:

                final FarmCartInfo.FarmCartGoodsInfo goods = (FarmCartInfo.FarmCartGoodsInfo) item;
                imageLoader.load((ImageView) holder.getView(R.id.imgGoods), goods.getOriginal_img());

                TextView txtDiscountDesc = holder.getView(R.id.txtDiscountDesc);
                TextView txtFirstBy = holder.getView(R.id.txtFirstBy);

                // The discount lines appear only when the flag is "1". Each line is then hidden if
                // its text is empty, so the description set visible here can still end up gone.
                if ("1".equals(goods.getIs_agriculture_discount())){//1是农旧指定商品   0是不是
                    txtDiscountDesc.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(goods.getChecked_agriculture_discount()))
                        txtFirstBy.setVisibility(View.GONE);
                    else {
                        txtFirstBy.setVisibility(View.VISIBLE);
                        txtFirstBy.setText("首件特价:" + goods.getChecked_agriculture_discount());
                    }
                    if (TextUtils.isEmpty(goods.getAgriculture_discount_message()))
                        txtDiscountDesc.setVisibility(View.GONE);
                    else {
                        txtDiscountDesc.setVisibility(View.VISIBLE);
                        txtDiscountDesc.setText(goods.getAgriculture_discount_message());
                    }
                } else {
                    txtFirstBy.setVisibility(View.GONE);
                    txtDiscountDesc.setVisibility(View.GONE);
                }

                // The spec line appears when the goods has a spec or attributes. The activity
                // strip shows only on rows flagged isBottom that have non-empty activity text, and
                // those rows also get the rounded-bottom background instead of plain white.
                holder.setText(R.id.txtName, goods.getName())
                        .setText(R.id.txtPrice, context.getString(R.string.txt_money_symbol_str, goods.getTotal()))
                        .setText(R.id.txtPackFee, "包装费 " + context.getString(R.string.txt_money_symbol_str, goods.getPacking_fee()))
                        .setText(R.id.txtSpec, goods.getSku_title())
                        .setText(R.id.txtSubsidized, goods.getSubsidized_name_message())
                        .setVisible(R.id.txtSpec, goods.isShowSpec() || goods.isShowAttribute())
                        .setVisible(R.id.txtSubsidized, goods.isShowSubsidizedGoods())
                        .setImageResource(R.id.chkBoxSelect, goods.isChecked() ? R.drawable.order_coupon_selected : R.drawable.order_coupon_notselected)
                        .addOnClickListener(R.id.lltBg)
                        .addOnClickListener(R.id.txtSpec)
                        .addOnClickListener(R.id.chkBoxSelect)
                        .setText(R.id.txtShopActivityDesc, goods.getActivityShow())
                        .setVisible(R.id.lltShopActivity, goods.isBottom() && CNValidatorUtil.isValidString(goods.getActivityShow()))
                        .setBackgroundRes(R.id.lltBg, goods.isBottom() ? R.drawable.bg_round_bottom_white : android.R.color.white);

                //需要设置属性和数量
                NumberWidget numberWidget = holder.getView(R.id.numberWidget);
                // In edit mode the widget is hidden and no listeners or number are set on it.
                if (isEditMode) {
                    numberWidget.setVisibility(View.GONE);
                } else {
                    numberWidget.setVisibility(View.VISIBLE);
                    // A stock limit of Integer.MAX_VALUE stops the widget from capping the count
                    // itself.
                    numberWidget.setStockNumberInt(Integer.MAX_VALUE);
                    // Listeners are replaced on every bind so a recycled holder acts on its
                    // current goods and not the one it last showed.
                    numberWidget.setOnAddClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (farmCartFragment != null) {
                                farmCartFragment.ctrlGoods(goods, true);
                            }
                        }
                    });
                    numberWidget.setOnMinusClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (farmCartFragment != null) {
                                farmCartFragment.ctrlGoods(goods, false);
                            }
                        }
                    });
                    // Shows the server-side quantity; the fragment's ctrlGoods handles the change
                    // rather than the widget.
                    numberWidget.setNumber(goods.getNum());
                }
                break;
            case 3:

                final FarmCartInfo.Total total = (FarmCartInfo.Total) item;
                TextView num = holder.getView(R.id.num);
                TextView text = holder.getView(R.id.text);
                TextView txtTotal = holder.getView(R.id.total);
                TextView desc = holder.getView(R.id.desc);
                // Totals rows show the item count, the selected total with a yuan sign and the
                // discount message.
                num.setText("共" + total.getNum() + "件");
                txtTotal.setText("￥" + total.getSelected_total());
                desc.setText(total.getManqi_message());
                break;
        }
    }

    /**
     * Returns true when the supplier has no goods rows at all. If supplier A has two goods and one
     * is unchecked, the header shows as not selected.
     */
    private boolean isCheckShop(FarmCartInfo.FarmCartItem farmCartItem) {
        for (MultiItemEntity multiItemEntity : getData()) {
            if (!(multiItemEntity instanceof FarmCartInfo.FarmCartGoodsInfo))
                continue;
            FarmCartInfo.FarmCartGoodsInfo goodsInfo = (FarmCartInfo.FarmCartGoodsInfo) multiItemEntity;
            // Every goods row must carry its parent FarmCartItem, because getFarmCartItem is
            // dereferenced without a null check.
            if (goodsInfo.getFarmCartItem().getSupplier_id().equals(farmCartItem.getSupplier_id()) && !goodsInfo.isChecked())
                return false;
        }
        return true;
    }
}
