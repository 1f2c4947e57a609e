/*
 * Pull-to-refresh header that inflates item_gif_header, loads the bg_loading image into it, and
 * grows that image as the list is dragged. onStart records the header height. onMove scales the
 * image's width and height by the dragged distance over that height, and onRefresh snaps the image
 * back to the size the layout declared. The full size is read once in the constructor from the
 * image's layout params, so every later scaling is measured against those values.
 */
package com.cn.draberex.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.cn.draberex.R;
import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNImageLoader;

public class ClassicRefreshHeaderView extends RelativeLayout implements RefreshTrigger {

    /**
     * Header height from onStart: the drag distance at which the image reaches full size. It stays
     * 0 until onStart runs.
     */
    private int mHeight;
    private boolean rotated = false;
    private ImageView imgRefresh;
    /**
     * Declared size of the image in the inflated layout, read before any scaling changes its
     * params.
     */
    private int imgHeight, imgWidth;
    private CNImageLoader imageLoader;

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_gif_header, this);
        imageLoader = new CNImageLoader(context);
        imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
        imageLoader.load(imgRefresh, R.mipmap.bg_loading);
        imgHeight = imgRefresh.getLayoutParams().height;
        imgWidth = imgRefresh.getLayoutParams().width;
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicRefreshHeaderView(Context context) {
        this(context, null);
    }

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        mHeight = headerHeight;
    }

    @Override
    public void onMove(boolean isComplete, boolean automatic, int moved) {
        if (!isComplete) {
            // Only runs while the drag is not complete. The params object is changed in place and
            // then set again so the view is laid out at the new size.
            imgRefresh.getLayoutParams().height = getImgHeight(moved);
            imgRefresh.getLayoutParams().width = getImgWidth(moved);
            imgRefresh.setLayoutParams(imgRefresh.getLayoutParams());
            if (moved <= mHeight) {
                if (rotated) {
                    rotated = false;
                }
            } else if (!rotated) {
                rotated = true;
            }
        }
    }

    private int getImgHeight(int moved) {
        // Returns 0 before onStart has set mHeight, instead of dividing by zero.
        if (mHeight == 0) {
            return 0;
        } else {
            // Scales by moved/mHeight and caps at the full height. With imgHeight 100 and mHeight
            // 200, moved 50 gives 25, while moved 300 gives 150 and is capped to 100.
            int height = (int) CNArithUtil.mul(imgHeight, CNArithUtil.div(moved, mHeight));
            if (height > imgHeight) {
                height = imgHeight;
            }
            return height;
        }
    }

    private int getImgWidth(int moved) {
        if (mHeight == 0) {
            return 0;
        } else {
            // Same scaling and cap as getImgHeight, applied to the stored width.
            int width = (int) CNArithUtil.mul(imgWidth, CNArithUtil.div(moved, mHeight));
            if (width > imgWidth) {
                width = imgWidth;
            }
            return width;
        }
    }

    @Override
    public void onRefresh() {
        // Restores the full declared size, however far the drag had scaled the image.
        imgRefresh.getLayoutParams().height = imgHeight;
        imgRefresh.getLayoutParams().width = imgWidth;
        imgRefresh.setLayoutParams(imgRefresh.getLayoutParams());
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        rotated = false;
    }

    @Override
    public void onReset() {
        rotated = false;
    }
}
