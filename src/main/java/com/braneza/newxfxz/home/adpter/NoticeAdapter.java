/*
 * Lists notices, binding each NoticeBean.InfoBean row to its icon, title, text and time through
 * data binding. On each bind, convert builds a fresh Glide target, stores it as the icon view's
 * tag and hands it to ImageLoader with corners rounded by 10. The target draws only while it is
 * still that tag. Taps on the icon are passed on as item-child clicks.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braneza.newxfxz.home.bean.NoticeBean;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.databinding.NoticeAdapterItemBinding;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.InfoBean, BaseViewHolder> {
    public NoticeAdapter(Context context, @Nullable List<NoticeBean.InfoBean> data) {
        super(com.braneza.xfxz.R.layout.notice_adapter_item, data);
        this.mContext = context;
        imageLoader = new ImageLoader(context);
    }

    private ImageLoader imageLoader;
    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.InfoBean item) {
        final NoticeAdapterItemBinding itemBinding = DataBindingUtil.bind(helper.getConvertView());
        SimpleTarget<BitmapDrawable> iconTarget = new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                // Only the latest load requested for this view may set its icon.
                if (itemBinding.img.getTag() != this) return;
                itemBinding.img.setBackground(resource);
                itemBinding.img.setImageDrawable(null);
            }
        };
        // The tag is set before loadTarget, so the identity check in onResourceReady already finds
        // this target whenever the result arrives. A later bind replaces the tag and silences this
        // target.
        itemBinding.img.setTag(iconTarget);
        imageLoader.loadTarget(item.getIcon(), iconTarget, new GlideRoundTransUtils(mContext, 10));
        itemBinding.title.setText(item.getTitle());
        itemBinding.content.setText(item.getNews_text());
        itemBinding.time.setText(item.getAdd_time());
        // The listener reads the adapter position at tap time, so it reports where the row is
        // then. With no child-click listener set, the tap does nothing.
        itemBinding.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null)
                    getOnItemChildClickListener().onItemChildClick(NoticeAdapter.this, helper.getConvertView(), helper.getAdapterPosition());
            }
        });
    }
}
