/*
 * Binds one gift row at a time by loading its cover image and filling in the name and description.
 * It also writes a struck-through price with a currency sign and a remaining-stock line.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.OffLineGiftBean;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class OffLineGiftAdp extends CNBaseAdp<OffLineGiftBean> {

    /**
     * The loader is created in the constructor and reused for every row.
     */
    ImageLoader imageLoader;

    public OffLineGiftAdp(Context context, @Nullable List<OffLineGiftBean> data) {
        super(context, R.layout.adp_off_line_gift_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OffLineGiftBean item) {
        ImageView img = helper.getView(R.id.img);
        imageLoader.load(img, item.getCover_path());
        helper.setText(R.id.title, item.getName());
        TextView price = helper.getView(R.id.price);
        // Paint.setFlags replaces the whole flag set with strike-through alone, rather than adding
        // it. The price text is struck through on every bind.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The currency sign is prefixed, so present_price 12.5 shows as "￥12.5".
        helper.setText(R.id.price, "￥" + item.getPresent_price());
        // The stock count is wrapped in fixed text, so stock 3 shows as "剩余3件".
        helper.setText(R.id.stock, "剩余" + item.getStock() + "件");
        helper.setText(R.id.desc, item.getIntroduce_text());
    }
}
