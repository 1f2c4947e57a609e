/*
 * Builds a refresh header in code from a centred row: a ProgressBar 20 dp square, followed by a
 * fixed TextView. It returns itself as the refresh view.
 */
package com.braneza.newxfxz.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Plain pull-to-refresh header: a spinner and a line of text.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The padding is derived from the spinner size. At density 2 the spinner is 40 px and the
        // text gets 20 px of left padding.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView txt = new TextView(context);
        txt.setText("正在刷新...");
        txt.setPadding(size / 2, 0, 0, 0);
        addView(txt);
    }

    @Override
    public View getView() {
        return this;
    }
}
