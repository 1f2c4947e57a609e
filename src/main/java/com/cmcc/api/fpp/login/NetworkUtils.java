/*
 * Static helpers that report the active connection type, inspect the platform's default proxy
 * setting, and probe HTTP reachability. None keeps state; each reads the platform on every call.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtils
{
	/**
	 * Returns "MOBILE" when mobile data is connected, even if Wi-Fi is connected too. Returns
	 * "WIFI" when only Wi-Fi is connected. Returns null for a null context, no connection, or any
	 * exception; for example, a missing NetworkInfo for either type ends in the catch.
	 */
	public static String getNetworkType(Context context) {
		if (context == null) {
			return null;
		}

		ConnectivityManager connectivityManager = null;
		String type = null;
		NetworkInfo.State wifi_state, mobile_state;

		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivityManager != null) {
				mobile_state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				wifi_state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

				if (mobile_state == NetworkInfo.State.CONNECTED) {
					type = "MOBILE";
				} else if (wifi_state == NetworkInfo.State.CONNECTED) {
					type = "WIFI";
				}
			}
		} catch (Exception e) {
		}

		return type;
	}
	
	/**
	 * True only when the default proxy host equals one fixed host and the port is 80.
	 */
	public static boolean isProxyOn200(){
		boolean flag = false;
        final String proxyAddress = Proxy.getDefaultHost();
        final int    proxyPort    = Proxy.getDefaultPort();

        if ((proxyAddress!=null)&&(proxyPort!=-1)&&(proxyAddress.equals("10.0.0.200"))&&(proxyPort==80)) {
			flag = true;
		}
		
		return flag;
    } 

    /**
     * Returns 2 when a default proxy host and port are set, otherwise 1.
     */
    public static int getProxyState(){
         final String proxyAddress = Proxy.getDefaultHost();
         final int    proxyPort    = Proxy.getDefaultPort();

         if ((proxyAddress!=null)&&(proxyPort!=-1)) {
           return 2;
         }else{
           return 1;
         }
    }
     
	
    /**
     * Sends a GET to a fixed public page with a new default client and returns true only for HTTP
     * 200. Timeouts and any other exception give false. This does network I/O, so the platform
     * forbids calling it on the main thread.
     */
    private static boolean pingBaidu() {
    	 
		final HttpGet Get=new HttpGet("http://wap.baidu.com/");
		final HttpClient Client=new DefaultHttpClient();
		HttpResponse response=null;
		boolean success=false;

  	  
		try
		{
			response=Client.execute(Get);

			if (response!=null && response.getStatusLine()!=null && response.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
					success=true;
			}

		}
		catch (SocketTimeoutException e){
		}
		catch (Exception e){
		}
	  
		return success;
	}

   /**
    * Same check as isProxyOn200, against a different fixed host on port 80.
    */
   public static boolean isProxyOn172(){
   		boolean flag=false;
        final String proxyAddress = Proxy.getDefaultHost();
        final int    proxyPort    = Proxy.getDefaultPort();

        if ((proxyAddress!=null)&&(proxyPort!=-1)&&(proxyAddress.equals("10.0.0.172"))&&(proxyPort==80)) {
			flag=true;
		}
		return flag;
    } 
}
