/*
 * Callbacks for a request's outcome: a string result, a service error code and message, or a
 * network error.
 */
package com.cn.draberex.retrofit;

public interface CNRetrofitResponseListener {

    void onSuccess(String result);

    void onWebServiceError(int errorCode, String errorMsg);

    void onNetError(int errorCodeId, String errorCodeResult);
}
