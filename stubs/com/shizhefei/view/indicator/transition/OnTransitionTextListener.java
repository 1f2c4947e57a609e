// Stand-in for shizhefei ViewPagerIndicator's OnTransitionTextListener (com.shizhefei.view.indicator.transition): colours tab texts by selection.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {
    private int selectColor, unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * The stub switches colour at half selection; the library blends colours gradually between
     * tabs.
     */
    public void onTransition(View tab, int position, float selectPercent) {
        TextView text = tab instanceof TextView ? (TextView) tab : tab.findViewById(android.R.id.text1);
        if (text != null) text.setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
    }
}
