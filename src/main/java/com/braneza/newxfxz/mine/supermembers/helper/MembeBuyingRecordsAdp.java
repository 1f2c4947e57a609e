/*
 * Binds each MembeBuyingRecordsBean.InfoBean to one row of the adp_membe_buying_records layout,
 * filling title, time, description, price and status text, and colouring the status by its code.
 */
package com.braneza.newxfxz.mine.supermembers.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.mine.bean.MembeBuyingRecordsBean;
import com.braneza.xfxz.R;

import java.util.List;

public class MembeBuyingRecordsAdp extends CNBaseAdp<MembeBuyingRecordsBean.InfoBean> {
    Context context;

    /**
     * Takes a raw List, so the element type is not checked at compile time; the stored context is
     * not used by convert.
     */
    public MembeBuyingRecordsAdp(Context context, @Nullable List data) {
        super(R.layout.adp_membe_buying_records, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MembeBuyingRecordsBean.InfoBean item) {
        TextView title = helper.getView(R.id.title);
        TextView time = helper.getView(R.id.time);
        TextView desc = helper.getView(R.id.desc);


        TextView moneyname = helper.getView(R.id.moneyname);
        TextView money = helper.getView(R.id.money);
        title.setText(item.getTitle());
        time.setText(item.getTime_str());
        desc.setText(item.getPacket_info());
        // The price is shown as-is after a yuan sign, so "12.5" becomes "￥12.5".
        money.setText("￥" + item.getPrice());

        moneyname.setText(item.getStatus_str());
        // Status "1" paints the label opaque red and any other value paints it opaque grey; the
        // constant-first comparison means a null status falls to grey instead of throwing.
        if ("1".equals(item.getStatus())) {
            moneyname.setTextColor(0xffff0000);
        } else {
            moneyname.setTextColor(0xff888888);
        }


    }
}
