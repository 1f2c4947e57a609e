/*
 * Keeps the latest GSM and CDMA signal readings in dBm, updated by a broadcast receiver for the
 * "android.intent.action.SIG_STR" action. The instance, context and receiver are static. register
 * attaches the receiver once, using the first Context given. unregister detaches it and clears all
 * three, so the next getInstance builds a fresh monitor. Readings start at 0 and stay 0 until a
 * broadcast arrives.
 */
package com.cmcc.api.fpp.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class SignalStrengthMonitor {
	private static SignalStrengthMonitor instance = null;
	/**
	 * While this is set, register does nothing, even when given a different context.
	 */
	private static Context context = null;
	private static SignalReceiver receiver = null;
	
	private int gsmSignal = 0;
	private int cdmaSignal = 0;
	private boolean registered = false;
	
	private SignalStrengthMonitor() {
		if (null == receiver) {
			receiver = new SignalReceiver();
		}
	}
	
	public static SignalStrengthMonitor getInstance() {
		if (null == instance) {
			instance = new SignalStrengthMonitor();
		}
		
		return instance;
	}
	
	public static boolean isCreated() {
		return instance != null;
	}
	
	/**
	 * @param networkType "g" for GSM, "l" for LTE, "c" for CDMA.
	 * @return Signal in dBm, or 0 for any other type.
	 */
	public int getSignal(String networkType) {
		int signal = 0;
		
		// "g" and "l" both read the GSM-path value, "c" reads the CDMA value, and anything else,
		// including null, gives 0.
		if (null != networkType && (networkType.equals("g") || networkType.equals("l"))) {
			signal = gsmSignal;
		}
		else if (null != networkType && networkType.equals("c")) {
			signal = cdmaSignal;
		}
		
		return signal;
	}
	
	public void register(Context con) {
        synchronized (SignalStrengthMonitor.class) {
            if (null == context && !this.registered) {
                context = con;

                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.SIG_STR");

                context.registerReceiver(receiver, filter);
                
                this.registered = true;
            }
        }
	}
	
	public void unregister() {
		synchronized (SignalStrengthMonitor.class) {
			if (null !=  context && null != receiver && this.registered) {
				try {
					context.unregisterReceiver(receiver);
				} catch (Throwable ignored) {
				} finally {
					// Cleared in finally, so a failed unregisterReceiver still resets the monitor.
					// Callers still holding the old instance keep its last readings, but it no
					// longer receives updates.
					instance = null;
					context = null;
					receiver = null;
					
					this.registered = false;
				}
			}
		}
	}
	
	class SignalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			
			if (bundle.getBoolean("isGsm")) {
				if (bundle.getInt("asu") != 0) {
					// Converts ASU to dBm as 2 × asu − 113. For example, asu 15 gives −83 dBm.
					gsmSignal = bundle.getInt("asu") * 2 - 113;
				} else {
					// When asu is 0, the same formula is applied to GsmSignalStrength instead.
					gsmSignal = - 113 + 2 * bundle.getInt("GsmSignalStrength");
				}
			} else {
				// A CdmaDbm of −1 leaves the previous CDMA reading unchanged.
				if (bundle.getInt("CdmaDbm") != -1) {
					cdmaSignal = bundle.getInt("CdmaDbm");
				}
			}
		}
	}
}
