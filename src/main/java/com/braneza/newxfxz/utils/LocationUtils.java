/*
 * Wraps one AMap location client set to high-accuracy mode with a 20 s HTTP timeout, and sends its
 * results to the caller's listener. startLocation and stopLocation can be called repeatedly.
 * destroyLocation stops the client, destroys it and nulls it, after which every method does
 * nothing.
 */
package com.braneza.newxfxz.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client: high accuracy, results go to the given listener.
 */
public class LocationUtils {

    private AMapLocationClient client;

    public LocationUtils(Context context, AMapLocationListener listener) {
        // The application context keeps the client from holding on to the calling activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The timeout is in milliseconds, so 20000 is 20 seconds.
        option.setHttpTimeOut(20000);
        client.setLocationOption(option);
        client.setLocationListener(listener);
    }

    public void startLocation() {
        if (client != null) client.startLocation();
    }

    public void stopLocation() {
        if (client != null) client.stopLocation();
    }

    public void destroyLocation() {
        // The null check makes a second destroy, or a start or stop after destroy, a no-op.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
