/*
 * Adapts CNCommonResponseListener so that subclasses implement a single-argument success callback,
 * dropping the success message. Web-service errors are logged, shown as a toast when
 * isToastErrorMsg is set, and then passed to onResponseError.
 */
package com.braneza.newxfxz.livebroadcast.tools.request;

import com.cn.draberex.retrofit.hifood.CNCommonResponseListener;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNUtil;

/**
 * Http请求回调接口基类
 */
public abstract class ResponseListener extends CNCommonResponseListener {
    public ResponseListener() {
    }

    public ResponseListener(boolean isToastErrorMsg, boolean isToastSuccessMsg) {
        super(isToastErrorMsg, isToastSuccessMsg);
    }

    public abstract void onResponseSuccess(String response);

    @Override
    public void onResponseSuccess(String response, String successMsg) {
        onResponseSuccess(response);
    }

    @Override
    public void onWebServiceError(int errorCode, String errorMsg) {
        CNUtil.log("errorCode:" + errorCode + "|errorMsg:" + errorMsg);
        if (isToastErrorMsg) {
            // A failure while showing the toast is swallowed so that onResponseError still runs.
            try {
                CNToast.error(errorMsg);
            } catch (Exception e) {
            }
        }
        onResponseError(errorCode, errorMsg);
    }

}
