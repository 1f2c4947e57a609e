/*
 * Shows a list of picture addresses, loading each string into one image view per row.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class CommentImgAdp extends CNBaseAdp<String> {

    private ImageLoader imageLoader;

    public CommentImgAdp(Context context, @Nullable List<String> data) {
        // Calls the base constructor that takes no context. The context is used only by the
        // ImageLoader built on the next line.
        super(R.layout.adp_comment_img_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgComment),item);

    }

}
