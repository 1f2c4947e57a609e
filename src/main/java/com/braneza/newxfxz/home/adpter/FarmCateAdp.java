/*
 * Shows category tiles, each with an image loaded from the item's img and its title below. Every
 * image is forced to one square size, computed once in the constructor.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.util.Util;
import com.braneza.newxfxz.home.FarmHomeInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmCateAdp extends CNBaseAdp<FarmHomeInfo.ClassificationInfo> {
    private ImageLoader imageLoader;
    int imgHeight;

    public FarmCateAdp(Context context, @Nullable List<FarmHomeInfo.ClassificationInfo> data) {
        super(R.layout.adp_farm_home_item_cate, data);
        imageLoader = new ImageLoader(context);
        // The side is a quarter of what remains of the screen width after subtracting dip2px(120).
        // With a width of 1080 and dip2px(120) returning 360, the side is (1080 - 360) / 4 = 180.
        imgHeight=(Util.getScreenWidth(context)-Util.dip2px(120))/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmHomeInfo.ClassificationInfo item) {
        imageLoader.load(helper.getView(R.id.imgCate), item.getImg());
        helper.setText(R.id.txtCate, item.getTitle());
        // Written into the view's existing layout params on every bind, so reused views keep the
        // square size.
        helper.getView(R.id.imgCate).getLayoutParams().height=imgHeight;
        helper.getView(R.id.imgCate).getLayoutParams().width=imgHeight;
    }
}
