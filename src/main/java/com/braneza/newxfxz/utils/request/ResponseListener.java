/*
 * Turns a raw server response into either a payload callback or an error callback for subclasses.
 * onSuccess reads one of two JSON shapes: a "result" field equal to "success", or a "status" field
 * equal to "1". In either case it passes the "info" or "data" value to onDataSuccess, and every
 * other outcome goes through onWebServiceError. That method shows a toast when isToastError is set
 * and the message is non-null, then calls onNetError, so subclasses hear about every failure.
 */
package com.braneza.newxfxz.utils.request;

import com.cn.draberex.retrofit.CNRetrofitResponseListener;
import com.cn.draberex.util.CNToast;

import org.json.JSONObject;

public abstract class ResponseListener implements CNRetrofitResponseListener {

    private boolean isToastError = true;
    private boolean isNeedAnalyze = true;
    public ResponseListener(){}

    public ResponseListener(boolean isToastError){
        this.isToastError = isToastError;
    }

    public ResponseListener(boolean isToastError,boolean isNeedAnalyze){
        this.isToastError = isToastError;
        this.isNeedAnalyze = isNeedAnalyze;
    }
    @Override
    public void onSuccess(String data) {

        // Everything runs inside this try, including the subclass's own onDataSuccess and the
        // getString calls for "msg" or "message", so any exception there is also reported as the
        // generic server error with code 0.
        try {
            if(isNeedAnalyze) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("result")) {
                    String result = jsonObject.getString("result");
                    if ("success".equals(result)) {
                        if (jsonObject.has("info")) {
                            // "info" is preferred over "data", and a nested object comes back as
                            // its JSON text; for example {"status":"1","data":{"id":3}} yields
                            // onDataSuccess("{\"id\":3}", data).
                            onDataSuccess(jsonObject.getString("info"), data);
                        } else if (jsonObject.has("data")) {
                            onDataSuccess(jsonObject.getString("data"), data);
                        } else {
                            onDataSuccess("", data);
                        }
                    } else {
                        onWebServiceError(0, jsonObject.getString("msg"));
                    }
                } else if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        if (jsonObject.has("info")) {
                            onDataSuccess(jsonObject.getString("info"), data);
                        } else if (jsonObject.has("data")) {
                            onDataSuccess(jsonObject.getString("data"), data);
                        } else {
                            onDataSuccess("", data);
                        }
                    } else {
                        onWebServiceError(0, jsonObject.getString("message"));
                    }
                } else {
                    onWebServiceError(0, "服务器异常！");
                }
            }else{
                onDataSuccess(data, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //数据异常，默认给一个toast提示
            onWebServiceError(0, "服务器异常！");
        }
    }

    @Override
    public void onWebServiceError(int errorCode, String errorMsg) {
        if (isToastError && errorMsg != null)  {
            CNToast.error(errorMsg);
        }
        onNetError(errorCode, errorMsg);
    }


    public abstract void onDataSuccess(String data, String allData);
}
