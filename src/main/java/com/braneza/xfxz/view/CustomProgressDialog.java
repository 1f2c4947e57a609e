package com.braneza.xfxz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.braneza.newxfxz.utils.DialogHelper;

/**
 * One shared loading dialog, shown with a text (default "加载中...") until stopLoading().
 */
public class CustomProgressDialog {

    private static Dialog dialog;

    public static void showLoading(Context context) {
        showLoading(context, "加载中...");
    }

    public static void showLoading(Context context, String text) {
        stopLoading();
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog = DialogHelper.createLoading(context, text);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with the activity
            }
        }
        dialog = null;
    }
}
