/*
 * Custom RelativeLayout that inflates the order header layout into itself and exposes its
 * scrolling_header child through a getter and setter.
 */
package com.braneza.newxfxz.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.braneza.xfxz.R;

public class OrderHeaderView extends RelativeLayout {
    private View scrolling_header;

    /**
     * This constructor skips inflation, so scrolling_header stays null until setScrolling_header
     * is called.
     */
    public OrderHeaderView(Context context) {

        super(context);
    }

    public OrderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_order_header, this);
        scrolling_header = findViewById(R.id.scrolling_header);
    }

    public View getScrolling_header() {
        return scrolling_header;
    }

    public void setScrolling_header(View scrolling_header) {
        this.scrolling_header = scrolling_header;
    }
}
