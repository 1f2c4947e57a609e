/*
 * Inflates item_gif_header into itself and loads the loading image into its imgRefresh view. It
 * returns itself as the refresh view.
 */
package com.braneza.newxfxz.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braneza.xfxz.R;
import com.galmenex.view.util.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header that plays the loading gif.
 */
public class ClassicsGifHeader extends LinearLayout implements RefreshHeader {
    public ClassicsGifHeader(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's views to this LinearLayout, so
        // imgRefresh is then found on it.
        inflate(context, R.layout.item_gif_header, this);
        new ImageLoader(context).load((ImageView) findViewById(R.id.imgRefresh), R.mipmap.bg_loading, null, 0);
    }

    @Override
    public View getView() {
        return this;
    }
}
