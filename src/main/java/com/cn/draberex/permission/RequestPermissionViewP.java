package com.cn.draberex.permission;

/**
 * 请求权限接口
 *
 */
public interface RequestPermissionViewP {

    /**
     * 权限取消弹框
     * @param message
     */
    void onRequestPermissionAlertCancelled(String message);

    /**
     * 权限请求成功
     * @param permisionArrays
     */
    void onPermissionRequestSuccess(String[] permisionArrays);

}
