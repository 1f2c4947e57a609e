/*
 * Per-permission callbacks for when a permission is requested (with a skip flag), advanced past or
 * skipped, plus a status-bar color change given as a color int.
 */
package com.cn.draberex.permission.callback;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * Base callback interface
 *
 */

public interface BaseCallback {

    void onPermissionRequest(@NonNull String permission, boolean skip);

    void onNext(@NonNull String permission);

    void onSkip(@NonNull String permission);

    void onStatusBarColorChange(@ColorInt int statusBarColor);

}
