// Stand-in for AMap's location client: no locating here; each startLocation delivers, on the main looper,
// the position given by the system property amap.location=lat,lng,city,district,address[,road[,poiName]],
// or an error: code 13 (no fix) when unset, or the code given when the property is just a number.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    public void setLocationOption(AMapLocationClientOption o) {
        option = o;
    }

    public void startLocation() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate(option.needAddress));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation locate(boolean needAddress) {
        String s = System.getProperty("amap.location");
        if (s == null || s.trim().isEmpty()) {
            return new AMapLocation(13, 0, 0, "", "", "", "", "");
        }
        String[] p = s.split(",", 7);
        if (p.length == 1) {
            return new AMapLocation(Integer.parseInt(p[0].trim()), 0, 0, "", "", "", "", "");
        }
        String[] f = new String[7];
        for (int i = 0; i < 7; i++) {
            f[i] = i < p.length && (needAddress || i < 2) ? p[i].trim() : "";
        }
        return new AMapLocation(0, Double.parseDouble(f[0]), Double.parseDouble(f[1]), f[2], f[3], f[4], f[5], f[6]);
    }
}
