/*
 * Keeps at most one loading dialog on screen through a lazily created singleton. show() first
 * closes whatever dialog the instance still holds, then builds a new one with createLoading and
 * shows it. close() dismisses that dialog and drops the reference, so the held dialog is the only
 * shared state. createLoading can also be called on its own to get a dialog that this instance
 * does not track.
 */
package com.braneza.newxfxz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One shared loading dialog: show() replaces any dialog still open, close() dismisses it.
 */
public class DialogHelper {

    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot each
     * create one.
     */
    private static DialogHelper instance;
    /**
     * The dialog from the last show(); null before any show() and after close().
     */
    private Dialog dialog;

    public static synchronized DialogHelper getInstance() {
        if (instance == null) instance = new DialogHelper();
        return instance;
    }

    public void show(Context context, String text) {
        // Closing first means a second show() replaces the old dialog instead of stacking a new
        // one on it.
        close();
        // A finishing activity gets no new dialog; close() above has already cleared the field, so
        // nothing is held.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog = createLoading(context, text);
        dialog.show();
    }

    public void close() {
        // Only a dialog still on screen is dismissed, but the field below is cleared either way.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with the activity
            }
        }
        dialog = null;
    }

    /** A dark rounded box with a spinner and the text under it. */
    public static Dialog createLoading(Context context, String text) {
        // Sizes are given in dp and multiplied by density, e.g. 20 dp of padding is 40 px at
        // density 2.0.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // The 0xCC alpha makes the black about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView txt = new TextView(context);
        txt.setTextColor(Color.WHITE);
        txt.setText(text);
        box.addView(txt);
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Taps outside the box do not close it; the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the rounded box visible, without the default
        // dialog frame.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
}
