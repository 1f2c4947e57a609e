/*
 * Builds a load-more footer in code: one square ImageView centred in a FrameLayout, playing the
 * loading image resource. It returns itself as the refresh view.
 */
package com.braneza.newxfxz.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braneza.xfxz.R;
import com.galmenex.view.util.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Load-more footer that plays the loading gif, centred.
 */
public class ClassicsGifFooter extends FrameLayout implements RefreshFooter {
    public ClassicsGifFooter(Context context) {
        super(context);
        ImageView img = new ImageView(context);
        // 40 dp is converted to pixels; at density 3 the image is 120 x 120 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(img, new LayoutParams(size, size, Gravity.CENTER));
        // The image is loaded through ImageLoader from the mipmap resource, not set directly with
        // setImageResource.
        new ImageLoader(context).load(img, R.mipmap.bg_loading, null, 0);
    }

    @Override
    public View getView() {
        return this;
    }
}
