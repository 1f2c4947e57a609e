/*
 * Declares the app's custom push-receive permission name as a constant.
 */
package com.braneza.xfxz;

/**
 * 自定义权限
 *
 */

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.braneza.xfxz.permission.MIPUSH_RECEIVE";
    }
}
