/*
 * Binds each goods line of an order: cover image, name, attribute text, the quantity as 'x' plus
 * the number, and a price line built from the goods price together with any husk items and coupon
 * used to pay for the line.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.R;
import com.galmenex.bean.OrderInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class GoodsInOrderAdp extends CNBaseAdp<OrderInfo.GoodsInfoInOrder> {

    private ImageLoader imageLoader;

    public GoodsInOrderAdp(Context context, @Nullable List<OrderInfo.GoodsInfoInOrder> data) {
        super(R.layout.item_goods_in_order_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderInfo.GoodsInfoInOrder item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgGoods), item.getImage());
        helper.setText(R.id.txtGoodsName, item.getGoods_name())
                .setText(R.id.attribute_describe, item.getAttribute_describe())
                .setText(R.id.txtNum, "x" + item.getNumber());

        TextView txtPrice = helper.getView(R.id.txtPrice);
        // 非优惠券，非核子
        if ("0".equals(item.getIs_coupon()) && "0".equals(item.getIs_husk())) {
            txtPrice.setText("¥" + item.getGoods_price());
        } else if (CNValidatorUtil.isValidList(item.getHusk())) {
            // 混合支付
            String husk = "";
            // Joins each husk entry as name + 'x' + num, with '+' before every entry but the
            // first. Two entries A with 2 and B with 1, plus a coupon C with 1 and a price of 5,
            // give 'Ax2+Bx1+Cx1+¥5'.
            for (int i = 0; i < item.getHusk().size(); i++) {
                if (i == 0) {
                    husk += (item.getHusk().get(i).getName() + "x" + item.getHusk().get(i).getNum());
                } else {
                    husk += ("+" + item.getHusk().get(i).getName() + "x" + item.getHusk().get(i).getNum());
                }
            }
            if ("1".equals(item.getIs_coupon())) {
                husk += "+" + item.getCoupon().getName() + "x" + item.getCoupon().getNum();
            }
            husk += "+¥" + item.getGoods_price();
            txtPrice.setText(husk);
        } else if ("1".equals(item.getIs_coupon())) {
            // Coupon without husk entries: coupon C with 1 and a price of 5 print as 'Cx1+¥5'.
            txtPrice.setText(item.getCoupon().getName() + "x" + item.getCoupon().getNum() + "+¥" + item.getGoods_price());
        } else {
            // Any other mix of flags, such as is_husk set but no husk list that isValidList
            // accepts, shows only the plain price.
            txtPrice.setText("¥" + item.getGoods_price());
        }
    }
}
