/*
 * Shows a list of shop image URL strings, loading each into imgShop of R.layout.adp_shop_img_info.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 店铺详情页适配器
 */

public class ShopImgInfoAdp extends BaseQuickAdapter<String, BaseViewHolder> {

    private ImageLoader imageLoader;

    public ShopImgInfoAdp(Context context, @Nullable List<String> data) {
        super(R.layout.adp_shop_img_info, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string is used directly as the image source for the loader.
        imageLoader.load((ImageView)helper.getView(R.id.imgShop), item);
    }
}
