/*
 * An ImageView that clips everything it draws to a rectangle with 5dp rounded corners.
 */
package com.cn.draberex.view.shape_imgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cn.draberex.util.CNUtil;

/**
 * 圆角图片
 */
public class CustomShapeImageView extends AppCompatImageView {
    private final Path path = new Path();
    /**
     * Converted to pixels once per view through the system density.
     */
    private final float radius = CNUtil.dip2px(5);

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows the view's current size.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after the image.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
