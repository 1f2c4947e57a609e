package com.braneza.newxfxz.livebroadcast.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view for one half of a connected (two-anchor) room: the width is given, the height follows
 * the stream's 1080:1920 ratio.
 */
public class MyVideoView1 extends VideoView {
    public MyVideoView1(Context context) {
        super(context);
    }

    public MyVideoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, width * 1920 / 1080);
    }
}
