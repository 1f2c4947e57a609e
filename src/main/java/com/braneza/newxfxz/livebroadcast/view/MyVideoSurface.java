/*
 * A SurfaceView that keeps a 1080 by 1920 shape, taking its height from the parent's measure spec
 * and deriving its width from that height.
 */
package com.braneza.newxfxz.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MyVideoSurface extends SurfaceView {
    public MyVideoSurface(Context context) {
        super(context);
    }

    public MyVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyVideoSurface(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // 视频流中的比例：1080：1920
        int height = getDefaultSize(0, heightMeasureSpec);
        // widthMeasureSpec is ignored, and integer math truncates: a height of 1000 gives
        // 1,080,000 / 1920 = 562. An UNSPECIFIED height spec yields 0, so the width is 0 as well.
        int width = height * 1080 / 1920;
        setMeasuredDimension(width, height);
    }
}
