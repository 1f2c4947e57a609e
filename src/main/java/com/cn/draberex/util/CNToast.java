/*
 * Shows one short toast at a time through the application context that init stores. success,
 * error, warning and info all end in the same plain display. A new message cancels the one on
 * screen instead of queueing behind it. Nothing shows before init has run.
 */
package com.cn.draberex.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局Toast，由 CNManager.init 初始化
 */
public class CNToast {
    protected static Context context;
    protected static Toast currentToast;
    /**
     * Time of the last back press that did not exit, in milliseconds since the epoch; zero until
     * the first press.
     */
    private static long lastBackTime;

    public static void init(Context mContext) {
        context = mContext.getApplicationContext();
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void error(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    /**
     * 两秒内再按一次返回true
     */
    public static boolean doubleClickExit() {
        long now = System.currentTimeMillis();
        // With a first press at t=0 and a second at t=1500 this returns true. A second press at
        // t=2500 instead restarts the window and shows the hint again. Returning true leaves
        // lastBackTime as it was.
        if (now - lastBackTime < 2000) {
            return true;
        }
        lastBackTime = now;
        show("再按一次退出程序");
        return false;
    }

    private static void show(String msg) {
        // Before init, or for null or empty text, this returns silently.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
