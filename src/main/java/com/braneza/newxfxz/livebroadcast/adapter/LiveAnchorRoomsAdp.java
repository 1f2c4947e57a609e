/*
 * Binds a LiveRoomBean to an anchor-room card: cover and shop images, a live or replay badge, the
 * viewer count, the title and a fixed cover height. The height is computed once in the constructor
 * and applied on every bind.
 */
package com.braneza.newxfxz.livebroadcast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.util.Util;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

//主播房间列表
public class LiveAnchorRoomsAdp extends CNBaseAdp<LiveRoomBean> {
    private ImageLoader imageLoader = null;
    private Context context;
    private int imgHeight;

    public LiveAnchorRoomsAdp(Context context, @Nullable List<LiveRoomBean> data) {
        super(context, R.layout.adp_live_anchor_rooms, data);
        imageLoader = new ImageLoader(context);
        this.context = context;
        // Two thirds of the screen width minus dip2px(30), with integer division: a width of 1080
        // and a dip2px result of 90 give 990 * 2 / 3 = 660.
        imgHeight = ( Util.getScreenWidth(context) - Util.dip2px(30) ) * 2 / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomBean item) {

        imageLoader.load((ImageView) helper.getView(R.id.imgLive), item.getCover());
        imageLoader.load((ImageView) helper.getView(R.id.imgShop), item.getValue());

        TextView txtStatus = helper.getView(R.id.txtStatus);
        // Only the status string "1" counts as live; any other value, including null, shows the
        // replay badge.
        if ("1".equals(item.getStatus())){
            txtStatus.setText("直播中");
            txtStatus.setBackgroundColor(Color.parseColor("#ecbe4425"));
        }else{
            txtStatus.setText("回放");
            txtStatus.setBackgroundColor(Color.parseColor("#ec178eae"));
        }

        helper.setText(R.id.txtAudience,item.getAudience_count()+"人观看");
        helper.setText(R.id.txtName,item.getMain_title());

        // Set on every bind so each recycled card gets the same cover height.
        helper.getView(R.id.imgLive).getLayoutParams().height = imgHeight;

    }
}
