/*
 * Builds its whole layout in code in builder(): a rounded white vertical panel at least 80% of the
 * screen width. The panel holds a hidden title, a message, and a row of two hidden equal-width
 * buttons. It sits inside an untitled Dialog with a transparent window. The setters fill and
 * reveal these views, so builder() must run before any of them, since the fields are null until
 * then.
 */
package com.braneza.xfxz.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: builder(), then title, message and up to two buttons, then show(). Only a
 * button closes it; it closes before running that button's listener (which may be null).
 */
public class BaseAlertDialog {

    private final Context context;
    /**
     * Null until builder() runs, and shared by every button's click handler.
     */
    private Dialog dialog;
    private TextView txtTitle, txtMsg, btnSure, btnCancel;
    private LinearLayout buttons;

    public BaseAlertDialog(Context context) {
        this.context = context;
    }

    public BaseAlertDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp of padding converted to pixels, e.g. 48 at density 3, and applied to every text
        // view.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        // The minimum width comes from the screen's width in pixels, e.g. 1080 px gives 864.
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        txtTitle = text(18, Color.BLACK, pad);
        txtTitle.setVisibility(View.GONE);
        txtMsg = text(15, Color.DKGRAY, pad);
        root.addView(txtTitle);
        root.addView(txtMsg);
        buttons = new LinearLayout(context);
        btnCancel = text(16, Color.GRAY, pad);
        btnSure = text(16, 0xFFFF5000, pad);
        for (TextView btn : new TextView[]{btnCancel, btnSure}) {
            btn.setVisibility(View.GONE);
            // Width 0 with weight 1 splits the row evenly between visible buttons. A GONE button
            // takes no share, so a single button spans the whole row. Cancel is added first, so it
            // sits to the left of the sure button.
            buttons.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // A transparent window background lets the panel's rounded corners show instead of the
        // default dialog frame.
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        return this;
    }

    private TextView text(int sp, int color, int pad) {
        TextView view = new TextView(context);
        // The single-argument setTextSize takes sp units.
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public BaseAlertDialog setTitle(String title) {
        // A null or empty title keeps the title row hidden.
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public BaseAlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public BaseAlertDialog setSureButton(String text, View.OnClickListener listener) {
        return button(btnSure, text, listener);
    }

    public BaseAlertDialog setCancelButton(String text, View.OnClickListener listener) {
        return button(btnCancel, text, listener);
    }

    private BaseAlertDialog button(TextView btn, String text, final View.OnClickListener listener) {
        btn.setText(text);
        // Calling this again on the same button replaces its text and its click handler.
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        // With no button set, a default sure button with no listener is added so the dialog can
        // still be closed.
        if (btnSure.getVisibility() == View.GONE && btnCancel.getVisibility() == View.GONE) setSureButton("确定", null);
        dialog.show();
    }
}
