/*
 * Requests a set of runtime permissions and reports the outcome through RequestPermissionViewP.
 * request() asks only for those not yet granted, or reports success at once if none are missing.
 * The owning Activity must forward its onRequestPermissionsResult here. The first denied
 * permission then triggers an alert showing its matching permissionInfo text. That alert either
 * opens the app's system settings page or reports the cancellation with the same message.
 */
package com.cn.draberex.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cn.draberex.R;
import com.cn.draberex.permission.callback.OnActivityPermissionCallback;
import com.cn.draberex.view.AlertWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求一组权限，permissionInfo 与 permissionArrays 一一对应，为拒绝时的提示文字
 */
public class RequestPermissionHelper implements OnActivityPermissionCallback {
    /**
     * Tags this helper's request so that results carrying any other request code are ignored.
     */
    private static final int REQUEST_CODE = 0x2710;

    private final Activity activity;
    private final RequestPermissionViewP requestPermissionViewP;
    private final String[] permissionArrays;
    private final int[] permissionInfo;

    public RequestPermissionHelper(Activity activity, RequestPermissionViewP requestPermissionViewP, String[] permissionArrays, int[] permissionInfo) {
        this.activity = activity;
        this.requestPermissionViewP = requestPermissionViewP;
        this.permissionArrays = permissionArrays;
        this.permissionInfo = permissionInfo;
    }

    /**
     * 请求未授予的权限，全部已授予时直接回调成功
     */
    public void request() {
        // Collects only the ungranted permissions: with CAMERA granted and STORAGE not, only
        // STORAGE is requested, yet success later still reports the full permissionArrays.
        List<String> denied = new ArrayList<>();
        for (String permission : permissionArrays) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            requestPermissionViewP.onPermissionRequestSuccess(permissionArrays);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array means the request was interrupted, so neither success nor
        // the alert fires.
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        // Stops at the first denial, so only one alert is shown even if several permissions were
        // refused.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                showDeniedAlert(getInfo(permissions[i]));
                return;
            }
        }
        requestPermissionViewP.onPermissionRequestSuccess(permissionArrays);
    }

    /**
     * Maps a permission back to its hint by its index in permissionArrays, so permissionInfo must
     * be at least as long; an unlisted permission returns its own name as the message.
     */
    private String getInfo(String permission) {
        for (int i = 0; i < permissionArrays.length; i++) {
            if (permissionArrays[i].equals(permission)) {
                return activity.getString(permissionInfo[i]);
            }
        }
        return permission;
    }

    /**
     * 提示去设置中开启权限，取消时回调
     */
    private void showDeniedAlert(final String message) {
        final AlertWidget alertWidget = new AlertWidget(activity);
        alertWidget.setCancelable(false);
        alertWidget.setTitle(message);
        alertWidget.setOKListener(activity.getString(R.string.txt_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertWidget.close();
                // Opens this app's details page in system settings; no success is reported here,
                // so the caller has to call request() again after returning.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
            }
        });
        alertWidget.setCancelListener(activity.getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertWidget.close();
                requestPermissionViewP.onRequestPermissionAlertCancelled(message);
            }
        });
        alertWidget.show();
    }
}
