/*
 * Shows each city of a pavilion as a single image cell and binds no text. The image goes into the
 * img view whose id comes from com.cn.draberex.R, so the adp_life_pavilion layout's image view
 * carries that library's id.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.LifePavilionInfo1;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class LifePavilionAdp extends CNBaseAdp<LifePavilionInfo1.CityListBean> {

    private ImageLoader imageLoader;

    public LifePavilionAdp(Context context, @Nullable List<LifePavilionInfo1.CityListBean> data) {
        super(context, R.layout.adp_life_pavilion, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifePavilionInfo1.CityListBean item) {
        imageLoader.load((ImageView) helper.getView(com.cn.draberex.R.id.img), item.getImage());
    }
}
