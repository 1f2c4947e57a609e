// Stand-in for shizhefei ViewPagerIndicator's ScrollBar (com.shizhefei.view.indicator.slidebar): the mark drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    enum Gravity { TOP, CENTER, BOTTOM }

    void draw(Canvas canvas, int tabLeft, int tabRight, int height);
}
