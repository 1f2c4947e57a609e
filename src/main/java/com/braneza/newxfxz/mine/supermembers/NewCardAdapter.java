/*
 * Fills one red-packet package card per bean using BaseQuickAdapter, which inflates
 * view_new_card_item and calls convert for each item. The bean's is_click flag picks one of two
 * colour sets for both card halves and for the title, price and time texts. The cost price is
 * always drawn struck through.
 */
package com.braneza.newxfxz.mine.supermembers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.mine.supermembers.bean.SuperMembersNewBean;
import com.braneza.xfxz.R;

import java.util.List;

public class NewCardAdapter extends BaseQuickAdapter<SuperMembersNewBean.InfoBean.AllRedpacketBean, BaseViewHolder> {
    private Context mContext;

    public NewCardAdapter(Context context, @Nullable List<SuperMembersNewBean.InfoBean.AllRedpacketBean> data) {
        super(R.layout.view_new_card_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuperMembersNewBean.InfoBean.AllRedpacketBean item) {
        // Every view is set on each bind, with a colour for both the selected and unselected
        // cases, so a recycled card never keeps the previous item's look.
        helper
                .setText(R.id.txt_time, "有效时长: 购买后" + item.getDuring_time() + "天")
                .setText(R.id.txt_title, item.getRemark())
                .setText(R.id.txt_money, "¥" + item.getMoney())
                .setText(R.id.txt_money_sale, "¥" + item.getCost())
                .setText(R.id.txt_num, "可领" + item.getAll_mums() + "个超级红包")
                .setBackgroundColor(R.id.layout_left, item.isIs_click() ? Color.parseColor("#D3A444") : Color.parseColor("#9C9C9C"))
                .setBackgroundColor(R.id.layout_right, item.isIs_click() ? Color.parseColor("#FEF5E6") : Color.parseColor("#363636"))
                .setTextColor(R.id.txt_title, item.isIs_click() ? Color.parseColor("#AC7B18") : Color.parseColor("#FFFFFF"))
                .setTextColor(R.id.txt_money, item.isIs_click() ? Color.parseColor("#AC4918") : Color.parseColor("#FFFFFF"))
                .setTextColor(R.id.txt_money_sale, item.isIs_click() ? Color.parseColor("#D5AB93") : Color.parseColor("#FFFFFF"))
                .setTextColor(R.id.txt_time, item.isIs_click() ? Color.parseColor("#AC7B18") : Color.parseColor("#FFFFFF"));

        // setFlags replaces the whole flag set rather than adding to it, so this leaves only
        // strike-through and anti-aliasing on this TextView's paint.
        TextView textView = (TextView) helper.getView(R.id.txt_money_sale);
        //中划线
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
