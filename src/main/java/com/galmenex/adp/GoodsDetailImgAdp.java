/*
 * Shows a goods detail's pictures, one per row. Each address is logged and then loaded stretched
 * with FIT_XY.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;

import java.util.List;

public class GoodsDetailImgAdp extends CNBaseAdp<String> {

    private ImageLoader imageLoader;

    public GoodsDetailImgAdp(Context context, @Nullable List<String> data) {
        super(R.layout.adp_goods_detail_img_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Logs on every bind, including rebinds of recycled rows, so the same address can appear
        // many times.
        Util.log("item:"+item);
        // FIT_XY stretches the picture to the view's bounds whatever its aspect ratio. An empty
        // Transformation array is passed.
        imageLoader.load((ImageView) helper.getView(R.id.imgDetail),item, ImageView.ScaleType.FIT_XY, 0, new Transformation[0]);

    }
}
