/*
 * Loading footer for the list's load-more state. In every constructor it fills the loading image
 * view with the bg_loading mipmap through CNImageLoader.
 */
package com.cn.draberex.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cn.draberex.R;
import com.cn.draberex.util.CNImageLoader;
import com.cn.recycler_refresh.view.footer.LoadMoreFooterView;

public class ClassicLoadMoreFooterView extends LoadMoreFooterView {
    public ClassicLoadMoreFooterView(Context context) {
        super(context);
        loadGif(context);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadGif(context);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadGif(context);
    }

    /**
     * Runs after the super call in each constructor, so that children added by the superclass
     * constructor can be found by id. If no view with R.id.loadingView exists, imgLoading is null
     * when it is passed to the loader.
     */
    private void loadGif(Context context) {
        ImageView imgLoading = (ImageView) findViewById(R.id.loadingView);

        CNImageLoader imageLoader = new CNImageLoader(context);
        imageLoader.load(imgLoading, R.mipmap.bg_loading);
    }
}
