/*
 * Fills order-confirmation rows in item_goods_order_detail through BaseQuickAdapter, which calls
 * convert once per goods entry. Each row shows the name, the price after a ¥ sign and the quantity
 * after an "x". When is_discount equals "1", the row also shows the market price struck through
 * and puts a rebate icon to the right of the name; otherwise both are cleared.
 */
package com.braneza.xfxz.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.xfxz.R;
import com.braneza.xfxz.shop.bean.CommodityIntegrationBean;

import java.util.List;

public class ConfirmListAdapter extends BaseQuickAdapter<CommodityIntegrationBean.InfoBean.GoodsBean, BaseViewHolder> {


    public  ConfirmListAdapter (@Nullable  List<CommodityIntegrationBean.InfoBean.GoodsBean> data) {
        super(R.layout.item_goods_order_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityIntegrationBean.InfoBean.GoodsBean item) {
        helper.setText(R.id.tv_adopt_notpay_item_weight, item.getGoods_name());//商品名称
        helper.setText(R.id.tv_adopt_notpay_item_price, "¥"+item.getGoods_price());
        helper.setText(R.id.tv_adopt_notpay_item_time, "x"+item.getGoods_number());

        TextView oldmoney=helper.getView(R.id.txt_old_money);
        // Rows are reused, so the old price is hidden in the else branch; INVISIBLE keeps its
        // space, so the layout does not shift between discounted and plain rows.
        if (item.getIs_discount().equals("1")){
            oldmoney.setVisibility(View.VISIBLE);
            oldmoney.setText("¥"+item.getMarket_price());

            // setFlags replaces the paint's flags rather than adding to them, which is why
            // anti-aliasing is set here together with strike-through.
            oldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        else {
            oldmoney.setVisibility(View.INVISIBLE);
        }

        if (item.getIs_discount().equals("1")){
            TextView mtv= helper.getView(R.id.tv_adopt_notpay_item_weight);
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.firmorder_icon_rebate);
            mtv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            mtv.setCompoundDrawablePadding(5);

        }
        else {
            // The drawable is cleared because a reused row may still carry the rebate icon from a
            // discounted item.
            TextView mtv= helper.getView(R.id.tv_adopt_notpay_item_weight);
            mtv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }
}
