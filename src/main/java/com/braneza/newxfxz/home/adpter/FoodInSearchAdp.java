/*
 * Binds food search results: loads goods_img into the image and puts the raw name, shop price and
 * market price strings into their text views without a currency prefix.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.home.bean.HomeSearchInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class FoodInSearchAdp extends CNBaseAdp<HomeSearchInfo.Food> {
    private ImageLoader imageLoader;

    public FoodInSearchAdp(Context context, @Nullable List<HomeSearchInfo.Food> data) {
        // Uses the base constructor that also takes the context, unlike the adapters built from
        // only the layout id and list.
        super(context, R.layout.adp_food_in_search, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchInfo.Food item) {
        imageLoader.load(helper.getView(R.id.imgFood), item.getGoods_img());
        helper.setText(R.id.txtFoodName, item.getGoods_name());
        helper.setText(R.id.txtPrice, item.getShop_price());
        helper.setText(R.id.txtPriceOld, item.getMarket_price());
    }
}
