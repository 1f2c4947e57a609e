/*
 * Shows farm goods in a list, with a name, optional current and old prices, and an image whose
 * height is fixed to half the screen width after an inset.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.home.bean.FarmShopDetailInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 农场商品列表适配器
 */

public class FarmGoodsAdp extends CNBaseAdp<FarmShopDetailInfo.GoodsInfo> {

    private ImageLoader imageLoader;
    private int imgHeight;
    private Context context;

    public FarmGoodsAdp(Context context, @Nullable List<FarmShopDetailInfo.GoodsInfo> data) {
        // The fourth argument is a no-results message string passed to the base class.
        super(context, R.layout.adp_farm_goods, data, "暂无搜索结果");
        this.context = context;
        imageLoader = new ImageLoader(context);
        // The image height is half of the screen width minus 20dp, computed once. For example,
        // with a 1080px screen and dip2px(20) returning 60, the height is (1080 - 60) / 2 = 510px.
        imgHeight = (Util.getScreenWidth(context) - Util.dip2px(20)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmShopDetailInfo.GoodsInfo item) {
        helper.setText(R.id.txtName, item.getGoods_name());//商品名称

        // The price row is hidden when the price string fails CNValidatorUtil.isValidString, so no
        // bare "¥" is ever shown.
        if(CNValidatorUtil.isValidString(item.getShop_price())) {
            helper.setGone(R.id.txtPrice, true);
            helper.setText(R.id.txtPrice, "¥" + item.getShop_price());
        } else {
            helper.setGone(R.id.txtPrice, false);
        }

        if(CNValidatorUtil.isValidString(item.getMarket_price())) {
            helper.setGone(R.id.txtPriceOld, true);
            helper.setText(R.id.txtPriceOld, "¥" + item.getMarket_price());//商品之前的价格
        } else {
            helper.setGone(R.id.txtPriceOld, false);
        }

        // The height is set before the image loads, so every cell has the same height whatever the
        // image size.
        helper.getView(R.id.imgGoods).getLayoutParams().height = imgHeight;

        imageLoader.load((ImageView)helper.getView(R.id.imgGoods), item.getOriginal_img());//加载商品图片

    }
}
