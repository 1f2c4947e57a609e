/*
 * Sets server addresses for the selected environment and starts one background upload thread. The
 * first startLogin call writes host, port and URLs into Config's static fields from Config.env,
 * then starts the thread. Later calls do nothing.
 */
package com.cmcc.api.fpp.server;

import android.content.Context;

import com.cmcc.api.fpp.login.Config;
import com.cmcc.api.fpp.login.DataUploadThread;

public class FppServerConfigurator { 
	private static boolean debugMode = false;
	private DataUploadThread loginThread = null;
	/**
	 * Never reset, not even by stop, so startLogin cannot start a second thread on the same
	 * instance.
	 */
	private boolean configured = false;
	private Context context = null;
	FppServerConfigurator(Context context){
		this.context = context;
	}
	public void stop(){
		// Does nothing if startLogin has not started the thread.
		if(loginThread != null){
			loginThread.interrupt();
		}
	}
	public void startLogin() {
		if(!configured){
			switch(Config.env){
			case ENV_ONLINE_LCOP:
				
				Config.host = "203.0.113.1";
				Config.port = "9018";
				Config.baseUrl = "http://" + Config.host;
				// Builds the URL from literal host and port values rather than the fields just
				// set.
				Config.url = "http://" + "203.0.113.1" + ":" + "9018";
				Config.adapterUrl = "http://" + "203.0.113.2" + ":" + "7008";
				
				break;
			case ENV_LANXUN:
				Config.host = "positioning.example";
				Config.port = "18080";
				Config.baseUrl = "http://" + Config.host;
				Config.url = Config.baseUrl + ":" + Config.port + "/FPP_AD/adapter";
				Config.adapterUrl = Config.baseUrl + ":" + Config.port + "/FPP_AD/adapter";
				break;
			case ENV_CMRI:
				Config.host = "203.0.113.3";
				Config.port = "18080";
				Config.baseUrl = "http://" + Config.host;
				Config.url = Config.baseUrl + ":" + Config.port + "/FPP_AD/adapter";
				Config.adapterUrl = Config.baseUrl + ":" + Config.port + "/FPP_AD/adapter";
				break;
			default:
				// other environments keep the current server settings
				break;
			}
			loginThread = new DataUploadThread(context, debugMode);
			// A daemon thread does not keep the process alive when other threads end.
			loginThread.setDaemon(true);
			loginThread.start();
			configured = true;
		}
	}  
}
