/*
 * Fills a two-column goods grid with each item's cover, name, formatted price and an optional
 * location line. It also sets each cover's height so the two covers share the screen width.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;

import java.util.List;

public class GoodsGridAdp extends CNBaseAdp<GoodsInfo> {

    private ImageLoader imageLoader;
    private int imgHeight;

    public GoodsGridAdp(Context context, @Nullable List<GoodsInfo> data) {
        super(R.layout.adp_goods_grid_galmenex, data);
        imageLoader = new ImageLoader(context);
        // For example, if dip2px(30) returns 90 on a 1080px-wide screen, each cover is (1080 − 90)
        // / 2 = 495px high.
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(30)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgGoods),item.getCover_path());
        helper.setText(R.id.txtName,item.getName());
        helper.setText(R.id.txtPrice,mContext.getString(R.string.txt_money_symbol_str,item.getShowPrice()));
        // The location line is removed with GONE only when both city name and area are null or
        // empty. With city "A" and area "B" it reads "A•B".
        if (TextUtils.isEmpty(item.getCity_name())&&TextUtils.isEmpty(item.getArea())){
            helper.setGone(R.id.areaLayout,false);
        }else {
            helper.setVisible(R.id.areaLayout,true);
            helper.setText(R.id.area,item.getCity_name()+"•"+item.getArea());
        }

        // Only the height is set; the width comes from the row layout. It is reapplied on every
        // bind because holders are recycled.
        helper.getView(R.id.imgGoods).getLayoutParams().height = imgHeight;
    }
}
