/*
 * Starts a payment through one of several SDK paths and reports the outcome to one OnPayListener.
 * pay stores the listener and picks the path from the pay-way code; SDK callbacks and forwarded
 * activity results both end in dealResult, which maps "0000" to success and anything else to an
 * error. The host activity must forward its onResume and onActivityResult calls here: onResume
 * shows a "did you pay?" dialog after the first two paths, and onActivityResult carries the result
 * of the cloud quick-pay path.
 */
package com.braneza.newxfxz.utils.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.cn.draberex.view.AlertWidget;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.utils.MyCheckUtil;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    private AlertWidget alertWidgetPay;

    private Activity context;
    /**
     * Replaced on every pay call; the dialog buttons and dealResult read it when they fire, so the
     * most recent caller gets the result.
     */
    public OnPayListener onPayListener;
    private static final String OK = "0000";
    public static String UPAY_URL = "http://www.shop.example/FarmGames/unpackage/dist/build/h5/index.html#/pages/ysf-register/index";
    /**
     * Set by the first two pay paths so that the next onResume asks the user whether payment went
     * through.
     */
    public boolean isAliPay;

    public PayManager(Activity act) {
        this.context = act;
    }

    /**
     * Dispatches on the exact payWay string; any other value starts no payment, yet the listener
     * is still stored. A null payWay throws NullPointerException from the switch.
     */
    public void pay(String payWay, String appPayRequest, OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        switch (payWay) {
            case "97":
                isAliPay = true;
                payWX(appPayRequest);
                break;
            case "trade.appPreOrder":
                isAliPay = true;
                payAliPay(appPayRequest);
                break;
            case "94":
                payCloudQuickPay(appPayRequest);
                break;
        }

    }

    public void onResume() {
        if (isAliPay && context != null && !context.isFinishing()) {
            // Cleared before the dialog is shown, so returning to the activity asks at most once
            // per pay call.
            isAliPay = false;
            alertAskPayStatus();
        }
    }

    /**
     * 询问是否支付成功
     */
    private void alertAskPayStatus() {
        // Built once and reused; the button handlers close the dialog and report "已支付" as success
        // and "未支付" as onPayError("未支付", null).
        if (alertWidgetPay == null) {
            alertWidgetPay = new AlertWidget(context);
            alertWidgetPay.setTitle("是否支付成功?");
            alertWidgetPay.setCancelable(false);
            alertWidgetPay.setOKListener("已支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertWidgetPay.close();
                    if (onPayListener != null) {
                        onPayListener.onPaySuccess();
                    }
                }
            });
            alertWidgetPay.setCancelListener("未支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertWidgetPay.close();
                    if (onPayListener != null) {
                        onPayListener.onPayError("未支付", null);
                    }
                }
            });
        }
        alertWidgetPay.show();
    }

    /**
     * Example: code "0000" calls onPaySuccess; code "fail" clears isAliPay and calls
     * onPayError("fail", resultMsg). Without a listener the result is only logged.
     */
    private void dealResult(String code, String resultMsg) {
        if (onPayListener != null) {
            // Closes a still-open confirmation dialog so the user isn't asked once a real result
            // has arrived.
            if (alertWidgetPay != null && alertWidgetPay.isDialogShow()) {
                alertWidgetPay.close();
            }

            if (OK.equals(code)) {
                onPayListener.onPaySuccess();

            } else {
                isAliPay = false;
                onPayListener.onPayError(code, resultMsg);
            }

        }

        Util.log("code:" + code + "||resultMsg:" + resultMsg);
    }

    /**
     * 微信支付
     */
    private void payWX(String parms) {

        // The request carries the caller's string unchanged as payData, with a fixed channel code;
        // the SDK result comes back through the listener to dealResult.
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = parms;

        UnifyPayPlugin.getInstance(context).setListener(new UnifyPayListener() {
            @Override
            public void onResult(String code, String resultMsg) {
                dealResult(code, resultMsg);

            }
        }).sendPayRequest(msg);
    }

    /**
     * 支付宝支付
     */
    private void payAliPay(String parms) {

        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "04";
        msg.payData = parms;

        UnifyPayPlugin.getInstance(context).setListener(new UnifyPayListener() {
            @Override
            public void onResult(String code, String resultMsg) {
                dealResult(code, resultMsg);
            }
        }).sendPayRequest(msg);
    }

    /**
     * 银联
     */
    private void payUMSPay(final String parms) {
        // Goes straight to the SDK only when the "com.unionpay" package is installed; otherwise a
        // dialog lets the user open the registration page at UPAY_URL or send the same request
        // anyway.
        if (MyCheckUtil.isAppInstalled(context, "com.unionpay")) {
            UnifyPayRequest msg = new UnifyPayRequest();
            msg.payChannel = "03";
            msg.payData = parms;

            UnifyPayPlugin.getInstance(context).setListener(new UnifyPayListener() {
                @Override
                public void onResult(String code, String resultMsg) {
                    dealResult(code, resultMsg);
                }
            }).sendPayRequest(msg);
        } else {
            new BaseAlertDialog(context).builder().setTitle("还没有云闪付？ ")
                    .setSureButton("立即注册", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(UPAY_URL);
                            intent.setData(content_url);
                            // Opens UPAY_URL with a VIEW intent, which the system hands to an app
                            // that can show it; this dialog path sends no payment request.
                            context.startActivity(intent);
                        }
                    }).setCancelButton("已有云闪付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnifyPayRequest msg = new UnifyPayRequest();
                    msg.payChannel = "03";
                    msg.payData = parms;
                    UnifyPayPlugin.getInstance(context).setListener(new UnifyPayListener() {
                        @Override
                        public void onResult(String code, String resultMsg) {
                            dealResult(code, resultMsg);
                        }
                    }).sendPayRequest(msg);
                }
            }).show();
        }
    }

    /**
     * 银联云闪付
     */
    private void payCloudQuickPay(final String appPayRequest) {
        // Same installed-package check and fallback dialog as payUMSPay, but this path reads a
        // "tn" value from the request JSON and starts UPPayAssistEx; its result arrives through
        // onActivityResult, not a listener.
        if (MyCheckUtil.isAppInstalled(context, "com.unionpay")) {
            Util.log("appPayRequest:" + appPayRequest);
            try {
                JSONObject jsonObject = new JSONObject(appPayRequest);
                String tn = jsonObject.getString("tn");
                UPPayAssistEx.startPay(context, null, null, tn, "00");
                Util.log("云闪付支付 tn = " + tn);
            } catch (JSONException e1) {
                e1.printStackTrace();

            }
        } else {
            new BaseAlertDialog(context).builder().setTitle("还没有云闪付？ ")
                    .setSureButton("立即注册", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(UPAY_URL);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    }).setCancelButton("已有云闪付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.log("appPayRequest:" + appPayRequest);
                    try {
                        JSONObject jsonObject = new JSONObject(appPayRequest);
                        String tn = jsonObject.getString("tn");
                        UPPayAssistEx.startPay(context, null, null, tn, "00");
                        Util.log("云闪付支付 tn = " + tn);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }).show();
        }
    }

    /**
     * Acts on any result that carries a "pay_result" extra, whatever the request and result codes;
     * a null intent or missing extras returns without a callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (data == null) {
            return;
        }
        /*
         * 处理银联手机支付控件返回的支付结果
         */
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        if (data.getExtras() == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (str != null) {
            // Matching ignores case. "success" is mapped to the success code "0000"; "fail" and
            // "cancel" are passed on as the error code in their original case, for example
            // "CANCEL" leads to onPayError("CANCEL", null). Any other value is ignored.
            if (str.equalsIgnoreCase("success")) {
                dealResult(OK, null);

            } else if (str.equalsIgnoreCase("fail")) {

                dealResult(str, null);
            } else if (str.equalsIgnoreCase("cancel")) {

                dealResult(str, null);
            }
        }
    }

    /**
     * errorCode is an SDK result code, a raw pay_result word or "未支付", and resultMsg may be null.
     */
    public interface OnPayListener {
        void onPaySuccess();

        void onPayError(String errorCode, String resultMsg);
    }
}
