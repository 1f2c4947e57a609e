/*
 * Adapts raw response callbacks to two abstract handlers. Success data passes straight through,
 * while service errors are logged, optionally shown as a toast, and then forwarded. onNetError is
 * left to concrete subclasses.
 */
package com.cn.draberex.retrofit;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNUtil;

public abstract class CNCommonResponseListener implements CNRetrofitResponseListener {

    public boolean isToastErrorMsg;

    public CNCommonResponseListener(boolean isToastErrorMsg) {
        this.isToastErrorMsg = isToastErrorMsg;
    }

    /**
     * The no-argument form shows error toasts by default.
     */
    public CNCommonResponseListener() {
        this.isToastErrorMsg = true;
    }


    @Override
    public void onSuccess(String data) {
        onResponseSuccess(data);
    }

    @Override
    public void onWebServiceError(int errorCode, String errorMsg) {
        CNUtil.log("errorCode:" + errorCode + "|errorMsg:" + errorMsg);

        if (isToastErrorMsg) {
            CNToast.error(errorMsg);
        }

        onResponseError(errorCode, errorMsg);
    }


    public abstract void onResponseSuccess(String data);

    public abstract void onResponseError(int errorCode, String errorMsg);


}
