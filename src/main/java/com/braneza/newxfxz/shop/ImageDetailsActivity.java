/*
 * Shows one image, loaded from the string extra the screen was started with, in a zoomable
 * PhotoView under a titled bar with a back arrow.
 */
package com.braneza.newxfxz.shop;

import com.bm.library.PhotoView;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

public class ImageDetailsActivity extends BaseActivity {

    private PhotoView photoview;//图片
    private ImageLoader imageLoader;// 加载工具

    @Override
    protected int onGetChildView() {
        return R.layout.activity_image_details;
    }

    @Override
    protected void onBindChildViews() {
        setTitleTxt("查看图片");
        showBackImgLeft();
        imageLoader = new ImageLoader(this);
        photoview = findViewById(R.id.photoview);
        // Turns on PhotoView's zoom and drag gestures.
        photoview.enable();
        // Loading happens here, so the other lifecycle hooks have no work left.
        imageLoader.load(photoview, getStringExtra());
    }

    @Override
    protected void onBindChildListeners() {

    }

    @Override
    protected void onChildViewCreated() {

    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

}
