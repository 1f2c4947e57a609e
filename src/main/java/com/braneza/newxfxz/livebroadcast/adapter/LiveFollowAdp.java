/*
 * Binds a followed anchor's ListBean to a row with an avatar, a title and a connect indicator that
 * appears when status is 1.
 */
package com.braneza.newxfxz.livebroadcast.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.util.Util;
import com.braneza.newxfxz.livebroadcast.bean.LiveFollowsBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

//关注主播列表
public class LiveFollowAdp extends CNBaseAdp<LiveFollowsBean.ListBean> {
    private ImageLoader imageLoader = null;
    private Context context;
    private int imgHeight;

    public LiveFollowAdp(Context context, @Nullable List<LiveFollowsBean.ListBean> data) {
        super(context, R.layout.adp_live_follow, data, R.string.empty_msg);
        imageLoader = new ImageLoader(context);
        this.context = context;
        imgHeight = ( Util.getScreenWidth(context) - Util.dip2px(30) ) * 2 / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveFollowsBean.ListBean item) {

        imageLoader.load((ImageView) helper.getView(R.id.headView), item.getValue());


        helper.setText(R.id.name,item.getMain_title());

        // Both branches set the indicator's visibility, so a recycled row that showed it hides it
        // again: setVisible(true) makes it visible and setGone(false) makes it GONE.
        if (1==item.getStatus()){
            helper.setVisible(R.id.connect,true);
        }else{
            helper.setGone(R.id.connect,false);
        }

    }
}
