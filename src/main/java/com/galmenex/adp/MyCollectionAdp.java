/*
 * Shows each collected goods with its name, its present price exactly as given, and its cover
 * image.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.MyCollectionInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class MyCollectionAdp extends CNBaseAdp<MyCollectionInfo> {
    ImageLoader imageLoader;

    public MyCollectionAdp(Context context, @Nullable List<MyCollectionInfo> data) {
        super(context, R.layout.adp_my_collection_galmenex, data);
        imageLoader=new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyCollectionInfo item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.price,item.getPresent_price());
        // The image view id comes from com.cn.draberex.R, so the layout's image view carries that
        // library's img id rather than one from this module.
        imageLoader.load((ImageView) helper.getView(com.cn.draberex.R.id.img),item.getCover_path());
    }
}
