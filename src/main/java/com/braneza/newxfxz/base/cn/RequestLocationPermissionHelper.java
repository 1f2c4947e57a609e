/*
 * Requests fine location permission through RequestPermissionHelper, passing a single permission
 * and, in the same position, its message string resource from the com.braneza.xfxz R class.
 */
package com.braneza.newxfxz.base.cn;

import android.Manifest;
import android.app.Activity;

import com.cn.draberex.permission.RequestPermissionHelper;
import com.cn.draberex.permission.RequestPermissionViewP;
import com.braneza.xfxz.R;

public class RequestLocationPermissionHelper extends RequestPermissionHelper {

    private static final String[] permissionArrays = {Manifest.permission.ACCESS_FINE_LOCATION};

    private static final int[] permissionInfo = {R.string.open_location_permit};

    public RequestLocationPermissionHelper(Activity context, RequestPermissionViewP requestPermissionViewP) {
        super(context, requestPermissionViewP, permissionArrays, permissionInfo);
    }

}
