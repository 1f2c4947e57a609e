/*
 * Shows category shortcuts, each a square picture with a title. The squares are sized so that five
 * fit across the screen after a fixed margin.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.bean.AdInfo;
import com.galmenex.util.Util;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class DirectsHomeCateAdp extends CNBaseAdp<AdInfo> {

    private ImageLoader imageLoader;
    int imgHeight;

    public DirectsHomeCateAdp(Context context, @Nullable List<AdInfo> data) {
        super(R.layout.adp_home_item_cate, data);
        imageLoader = new ImageLoader(context);
        // Five squares share the width left after 120dp. For example, if dip2px(120f) returns 360
        // on a 1080px-wide screen, (1080 − 360) / 5 gives 144px per side.
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(120f)) / 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdInfo item) {
        // The picture's id comes from com.galmenex.R, while the layout and the title id come from
        // the imported com.braneza.xfxz.R. The row layout must carry both ids.
        imageLoader.load((ImageView) helper.getView(com.galmenex.R.id.imgCate), item.getPic_path());
        helper.setText(R.id.txtCate, item.getTitle());
        // Height and width get the same value on every bind, which keeps the picture square in a
        // recycled row too.
        helper.getView(com.galmenex.R.id.imgCate).getLayoutParams().height = imgHeight;
        helper.getView(com.galmenex.R.id.imgCate).getLayoutParams().width = imgHeight;

    }
}
