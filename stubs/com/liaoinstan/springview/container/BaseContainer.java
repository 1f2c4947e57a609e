// Replacement for SpringView's header/footer base: builds the view shown while refreshing or loading (a spinner).
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BaseContainer {
    protected final Context context;

    public BaseContainer(Context context) {
        this.context = context;
    }

    public View getView(ViewGroup parent) {
        FrameLayout box = new FrameLayout(parent.getContext());
        box.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }
}
