/*
 * Keeps the running Application in a static field set in onCreate, so getInstance() returns null
 * until that runs.
 */
package com.cn.draberex;

import android.app.Application;

/**
 * 基础Application，保存全局实例
 */
public class CNApp extends Application {
    private static CNApp instance;

    public static CNApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
