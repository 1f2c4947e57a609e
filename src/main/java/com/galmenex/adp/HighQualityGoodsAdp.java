/*
 * Shows each recommended goods as a card with a cover image, a name and a price, one card per
 * GoodsInfo, using a single layout.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class HighQualityGoodsAdp extends CNBaseAdp<GoodsInfo> {

    private ImageLoader imageLoader;

    public HighQualityGoodsAdp(Context context, @Nullable List<GoodsInfo> data) {
        super(R.layout.adp_high_quality_goods_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgGoods), item.getCover_path());
        helper.setText(R.id.txtName, item.getName());
        // The price goes through the txt_money_symbol_str format string with getShowPrice as its
        // argument, so the currency sign and where it sits come from resources.
        helper.setText(R.id.txtPrice, mContext.getString(R.string.txt_money_symbol_str,item.getShowPrice()));
    }
}
