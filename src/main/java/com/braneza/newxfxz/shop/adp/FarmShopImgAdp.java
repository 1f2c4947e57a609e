/*
 * Shows a list of image URL strings, loading each into the imgShop view of
 * R.layout.adp_farm_shop_img.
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
 * 农场店铺图片列表适配器
 */

public class FarmShopImgAdp extends BaseQuickAdapter<String, BaseViewHolder> {

    private ImageLoader imageLoader;
    public FarmShopImgAdp(Context context, @Nullable List<String> data) {
        super(R.layout.adp_farm_shop_img, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The row's item is the image address itself, passed straight to the loader.
        imageLoader.load((ImageView)helper.getView(R.id.imgShop), item);
    }
}
