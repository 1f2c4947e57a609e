/*
 * Binds ActivityInfo rows for a list built on CNBaseAdp. Each row inflates one layout, and a
 * shared ImageLoader fills its picture. The constructor also passes the base adapter a string
 * resource and a drawable resource along with the layout and the data.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.ActivityInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

/**
 * Adapter for ActivityInfo rows, bound into the adp_activity_galmenex layout.
 */
public class ActivityAdp extends CNBaseAdp<ActivityInfo> {

    /**
     * Built once in the constructor and reused by every bind.
     */
    private ImageLoader imageLoader;

    public ActivityAdp(Context context, @Nullable List<ActivityInfo> data) {
        super(context, R.layout.adp_activity_galmenex, data, R.string.empty_activity, R.drawable.activity_no);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivityInfo item) {
        // No field of item is read here. Every row loads the same fixed address, stretched with
        // FIT_XY, with an empty transformation array.
        imageLoader.load((ImageView)helper.getView(R.id.imgActivity),"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1574410383772&di=f4bef159be50513550c56c0f438615fc&imgtype=0&src=http%3A%2F%2Fpic.90sjimg.com%2Fdesign%2F00%2F37%2F38%2F61%2F56de92d4114cf.jpg", ImageView.ScaleType.FIT_XY, 0, new Transformation[0]);
    }
}
