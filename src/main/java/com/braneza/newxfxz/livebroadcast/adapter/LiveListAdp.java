/*
 * Binds a LiveRoomBean to a live-list card showing the cover and shop images, the viewer count,
 * main and second titles, and a cover height fixed at construction.
 */
package com.braneza.newxfxz.livebroadcast.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.util.Util;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

//直播列表
public class LiveListAdp extends CNBaseAdp<LiveRoomBean> {
    private ImageLoader imageLoader = null;
    private Context context;
    private int imgHeight;

    public LiveListAdp(Context context, @Nullable List<LiveRoomBean> data) {
        // Besides the item layout, the base adapter receives a message string and a background
        // drawable resource.
        super(context, R.layout.adp_live_list, data, R.string.empty_msg, R.drawable.white_round_background);
        imageLoader = new ImageLoader(context);
        this.context = context;
        // Same height rule as the other list adapters: screen width minus dip2px(30), times 2,
        // divided by 3 with integer division.
        imgHeight = ( Util.getScreenWidth(context) - Util.dip2px(30) ) * 2 / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomBean item) {

        imageLoader.load((ImageView) helper.getView(R.id.imgLive), item.getCover());
        imageLoader.load((ImageView) helper.getView(R.id.imgShop), item.getValue());


        helper.setText(R.id.txtAudience,item.getAudience_count()+"人");
        helper.setText(R.id.txtName,item.getMain_title());
        helper.setText(R.id.desc,item.getSecond_title());

        // Applied on each bind so every recycled card keeps the computed height.
        helper.getView(R.id.imgLive).getLayoutParams().height = imgHeight;

    }
}
