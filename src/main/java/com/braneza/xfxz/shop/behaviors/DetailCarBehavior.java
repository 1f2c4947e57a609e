/*
 * A CoordinatorLayout behavior with no overrides of its own; both constructors defer to the base
 * class, the two-argument one for creation from layout attributes.
 */
package com.braneza.xfxz.shop.behaviors;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class DetailCarBehavior extends CoordinatorLayout.Behavior<View> {
    public DetailCarBehavior() {
        super();
    }

    public DetailCarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
