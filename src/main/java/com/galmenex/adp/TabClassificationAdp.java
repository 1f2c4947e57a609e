/*
 * Binds each category item by loading its picture into imgShop and putting its name in
 * txtShopName. The two constructors differ only in passing an empty view to the base adapter.
 */
package com.galmenex.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.TabClassificationInfo;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class TabClassificationAdp extends CNBaseAdp<TabClassificationInfo> {

    /**
     * Created from the given context and used for every row's picture.
     */
    private ImageLoader imageLoader;

    public TabClassificationAdp(Context context, @Nullable List<TabClassificationInfo> data) {
        super(R.layout.adp_tab_classification_galmenex, data);
        imageLoader = new ImageLoader(context);
    }

    public TabClassificationAdp(Context context, @Nullable List<TabClassificationInfo> data, View emptyView) {
        super(R.layout.adp_tab_classification_galmenex, data, emptyView);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TabClassificationInfo item) {
        imageLoader.load((ImageView) helper.getView(R.id.imgShop), item.getPic_path());
        helper.setText(R.id.txtShopName, item.getName());
    }

}
