/*
 * Wraps a PopupWindow configured through the nested builder. The builder's setters write straight
 * into one CustomPopWindow, and create builds the PopupWindow from them. If background dimming is
 * on and the context is an Activity, showAtLocation first lowers that activity window's alpha to
 * bgDarkAlpha. The dismiss listener set in build restores alpha 1 when the popup closes.
 */
package com.braneza.newxfxz.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built by {@link PopupWindowBuilder}; it can dim the activity behind it while shown.
 */
public class CustomPopWindow {

    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean backgroundDark, outsideTouchableDismiss = true;
    /**
     * The default of 0.7 applies when dimming is enabled without calling setBgDarkAlpha.
     */
    private float bgDarkAlpha = 0.7f;
    private PopupWindow popupWindow;
    private Window window;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        // The last argument makes the popup focusable in both modes.
        popupWindow = new PopupWindow(contentView, width, height, true);
        if (outsideTouchableDismiss) {
            // A transparent background together with outside touch lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // With no background and outside touch off, taps outside do not dismiss the popup.
            popupWindow.setBackgroundDrawable(null);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity. When the window was never dimmed, window is null and this
                // does nothing.
                setWindowAlpha(1f);
            }
        });
        return this;
    }

    private void setWindowAlpha(float alpha) {
        // window is only assigned when a dimmed popup is shown, so a popup that was never dimmed
        // leaves the activity's alpha alone.
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming is skipped when the context is not an Activity, even if it was enabled.
        if (backgroundDark && context instanceof Activity) {
            window = ((Activity) context).getWindow();
            setWindowAlpha(bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        // Does nothing when the popup was never built or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        /**
         * Each builder owns one instance, and create builds and returns that same instance.
         * Calling create twice replaces its PopupWindow.
         */
        private final CustomPopWindow pop;

        public PopupWindowBuilder(Context context) {
            pop = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            pop.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            pop.width = width;
            pop.height = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            pop.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            pop.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            pop.outsideTouchableDismiss = dismiss;
            return this;
        }

        public CustomPopWindow create() {
            return pop.build();
        }
    }
}
