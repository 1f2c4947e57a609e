// Stand-in for AMap location's client options: only needAddress matters to the stand-in client, which answers one fix per start.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    boolean needAddress = true;

    public static void setLocationProtocol(AMapLocationProtocol p) { }

    /**
     * Except setNeedAddress, these setters ignore their argument here; AMap's set locating mode,
     * interval, timeout and one-shot fixes.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode m) { return this; }

    public AMapLocationClientOption setGpsFirst(boolean b) { return this; }

    public AMapLocationClientOption setHttpTimeOut(long ms) { return this; }

    public AMapLocationClientOption setInterval(long ms) { return this; }

    public AMapLocationClientOption setNeedAddress(boolean b) { needAddress = b; return this; }

    public AMapLocationClientOption setOnceLocation(boolean b) { return this; }

    public AMapLocationClientOption setOnceLocationLatest(boolean b) { return this; }

    public AMapLocationClientOption setSensorEnable(boolean b) { return this; }
}
