/*
 * Binds goods cards (image, name, price) for a two-column grid, and sizes each image to half of
 * the usable screen width. The three-argument constructor turns on per-column margins, which cast
 * the card's layout params to GridLayoutManager.LayoutParams. The price area shows either a
 * discount pair or an optional market price.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmGoodsNewAdp extends CNBaseAdp<FarmGoodsInfo> {
    private ImageLoader imageLoader;
    private boolean hasMargin;
    /**
     * Computed as (screen width - dip2px(30)) / 2. A width of 1080 with dip2px(30) returning 90
     * gives 495. Only the image height is set from it.
     */
    private int imgHeight;
    /**
     * Stays 0 with the two-argument constructor. That constructor also leaves hasMargin false, so
     * this value is not read there.
     */
    private int margin;

    public FarmGoodsNewAdp(Context context, @Nullable List<FarmGoodsInfo> data) {
        super(R.layout.adp_farm_goods_new, data);
        imageLoader = new ImageLoader(context);
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30)) / 2;
    }

    public FarmGoodsNewAdp(Context context, @Nullable List<FarmGoodsInfo> data,boolean hasMargin) {
        super(R.layout.adp_farm_goods_new, data);
        this.hasMargin=hasMargin;
        margin= Util.dip2px(10);
        imageLoader = new ImageLoader(context);
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30)) / 2;
    }


    @Override
    protected void convert(BaseViewHolder helper, FarmGoodsInfo item) {
        if(hasMargin){
            // Parity is counted from the holder position minus two, so adapter position 2 counts
            // as 0 and gets left-column margins. Even values get a full outer left margin and a
            // half inner right margin, and odd values get the mirror. For example, a margin of 30
            // gives (30,30,15,0) and (15,30,30,0).
            int position=helper.getPosition()-2;
            if(position%2==0){
                ((GridLayoutManager.LayoutParams)helper.getView(R.id.lltContent).getLayoutParams()).setMargins(margin,margin,margin/2,0);
            }else{
                ((GridLayoutManager.LayoutParams)helper.getView(R.id.lltContent).getLayoutParams()).setMargins(margin/2,margin,margin,0);
            }
        }
        imageLoader.load(helper.getView(R.id.imgGoods), item.getOriginal_img());
        helper.setText(R.id.txtName, item.getGoods_name());
        // Default price text. The discount branch overwrites it with the bare discount price.
        helper.setText(R.id.txtPrice, "¥" + item.getShop_price());
        TextView txtPriceNew = helper.getView(R.id.txtPrice);
        TextView txtPriceOld = helper.getView(R.id.txtPriceOld);
        // "1".equals sends a null discount flag to the else branch instead of throwing.
        if ("1".equals(item.getIs_agriculture_discount())) {
            txtPriceNew.setText(item.getDiscount_price());
            txtPriceOld.setVisibility(View.VISIBLE);
            txtPriceOld.setText(item.getShop_price());
        } else {
            if (item.isShowOldPrice()) {
                // setGone(id, true) makes the view VISIBLE and false makes it GONE. So the market
                // price and its divider appear only when isShowOldPrice is true.
                helper.setGone(R.id.txtPriceOld, true);
                helper.setGone(R.id.viewDivider, true);
                helper.setText(R.id.txtPriceOld, "¥" + item.getMarket_price());
            } else {
                helper.setGone(R.id.txtPriceOld, false);
                helper.setGone(R.id.viewDivider, false);
            }
        }
        helper.getView(R.id.imgGoods).getLayoutParams().height = imgHeight;
        // Taps on imgAddGoods go to the adapter's item-child click listener, not the row click.
        helper.addOnClickListener(R.id.imgAddGoods);
    }
}
