/*
 * Binds farm category items into R.layout.adp_farm_classification rows, where each row shows only
 * the category's image, loaded from getCat_pic_two() through one ImageLoader created per adapter.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.home.bean.FarmClassificationInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 农场分类的适配器
 */

public class FarmClassificationAdp extends CNBaseAdp<FarmClassificationInfo> {

    private ImageLoader imageLoader;

    public FarmClassificationAdp(Context context, @Nullable List<FarmClassificationInfo> data) {
        super(R.layout.adp_farm_classification, data);
        // Created once here and reused for every row, so convert never builds a loader per bind.
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmClassificationInfo item) {
        // No text is set, so a row's whole content is this image.
        imageLoader.load((ImageView)helper.getView(R.id.img), item.getCat_pic_two());
    }
}
