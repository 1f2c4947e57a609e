/*
 * Reports permission outcomes: granted and declined carry arrays of names, while pre-granted,
 * needs-explanation and really-declined each carry one name; onNoPermissionNeeded carries none.
 */
package com.cn.draberex.permission.callback;

import android.support.annotation.NonNull;

/**
 * Callback interface for PermissionHelper
 *
 */

public interface OnPermissionCallback {

    void onPermissionGranted(@NonNull String[] permissionName);

    void onPermissionPreGranted(@NonNull String permissionsName);

    void onPermissionNeedExplanation(@NonNull String permissionName);

    void onPermissionReallyDeclined(@NonNull String permissionName);

    void onNoPermissionNeeded();

    void onPermissionDeclined(@NonNull String[] permissionName);
}
