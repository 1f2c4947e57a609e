/*
 * Binds shop rows that show only the shop logo, loaded through an ImageLoader built from the
 * constructor's context. Every other view in the row layout keeps what the layout defines.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.ShopInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class ShopLeagueAdp extends CNBaseAdp<ShopInfo> {
    private ImageLoader imageLoader;

    public ShopLeagueAdp(Context context, @Nullable List<ShopInfo> data) {
        super(R.layout.adp_shop_league_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInfo item) {
        imageLoader.load(((ImageView) helper.getView(R.id.imgShop)), item.getLogo_path());
    }
}
