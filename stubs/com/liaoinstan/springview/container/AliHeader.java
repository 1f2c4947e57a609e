// Replacement for SpringView's AliHeader: an image above a spinner, shown while the list refreshes.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class AliHeader extends BaseContainer {
    private final int drawableRes;

    /**
     * showText is ignored here, so no status text appears; SpringView's AliHeader shows it when
     * true.
     */
    public AliHeader(Context context, int drawableRes, boolean showText) {
        super(context);
        this.drawableRes = drawableRes;
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(android.view.Gravity.CENTER);
        ImageView image = new ImageView(parent.getContext());
        image.setImageResource(drawableRes);
        box.addView(image);
        box.addView(new ProgressBar(parent.getContext()));
        return box;
    }
}
