/*
 * Adapts CNCommonResponseListener so subclasses implement only a one-argument onResponseSuccess.
 * The two-argument success callback drops msg and forwards json. Web-service errors are logged,
 * toasted when isToastErrorMsg is set, passed to onResponseError, and codes -1 or -2 also end the
 * session through XZApp's logout.
 */
package com.galmenex.common.request;

import com.cn.draberex.retrofit.hifood.CNCommonResponseListener;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNUtil;
import com.braneza.xfxz.XZApp;

public abstract class ResponseListener extends CNCommonResponseListener {

          public ResponseListener() {
                    super();
          }

          public ResponseListener(boolean isToastErrorMsg, boolean isToastSuccessMsg) {
                    super(isToastErrorMsg, isToastSuccessMsg);
          }

          public abstract void onResponseSuccess(String result);

          @Override
          public void onWebServiceError(int errorCode, String errorMsg) {
                    CNUtil.log("errorCode:" + errorCode + "|errorMsg:" + errorMsg);
                    if (isToastErrorMsg) {
                              CNToast.error(errorMsg);
                    }
                    onResponseError(errorCode, errorMsg);
                    // The logout runs after onResponseError, so the subclass has already handled
                    // the failure when the session ends.
                    if (errorCode == -1 || errorCode == -2) {
                              XZApp.getInstance().logout();// 退出
                    }
          }

          @Override
          public void onResponseSuccess(String json, String msg) {
                    onResponseSuccess(json);
          }
}
