/*
 * Lists provinces in the left-hand column of the pavilion screen and shows each province name. The
 * row whose isSelect flag is set gets a tinted background, a colored title and a visible side
 * marker.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.LifePavilionInfo1;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class LifePavilionLeftAdp extends CNBaseAdp<LifePavilionInfo1> {

    private ImageLoader imageLoader;

    public LifePavilionLeftAdp(Context context, @Nullable List<LifePavilionInfo1> data) {
        super(context, R.layout.adp_life_pavilion_left, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifePavilionInfo1 item) {
        RelativeLayout layout = helper.getView(R.id.layout);
        TextView textView = helper.getView(R.id.left);
        TextView textTitle = helper.getView(R.id.text);
        textTitle.setText(item.getProvince_name());
        // Background, title color and marker visibility are all set in both branches, because a
        // recycled row may carry the other state. The marker uses GONE, so unselected rows also
        // lose the space it takes up.
        if (item.isSelect()) {
            layout.setBackgroundColor(Color.parseColor("#f9f8fd"));
            textTitle.setTextColor(Color.parseColor("#a0f274"));
            textView.setVisibility(View.VISIBLE);
        } else {
            layout.setBackgroundColor(Color.WHITE);
            textView.setVisibility(View.GONE);
            textTitle.setTextColor(Color.parseColor("#333333"));
        }
        imageLoader.load((ImageView) helper.getView(com.cn.draberex.R.id.img), item.getProvince_name());
    }
}
