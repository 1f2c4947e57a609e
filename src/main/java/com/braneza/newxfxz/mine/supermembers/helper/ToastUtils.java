package com.braneza.newxfxz.mine.supermembers.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. One toast is reused, so a new message replaces the one still showing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void show(Context context, String msg) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
