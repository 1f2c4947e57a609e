/*
 * Mirrors the Android permission-result signature so that the request code, names and grant
 * results can be forwarded.
 */
package com.cn.draberex.permission.callback;

import android.support.annotation.NonNull;

/**
 * 实时获取权限是否赋予状态，在此方法会中检查
 *
 */
public interface OnActivityPermissionCallback {
    void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults);
}
