/*
 * Shows the images of an enrollment detail as rows, each row bound to its item view through data
 * binding. For each row, convert tags the image view with the URL and starts a load through
 * ImageLoader with corners rounded by 10. The callback draws only if the tag still holds that URL.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.home.bean.ImmediatelyEnrollDetailBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.databinding.ImmediatelyEnrollDetailAdapterItemBinding;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class ImmediatelyEnrollDetailAdapter extends BaseQuickAdapter<ImmediatelyEnrollDetailBean.InfoBean.ImagesBean, BaseViewHolder> {
    private ImageLoader imageLoader;
    public ImmediatelyEnrollDetailAdapter(Context context, @Nullable List<ImmediatelyEnrollDetailBean.InfoBean.ImagesBean> data) {
        super(com.braneza.xfxz.R.layout.immediately_enroll_detail_adapter_item, data);
        this.mContext = context;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Set in the constructor and used only for the rounding transformation.
     */
    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, ImmediatelyEnrollDetailBean.InfoBean.ImagesBean item) {
        final ImmediatelyEnrollDetailAdapterItemBinding immediatelyEnrollDetailAdapterItemBinding = DataBindingUtil.bind(helper.getConvertView());
        final String url = item.getUrl();
        // A recycled row is retagged with its new URL, so a load that finishes for the row's
        // earlier item no longer matches and is dropped.
        immediatelyEnrollDetailAdapterItemBinding.img.setTag(url);
        imageLoader.loadTarget(url, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                Object current = immediatelyEnrollDetailAdapterItemBinding.img.getTag();
                // This is a null-aware match: with a null URL the result is kept only while the
                // tag is still null.
                if (url == null ? current != null : !url.equals(current)) {
                    return;
                }
                // The image goes in as the background, and the foreground drawable is cleared so
                // nothing stale covers it.
                immediatelyEnrollDetailAdapterItemBinding.img.setBackground(resource);
                immediatelyEnrollDetailAdapterItemBinding.img.setImageDrawable(null);
            }
        },new GlideRoundTransUtils(mContext,10));


    }
}
