/*
 * Lists the tracking steps of a shipment, each with a status, a time and a description. The first
 * step is drawn in a dark text color and all later steps in light gray. The empty-state text given
 * to the constructor is passed on to CNBaseAdp along with the layout.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.LogisticsPageInfo;

import java.util.List;

public class LogisticsAdp extends CNBaseAdp<LogisticsPageInfo.LogisticsInfo> {

    public LogisticsAdp(Context context, @Nullable List<LogisticsPageInfo.LogisticsInfo> data, String txtEmpty) {
        super(context, R.layout.adp_logistics_galmenex, data, txtEmpty);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LogisticsPageInfo.LogisticsInfo item) {
        // The time view id comes from com.braneza.xfxz.R rather than this module's R, so the
        // layout has to use that id.
        helper.setText(R.id.txtStatus, item.getStatus())
                .setText(com.braneza.xfxz.R.id.txtTime, item.getTime())
                .setText(R.id.txtContent, item.getContext())
        ;

        // Position 0 and the last position both call setGone(cutLine, false), and every row in
        // between calls it with true. With a single item, only this first branch runs.
        if (helper.getAdapterPosition() == 0) {
            helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.txtColorDark))
            .setTextColor(com.braneza.xfxz.R.id.txtTime, getContext().getResources().getColor(R.color.txtColorDark))
            .setTextColor(R.id.txtContent, getContext().getResources().getColor(R.color.txtColorDark))
            ;
            helper.setGone(R.id.cutLine,false);
        } else {
            helper.setTextColor(R.id.txtStatus, getContext().getResources().getColor(R.color.txtColorLightGray))
                    .setTextColor(com.braneza.xfxz.R.id.txtTime, getContext().getResources().getColor(R.color.txtColorLightGray))
                    .setTextColor(R.id.txtContent, getContext().getResources().getColor(R.color.txtColorLightGray))
            ;
            if (getItemCount() - 1 == helper.getAdapterPosition()) {
                helper.setGone(R.id.cutLine, false);
            } else {
                helper.setGone(R.id.cutLine, true);
            }
        }
    }
}
