/*
 * Requests the main set of permissions (phone state, external storage writes and fine location)
 * through RequestPermissionHelper. Message strings are listed in the same order as the
 * permissions; the first two come from com.galmenex.R and the location one from
 * com.braneza.xfxz.R.
 */
package com.braneza.newxfxz.base.cn;

import android.Manifest;
import android.app.Activity;

import com.cn.draberex.permission.RequestPermissionHelper;
import com.cn.draberex.permission.RequestPermissionViewP;
import com.galmenex.R;

public class RequestMainPermissionHelper extends RequestPermissionHelper {

    private static final String[] permissionArrays = {
            Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.ACCESS_FINE_LOCATION};

    private static final int[] permissionInfo = {
            R.string.open_read_phone_state_permit
            , R.string.open_storage_permit
            , com.braneza.xfxz.R.string.open_location_permit};

    public RequestMainPermissionHelper(Activity context, RequestPermissionViewP requestPermissionViewP) {
        super(context, requestPermissionViewP, permissionArrays, permissionInfo);
    }

}
