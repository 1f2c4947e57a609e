/*
 * Binds home category tiles: each OrangeClassficationBean sets an image and a title. The image is
 * sized to a square whose side the constructor works out once.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.util.Util;
import com.braneza.newxfxz.home.bean.OrangeClassficationBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

public class OrangeHomeCateAdp extends CNBaseAdp<OrangeClassficationBean> {




    int imgHeight;
    private ImageLoader imageLoader;
    public OrangeHomeCateAdp(Context context , @Nullable List<OrangeClassficationBean> data) {
        super(R.layout.adp_home_item_cate, data);
        imageLoader = new ImageLoader(context);
        // The side is a third of the screen width left after subtracting dip2px(180). If the
        // screen is 1080 px wide and dip2px(180) returns 540, the side is (1080 - 540) / 3 = 180
        // px, used for both width and height.
        imgHeight=(Util.getScreenWidth(context)-Util.dip2px(180) )/3;

    }

    @Override
    protected void convert(BaseViewHolder helper, OrangeClassficationBean item) {
        imageLoader.load((ImageView)helper.getView(com.galmenex.R.id.imgCate),item.getImg());
        helper.setText(R.id.txtCate,item.getTitle());
        helper.getView(com.galmenex.R.id.imgCate).getLayoutParams().height=imgHeight;
        helper.getView(com.galmenex.R.id.imgCate).getLayoutParams().width=imgHeight;

    }
}
