/*
 * Binds one notice row by filling title, time and message, loading its image, and showing the
 * cicle marker only when selected equals 2.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.NoticeMessageInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class NoticeMessageAdp extends CNBaseAdp<NoticeMessageInfo> {

    /**
     * The loader is built once per adapter and shared by all rows.
     */
    private ImageLoader imageLoader;

    public NoticeMessageAdp(Context context, @Nullable List<NoticeMessageInfo> data) {
        super(context, R.layout.adp_notice_message_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeMessageInfo item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.time, item.getDate());
        helper.setText(R.id.content, item.getMessage());

        // Any value other than 2, for example 0 or 1, makes the marker GONE, so it takes no space.
        // Using GONE rather than INVISIBLE changes how the row is laid out.
        if (2 == item.getSelected()) {
            helper.setVisible(R.id.cicle, true);
        } else {
            helper.setGone(R.id.cicle, false);
        }
        imageLoader.load((ImageView) helper.getView(R.id.img), item.getImage());
    }
}
