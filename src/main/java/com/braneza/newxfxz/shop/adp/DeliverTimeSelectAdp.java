/*
 * Binds delivery-time options into rows of R.layout.adp_deliver_time_select, showing each option's
 * time text and marking the selected one.
 */
package com.braneza.newxfxz.shop.adp;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.shop.bean.DeliverTimeInfo;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 送货时间适配器
 */
public class DeliverTimeSelectAdp extends CNBaseAdp<DeliverTimeInfo> {

    private Context context;

    public DeliverTimeSelectAdp(Context context, @Nullable List<DeliverTimeInfo> data) {
        super(R.layout.adp_deliver_time_select, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverTimeInfo item) {
        helper.setText(R.id.txtTime, item.getTime_str());
        // setGone shows the check image only when the item is selected and removes it from layout
        // otherwise.
        helper.setGone(R.id.imgSelect, item.is_selected());

        // Both branches set a colour, so a recycled row never keeps the red of a previously
        // selected option.
        if (item.is_selected()) {
            helper.setTextColor(R.id.txtTime, context.getResources().getColor(R.color.txtColorRed));
        } else {
            helper.setTextColor(R.id.txtTime, context.getResources().getColor(R.color.txtColorDark));
        }
    }
}
