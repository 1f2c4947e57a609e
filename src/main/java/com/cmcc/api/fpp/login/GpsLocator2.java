/*
 * Tracks the device position through the platform's network location provider and keeps only the
 * most recent fix in memory. One shared instance is built from the first Context passed in.
 * initLocationManager must run before startUpdates, because startUpdates uses the manager
 * directly; any exception there is swallowed and listening stays false. The inner listener runs on
 * the main looper. It stores each new fix, clears it when the provider is disabled, and
 * resubscribes when the provider is enabled again.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class GpsLocator2 {

	/**
	 * Shared instance; calls to getInstance after the first ignore their Context argument.
	 */
	private static GpsLocator2 instance = null;


    private LocationManager locationManager = null;
    private Location lastLocation = null;
    private GpsListener listener = null;
    private Context context = null;
    /**
     * True only after requestLocationUpdates succeeds and until the next stopUpdates; startUpdates
     * checks it so the listener is never registered twice.
     */
    private boolean listening = false;

    private GpsLocator2(Context context) {
        this.context = context;
    }

    public static GpsLocator2 getInstance(Context context) {
        if (instance == null) {
            instance = new GpsLocator2(context);
        }
        return instance;
    }

// ********************************************************************
// ************************ Location Methods **************************
// ********************************************************************

    /** Returns true if the GpsLocator is listening for provider updates. */
    public boolean isListening() {
        return this.listening;
    }

    /** Returns true if the network providers is enabled. */
    public boolean isNetworkProviderEnabled() {
        // Returns false instead of throwing when initLocationManager has not run yet.
        return this.locationManager!=null && this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Clears the last location found. */
    public void clearLocation() {
        this.lastLocation = null;
    }

    /** Stops requesting location updates. */
    public void stopUpdates() {
        try {
            if ((this.listening) && (this.locationManager != null) && (this.listener != null))
                this.locationManager.removeUpdates(this.listener);
            // Reset even when removeUpdates was skipped, so a later startUpdates can register
            // again.
            this.listening = false;
        } catch (Exception e) {
        }
        // The stored fix is dropped on every stop, so a reader never sees a position from before a
        // restart.
        this.lastLocation = null;
    }

    /** Starts requesting location updates to find a location. */
    public void startUpdates() {
        try {
            if (!this.listening) {
                if (this.listener==null) {
                    this.listener = new GpsListener();
                }
                // Callbacks are delivered on the main looper, so the listener writes lastLocation
                // from the UI thread.
                Looper loop = Looper.getMainLooper();
                // Requests "network" fixes no more than once per 1000 ms, with no minimum
                // distance. If locationManager is still null, the exception is swallowed and
                // listening stays false.
                this.locationManager.requestLocationUpdates("network", 1000, 0.0f, this.listener, loop);
                this.listening = true;
            }
        } catch (Exception e) {
        }
    }

    /** The last location that was found. */
    public Location getLastLocation() {
        return this.lastLocation;
    }

    /**
     * Gets the location manager from the context.
     */
    public void initLocationManager() {
        // Must be called before startUpdates; isNetworkProviderEnabled returns false until it has
        // run.
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (this.locationManager == null) {
        }
    }


// ********************************************************************
// ************************** Nested Classes **************************
// ********************************************************************


    class GpsListener implements LocationListener
    {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }

        @Override
        public void onProviderDisabled(String provider) {
        	lastLocation = null;
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Resubscribes when the provider comes back. stopUpdates clears listening and the
            // stored fix, so startUpdates passes its guard and registers again.
            stopUpdates();
            startUpdates();
        }

        @Override
        public void onStatusChanged(String location, int status, Bundle extras) { }
    }

}
