/*
 * Turns the three raw request callbacks into two abstract hooks, one for success and one for
 * error, and can show a toast for each. A network error is logged and then sent through
 * onWebServiceError with a generic string resource in place of its message. Both kinds of failure
 * therefore reach onResponseError by the same path and obey isToastErrorMsg.
 */
package com.cn.draberex.retrofit.hifood;

import com.cn.draberex.CNManager;
import com.cn.draberex.R;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNUtil;

/**
 * 通用回调
 **/

public abstract class CNCommonResponseListener implements CNRetrofitResponseListener {

    public boolean isToastErrorMsg;
    public boolean isToastSuccessMsg;

    public CNCommonResponseListener(boolean isToastErrorMsg, boolean isToastSuccessMsg) {
        this.isToastErrorMsg = isToastErrorMsg;
        this.isToastSuccessMsg = isToastSuccessMsg;
    }

    /**
     * By default errors are toasted and successes are not.
     */
    public CNCommonResponseListener() {
        isToastErrorMsg = true;
        isToastSuccessMsg = false;
    }

    @Override
    public void onSuccess(String formatTime, String message) {
        if (isToastSuccessMsg) {
            CNToast.success(message);
        }
        onResponseSuccess(formatTime, message);
    }

    @Override
    public void onNetError(int errorCode, String errorMsg) {
        CNUtil.log("errorCode:" + errorCode + "|errorMsg:" + errorMsg);
        // The caller only receives the generic localized network-error text; the original errorMsg
        // survives only in the log line above.
        onWebServiceError(errorCode, CNManager.getInstance().getContext().getString(R.string.error_net_work));
    }

    @Override
    public void onWebServiceError(int errorCode, String errorMsg) {
        CNUtil.log("errorCode:" + errorCode + "|errorMsg:" + errorMsg);
        // The log line runs every time, whether or not a toast is shown.
        if (isToastErrorMsg) {
            CNToast.error(errorMsg);
        }
        onResponseError(errorCode, errorMsg);
    }

    public abstract void onResponseSuccess(String formatTime, String message);

    public abstract void onResponseError(int errorCode, String errorMsg);
}
