/*
 * A rounded-corner image view that measures its height with the same constraints as its width.
 */
package com.cn.draberex.view.shape_imgview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度等于宽度的圆角图片
 */
public class SquareShapeImageView extends CustomShapeImageView {

    public SquareShapeImageView(Context context) {
        super(context);
    }

    public SquareShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both sides makes an EXACTLY 120px width measure as 120×120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
