/*
 * Turns the server's JSON into a PayReq, checks that WeChat is installed, registers the app id and
 * sends the request. Any failure before the hand-off goes to onPayError with code -1 and a Chinese
 * message. Success or cancel arrive later, outside this class.
 */
package com.galmenex.common.social.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay for the mall: orderInfo is the server's JSON of app-pay parameters (appid, partnerid,
 * prepayid, noncestr, timestamp, package, sign). The result comes back through
 * wxapi.WXPayEntryActivity to PayManager's listener.
 */
public class WeChatPay {
    private final Activity activity;
    private final String orderInfo;
    private final PayManager.OnPayListener onPayListener;

    public WeChatPay(Activity activity, String orderInfo, PayManager.OnPayListener onPayListener) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.onPayListener = onPayListener;
    }

    public void toPay() {
        PayReq req = new PayReq();
        try {
            // getString throws on any missing required key, so incomplete parameters are rejected
            // as a whole and nothing is sent.
            JSONObject o = new JSONObject(orderInfo);
            req.appId = o.getString("appid");
            req.partnerId = o.getString("partnerid");
            req.prepayId = o.getString("prepayid");
            req.nonceStr = o.getString("noncestr");
            req.timeStamp = o.getString("timestamp");
            // package is the only optional key; it defaults to "Sign=WXPay".
            req.packageValue = o.optString("package", "Sign=WXPay");
            req.sign = o.getString("sign");
        } catch (JSONException e) {
            if (onPayListener != null) onPayListener.onPayError("-1", "支付参数错误");
            return;
        }
        // The API is created with the app id from the server's JSON, not a constant.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        if (!api.isWXAppInstalled()) {
            if (onPayListener != null) onPayListener.onPayError("-1", "您还没有安装微信!");
            return;
        }
        // The app id is registered before sendReq, which the SDK needs in order to route the
        // request.
        api.registerApp(req.appId);
        // false means WeChat could not be launched; true only means the request was handed off,
        // not that payment succeeded.
        if (!api.sendReq(req) && onPayListener != null) onPayListener.onPayError("-1", "微信支付启动失败");
    }
}
