/*
 * Binds a shop's goods into grid cells whose image height is half the usable screen width, and
 * picks the prices by the discount flag. Discounted goods show the discount price and the shop
 * price, both without a prefix. Other goods show the shop price and the market price with "¥", and
 * each is hidden when CNValidatorUtil.isValidString rejects its value.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

public class GoodsGridAdp extends CNBaseAdp<FarmShopDetailInfo.GoodsInfo> {
    private ImageLoader imageLoader;
    private int imgHeight;

    public GoodsGridAdp(Context context, @Nullable List<FarmShopDetailInfo.GoodsInfo> data) {
        super(R.layout.adp_goods_grid, data);
        imageLoader=new ImageLoader(context);
        // A width of 1080 with dip2px(30) returning 90 gives (1080 - 90) / 2 = 495.
        imgHeight=(Util.getScreenWidth(context)-Util.dip2px(30))/2;
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmShopDetailInfo.GoodsInfo item) {
        imageLoader.load(helper.getView(R.id.imgGoods),item.getOriginal_img());
        helper.setText(R.id.txtName,item.getGoods_name());
        TextView txtPriceNew = helper.getView(R.id.txtPrice);
        TextView txtPriceOld = helper.getView(R.id.txtPriceOld);
        if ("1".equals(item.getIs_agriculture_discount())) {
            // Made visible explicitly because a reused holder may have had it hidden by the else
            // branch.
            txtPriceNew.setVisibility(View.VISIBLE);
            txtPriceNew.setText(item.getDiscount_price());
            txtPriceOld.setVisibility(View.VISIBLE);
            txtPriceOld.setText(item.getShop_price());
        } else {
            if (CNValidatorUtil.isValidString(item.getShop_price())) {
                // setGone(id, true) shows the view, and false removes it from the layout.
                helper.setGone(R.id.txtPrice, true);
                helper.setText(R.id.txtPrice, "¥" + item.getShop_price());
            } else {
                helper.setGone(R.id.txtPrice, false);
            }
            if (CNValidatorUtil.isValidString(item.getMarket_price())) {
                helper.setGone(R.id.txtPriceOld, true);
                helper.setText(R.id.txtPriceOld, "¥" + item.getMarket_price());
            } else {
                helper.setGone(R.id.txtPriceOld, false);
            }
        }
        // Only the height is forced, so the width comes from the item layout.
        helper.getView(R.id.imgGoods).getLayoutParams().height=imgHeight;
    }
}
