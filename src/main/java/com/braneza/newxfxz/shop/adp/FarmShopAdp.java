/*
 * Binds farm shop summaries into R.layout.adp_farm_shop rows: a logo loaded through the adapter's
 * ImageLoader plus supplier name, monthly sales, minimum order, delivery fee and distance text.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.shop.bean.FarmShopInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 农场店铺适配器
 */

public class FarmShopAdp extends CNBaseAdp<FarmShopInfo> {

    private ImageLoader imageLoader;
    public FarmShopAdp(Context context, @Nullable List<FarmShopInfo> data) {
        super(R.layout.adp_farm_shop, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmShopInfo item) {
        imageLoader.load((ImageView)helper.getView(R.id.imgShop), item.getLogo());//加载店铺的logo
        helper.setText(R.id.txtShopName, item.getSupplier_name());//供应商的名称
        // The "月售" and "起送¥" prefixes are added here, so the bean supplies bare numbers for these
        // two fields.
        helper.setText(R.id.txtSalesNum, "月售" + item.getSales());//该供应商的销量
        helper.setText(R.id.txtQiSong, "起送¥" + item.getManqi());//设置起始的价钱
        // The delivery fee and the distance are shown exactly as the bean gives them, with no
        // prefix or unit added.
        helper.setText(R.id.txtDeliverCost, item.getShipping_fee());
        helper.setText(R.id.txtDistance, item.getDistance());
    }
}
