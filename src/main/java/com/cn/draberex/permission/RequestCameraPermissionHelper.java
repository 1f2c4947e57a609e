/*
 * Requests camera and external-storage permissions, pairing each with a message string resource
 * and handing both arrays to the base helper.
 */
package com.cn.draberex.permission;

import android.Manifest;
import android.app.Activity;

import com.cn.draberex.R;

/**
 * 请求相机权限
 *
 */

public class RequestCameraPermissionHelper extends RequestPermissionHelper {

    /**
     * Order matches permissionInfo index for index.
     */
    private static final String[] permissionArrays = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int[] permissionInfo = {
            R.string.open_camera_permit,
            R.string.open_storage_permit};

    public RequestCameraPermissionHelper(Activity context, RequestPermissionViewP requestPermissionViewP) {
        super(context, requestPermissionViewP, permissionArrays, permissionInfo);
    }


}
