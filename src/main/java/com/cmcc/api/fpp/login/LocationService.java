/*
 * Coordinates two location sources, GpsLocator3 and the network-provider tracker GpsLocator2, as
 * one shared object. startAll, stopAll and the two switch methods run under a class-wide lock.
 * startAll prepares both managers but starts only GpsLocator3. switchToGps and switchToCell stop
 * one source and start the other. The status methods combine the two sources' flags.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;

public class LocationService {

    private static LocationService instance = null;
    private GpsLocator3 cellLocator = null;
    private GpsLocator2 gpsLocator = null;

    private LocationService(Context context) {
        cellLocator = GpsLocator3.getInstance(context);

        gpsLocator = GpsLocator2.getInstance(context);
    }

    public static LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    public boolean isGpsEnabled() {
        // Despite its name, this reports whether the network location provider is enabled.
        return this.gpsLocator.isNetworkProviderEnabled();
    }

    /**
     * True only when GpsLocator2 is listening and GpsLocator3 is not started.
     */
    public boolean isOnlyGpsActive() {
        if (this.cellLocator.isStarted() || !this.gpsLocator.isListening()) {
            return false;
        } else {
            return true;
        }
    }

    public Location getGpsLocation() {
        return this.gpsLocator.getLastLocation();
    }

    public void switchToCell() {
        synchronized(LocationService.class){
	        this.gpsLocator.stopUpdates();
	        this.cellLocator.startLocating();
        }
    }

    public boolean isCellOnlyActive() {
        // True only when GpsLocator3 is started and GpsLocator2 is not listening. When both run or
        // both are stopped, this and isOnlyGpsActive both return false.
        if (this.cellLocator.isStarted() && !this.gpsLocator.isListening()) {
            return true;
        } else {
            return false;
        }
    }

    public void stopAll() {
        synchronized(LocationService.class){
	        this.cellLocator.stopLocating();
	        this.gpsLocator.stopUpdates();
        }
    }

    public boolean isCellEnabled() {
        return this.cellLocator.isGpsEnabled();
    }

    public void startAll() {
        synchronized(LocationService.class){
            this.cellLocator.initLocationManager();
            this.cellLocator.startLocating();

            // GpsLocator2 gets its manager here but no updates. switchToGps is needed to start
            // them, and it depends on this call having run first.
            this.gpsLocator.initLocationManager();
        }
    }

    public void switchToGps() {
    	synchronized(LocationService.class){
	        this.cellLocator.stopLocating();
	        this.gpsLocator.startUpdates();
    	}
    }

    public Location getCellLocation() {
        return this.cellLocator.getLocation();
    }

}
