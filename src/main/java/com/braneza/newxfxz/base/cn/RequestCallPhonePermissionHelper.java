/*
 * Requests the phone-call permission through RequestPermissionHelper, passing a one-entry
 * permission array and, in the same position, its message string resource taken from the
 * com.cn.draberex R class.
 */
package com.braneza.newxfxz.base.cn;

import android.Manifest;
import android.app.Activity;

import com.cn.draberex.R;
import com.cn.draberex.permission.RequestPermissionHelper;
import com.cn.draberex.permission.RequestPermissionViewP;

public class RequestCallPhonePermissionHelper extends RequestPermissionHelper {

    private static final String[] permissionArrays = {Manifest.permission.CALL_PHONE};

    private static final int[] permissionInfo = {R.string.open_call_phone_permit};

    public RequestCallPhonePermissionHelper(Activity context, RequestPermissionViewP requestPermissionViewP) {
        super(context, requestPermissionViewP, permissionArrays, permissionInfo);
    }

}
