/*
 * Binds one detail row, filling the date, time, title, content and amount straight from the item.
 * It then colours four of those texts by the withdrawal_status string: all of them red for "2",
 * and black with a grey content line otherwise.
 */
package com.galmenex.adp;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.MyMissionDetailedBean;

import java.util.List;

public class MyMissionDetailedAdp extends CNBaseAdp<MyMissionDetailedBean.ListBean> {
    public MyMissionDetailedAdp(Context context, @Nullable List<MyMissionDetailedBean.ListBean> data) {
        super(context, R.layout.adp_my_mission_detailed_galmenex, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyMissionDetailedBean.ListBean item) {
        // The setters are chained because each setText in BaseViewHolder returns the holder
        // itself.
        helper.setText(R.id.date, item.getCreate_date())
                .setText(R.id.time, item.getCreate_time())
                .setText(R.id.title, item.getSource_type())
                .setText(R.id.content, item.getSource_name())
                .setText(R.id.money, item.getMoney());

        TextView content = helper.getView(R.id.content);
        TextView title = helper.getView(R.id.title);
        TextView date = helper.getView(R.id.date);
        TextView money = helper.getView(R.id.money);
        // The comparison is a string comparison, so an integer-like "2" matches but a null status
        // falls to the else branch. Both branches set all four colours, so a reused row never
        // keeps the red from a previous item.
        if ("2".equals(item.getWithdrawal_status())) {
            date.setTextColor(Color.parseColor("#E70D0D"));
            money.setTextColor(Color.parseColor("#E70D0D"));
            title.setTextColor(Color.parseColor("#E70D0D"));
            content.setTextColor(Color.parseColor("#E70D0D"));
        } else {
            title.setTextColor(Color.parseColor("#000000"));
            // In the normal style, only content uses grey; title, date and money are black.
            content.setTextColor(Color.parseColor("#666666"));
            date.setTextColor(Color.parseColor("#000000"));
            money.setTextColor(Color.parseColor("#000000"));
        }
    }
}
