// Stand-in for Umeng analytics' MobclickAgent: nothing is reported; page starts and ends are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onError(Context context) {
    }

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end " + page);
    }
}
