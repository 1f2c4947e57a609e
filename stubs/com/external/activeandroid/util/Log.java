// Stand-in for BeeFramework's vendored ActiveAndroid Log (com.external.activeandroid.util): writes to the Android log.
package com.external.activeandroid.util;

public final class Log {
    public static int d(String tag, String msg) { return android.util.Log.d(tag, String.valueOf(msg)); }
    public static int e(String tag, String msg) { return android.util.Log.e(tag, String.valueOf(msg)); }
}
