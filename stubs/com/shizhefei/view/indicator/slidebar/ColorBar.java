// Stand-in for shizhefei ViewPagerIndicator's ColorBar (com.shizhefei.view.indicator.slidebar): a solid colour bar, centred under the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint();
    private final int height;
    private final Gravity gravity;
    private int width;

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        paint.setColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    public void setWidth(int width) { this.width = width; }

    @Override
    public void draw(Canvas canvas, int tabLeft, int tabRight, int viewHeight) {
        int w = width > 0 ? width : tabRight - tabLeft, left = (tabLeft + tabRight - w) / 2;
        int top = gravity == Gravity.TOP ? 0 : gravity == Gravity.BOTTOM ? viewHeight - height : (viewHeight - height) / 2;
        canvas.drawRect(left, top, left + w, top + height, paint);
    }
}
