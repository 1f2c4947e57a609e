/*
 * Callback contract for a request outcome: success with a formatted time and a message, a network
 * failure, or a service-side error.
 */
package com.cn.draberex.retrofit.hifood;

public interface CNRetrofitResponseListener {

    void onSuccess(String formattedTime, String message);

    void onNetError(int errorCode, String errorMsg);

    void onWebServiceError(int errorCode, String errorMsg);


    abstract class SimpleCNRetrofitResponseListener implements CNRetrofitResponseListener {

        @Override
        public void onWebServiceError(int errorCode, String errorMsg) {
            // Sends service errors to onNetError, so subclasses handle a single failure path.
            onNetError(errorCode, errorMsg);
        }
    }
}
