/*
 * Requests phone-state and external-storage permissions, passing each with a matching message
 * resource to the shared helper base class.
 */
package com.cn.draberex.permission;

import android.Manifest;
import android.app.Activity;

import com.cn.draberex.R;

/**
 * 请求基本权限
 *
 */

public class RequestBasePermissionHelper extends RequestPermissionHelper {

    /**
     * Kept in the same order as permissionInfo, so each permission lines up with the message at
     * the same index.
     */
    private static final String[] permissionArrays = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int[] permissionInfo = {
            R.string.open_read_phone_state_permit,
            R.string.open_storage_permit};

    public RequestBasePermissionHelper(Activity context, RequestPermissionViewP requestPermissionViewP) {
        super(context, requestPermissionViewP, permissionArrays, permissionInfo);
    }


}
