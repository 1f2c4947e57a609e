/*
 * A popup without a dark background that shows the delete-in-cart hint. Its right padding, xOff
 * pixels, moves the hint content in from the right edge.
 */
package com.braneza.newxfxz.shop.view;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.cn.draberex.view.pop.BasePop;
import com.braneza.xfxz.R;

public class DelInCartHintPop extends BasePop {
    public DelInCartHintPop(Activity baseActivity, int xOff) {
        super(baseActivity, R.layout.item_pop_del_in_cart_hint, false);
        RelativeLayout rltHint = (RelativeLayout) getContentView().findViewById(R.id.rltHint);
        rltHint.setPadding(0,0,xOff,0);

    }
}
