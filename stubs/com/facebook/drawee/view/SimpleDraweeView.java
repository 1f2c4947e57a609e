// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view): used here only as an ImageView that Glide loads into.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) { super(context); }
    public SimpleDraweeView(Context context, AttributeSet attrs) { super(context, attrs); }
}
