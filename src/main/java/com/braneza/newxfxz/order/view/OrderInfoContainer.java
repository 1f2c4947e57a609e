/*
 * A RelativeLayout that inflates its order-info layout into itself when created from XML, and that
 * can set a fixed height on a collapsing toolbar found in another view.
 */
package com.braneza.newxfxz.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.xfxz.R;

public class OrderInfoContainer extends RelativeLayout {

    /**
     * This constructor inflates nothing, so lookups of the order-info child views return null.
     */
    public OrderInfoContainer(Context context){
        super(context);
    }

    public OrderInfoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_orderinfo, this);
    }

    public void setView(ShopDetailInfo shopDetailInfo, View view) {
        View collapsing_toolbar = view.findViewById(R.id.collapsing_toolbar);
        // The height is set to exactly 500 px, and passing the params back to setLayoutParams
        // makes the new height take effect.
        collapsing_toolbar.getLayoutParams().height = 500;
        collapsing_toolbar.setLayoutParams(collapsing_toolbar.getLayoutParams());
    }

    public void setWgAlpha(float scale) {
    }



}
