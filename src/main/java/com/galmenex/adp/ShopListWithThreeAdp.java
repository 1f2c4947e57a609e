/*
 * Binds shop rows showing the logo, loaded through an ImageLoader built from the context, and the
 * shop name; nothing else in the row is set.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.ShopInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class ShopListWithThreeAdp extends CNBaseAdp<ShopInfo> {
    private ImageLoader imageLoader;

    public ShopListWithThreeAdp(Context context, @Nullable List<ShopInfo> data) {
        super(R.layout.adp_shop_list_with_three_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    /**
     * Same as the two-argument constructor, except that it also passes an empty view to the base
     * adapter.
     */
    public ShopListWithThreeAdp(Context context, @Nullable List<ShopInfo> data, View emptyView) {
        super(R.layout.adp_shop_list_with_three_galmenex, data, emptyView);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopInfo item) {
        imageLoader.load(((ImageView) helper.getView(R.id.imgShop)), item.getLogo_path());
        helper.setText(R.id.txtShopName, item.getName());
    }
}
