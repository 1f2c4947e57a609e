/*
 * Binds ad entries to category cells of adp_home_item_cate, each with an image loaded from the
 * entry's img and its title.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.braneza.newxfxz.home.bean.HomeAdInfo;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

import java.util.List;

/**
 * 描述: 首页分类 Adp
 */
public class HomeCateAdp extends CNBaseAdp<HomeAdInfo.AdInfo> {

    private ImageLoader imageLoader;

    public HomeCateAdp(Context context, @Nullable List<HomeAdInfo.AdInfo> data) {
        super(R.layout.adp_home_item_cate, data);
        imageLoader = new ImageLoader(context);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAdInfo.AdInfo item) {
        // Image and title are both rewritten on each bind, so recycled cells show only the current
        // entry.
        imageLoader.load((ImageView) helper.getView(R.id.imgCate), item.getImg());
        helper.setText(R.id.txtCate, item.getTitle());
    }
}
