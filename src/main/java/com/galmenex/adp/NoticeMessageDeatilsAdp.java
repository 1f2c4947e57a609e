/*
 * Binds one notice detail row by copying its time and message text into the layout.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.NoticeMessageDeatilsInfo;

import java.util.List;

public class NoticeMessageDeatilsAdp  extends CNBaseAdp<NoticeMessageDeatilsInfo> {


    public NoticeMessageDeatilsAdp(Context context, @Nullable List<NoticeMessageDeatilsInfo> data) {
        super(context, R.layout.adp_notice_message_deatils_galmenex, data);
    }

    /**
     * No other view is touched, so each row shows exactly these two fields.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeMessageDeatilsInfo item) {
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.message, item.getMessage());

    }
}
