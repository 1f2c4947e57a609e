/*
 * Builds a short Toast once in the constructor, so callers can set its gravity before showing it.
 */
package com.braneza.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

public class ToastView {
    private final Toast toast;

    public ToastView(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
