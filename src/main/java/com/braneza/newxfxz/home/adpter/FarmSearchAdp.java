/*
 * Renders mixed search results in one row layout that holds a goods block and a shop block, and
 * picks one by each item's type: 1 for goods, 2 for shops. The constructor passes the base class
 * an empty-search text and image. The type string from the caller decides whether shop rows show
 * isShopImg.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.home.bean.FarmSearchBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class FarmSearchAdp extends CNBaseAdp<FarmSearchBean.ListBean> {
    private ImageLoader imageLoader;
    private String type;
    private Context context;

    public FarmSearchAdp(Context context, @Nullable List<FarmSearchBean.ListBean> data,String type) {
        super(context,R.layout.adp_farm_search, data,R.string.empty_search_goods,R.drawable.blank_nogoods);
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.type=type;
    }


    @Override
    protected void convert(BaseViewHolder helper, FarmSearchBean.ListBean item) {
        // Both blocks are hidden first because holders are reused across goods and shop rows. An
        // item whose type is neither 1 nor 2 ends up with both hidden.
        helper.setGone(R.id.good_layout,false);
        helper.setGone(R.id.shop_layout,false);
        switch (item.getType()) {
            case 1:  //商品
                // setVisible(id, true) makes the block VISIBLE. Together with the reset above,
                // exactly one block shows for types 1 and 2.
                helper.setVisible(R.id.good_layout,true);
                imageLoader.load(helper.getView(R.id.imgGoods), item.getOriginal_img());
                helper.setText(R.id.txtGoodsName, item.getGoods_name());
                TextView oldGoodsPrice =helper.getView(R.id.oldGoodsPrice);
                // When the discount flag is "1", the discount price is the main price and the shop
                // price is shown struck through with a "￥" prefix. Otherwise the shop price is the
                // main price and the old price view is gone.
                if ("1".equals(item.getIs_agriculture_discount())) {
                    helper.setText(R.id.goodsPrice, item.getDiscount_price());
                    oldGoodsPrice.setVisibility(View.VISIBLE);
                    oldGoodsPrice.setText("￥"+item.getShop_price());
                    oldGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    helper.setText(R.id.goodsPrice,item.getShop_price());
                    oldGoodsPrice.setVisibility(View.GONE);
                }
                helper.setText(R.id.goodSalesVolume,"月销量"+item.getSales());
                // Taps on isGoodsImg go to the item-child click listener.
                helper.addOnClickListener(R.id.isGoodsImg);
                break;
            case 2:  //店铺
                helper.setVisible(R.id.shop_layout,true);
                imageLoader.load(helper.getView(R.id.imgShop), item.getLogo());
                helper.setText(R.id.txtShopName, item.getSupplier_name());
                helper.setText(R.id.shopSalesVolume,"月销量"+item.getSales());
                helper.setText(R.id.startingPrice,item.getManqi());
                helper.setText(R.id.deliveryFee,item.getShipping_fee());
                helper.setText(R.id.distance,item.getDistance());
                // "all".equals also handles a null type, which hides the view.
                if("all".equals(type)){
                    helper.setVisible(R.id.isShopImg, true);
                }else{
                    // setGone with false removes the view from the layout, so it takes up no
                    // space.
                    helper.setGone(R.id.isShopImg, false);
                }
                break;
        }
    }
}
