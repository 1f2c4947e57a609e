package com.galmenex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mall's name for the base library's ClearEditText (clear icon while focused and not empty).
 */
public class ClearEditText extends com.cn.draberex.view.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
