/*
 * Starts a payment for one order through the chosen PayType and turns each channel's outcome into
 * OnPayListener calls. toPay dispatches: ALIPAY and WECHAT hand off to AliPay and WeChatPay, UN
 * and WU launch UPPayAssistEx with a tn read from the order JSON, and UN_WECHAT and UN_ALIPAY send
 * the order's appPayRequest through UnifyPayPlugin. UnifyPayListener results and onActivityResult
 * both end in dealResult. For the UnifyPayPlugin channels, onResume can also ask the user whether
 * payment succeeded. Nothing here calls onResume or onActivityResult, so the host activity must
 * forward them; getInstance returns the latest manager for that.
 */
package com.galmenex.common.social.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.cn.draberex.view.AlertWidget;
import com.galmenex.BaseActivity;
import com.galmenex.activity.WebActivity;
import com.galmenex.common.request.Status;
import com.external.alipay.Base64;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.utils.MyCheckUtil;
import com.braneza.xfxz.view.BaseAlertDialog;
import com.unionpay.UPPayAssistEx;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
          private String                      orderInfo; //需要支付的订单信息
          /**
           * The ALIPAY default is always replaced by the constructor's payType.
           */
          private PayType currentPayType = PayType.ALIPAY;//支付类型
          /**
           * Static handle overwritten by each constructor call. It refers to the most recent
           * manager and keeps that manager's activity reachable until it is replaced.
           */
          private static PayManager INSTANCE;
          private AlertWidget alertWidgetPay;//提示框
          private BaseActivity activity;
          /**
           * Set by the UN_WECHAT and UN_ALIPAY branches before the external payment starts.
           * onResume clears it and asks for the outcome, so the question is asked once per such
           * payment.
           */
          public               boolean             isAliPay = false;
          /**
           * Result code that dealResult treats as success; onActivityResult also maps a "success"
           * pay_result to it.
           */
          private static final String              OK       = "0000";
          public void                      setOnPayListener(OnPayListener onPayListener) {
                    this.onPayListener = onPayListener;
          }
          public static PayManager getInstance() {
                    return INSTANCE;
          }

          public OnPayListener onPayListener;

          public OnPayListener getOnPayListener() {
                    return onPayListener;
          }
          /**
           * @param activity
           * @param payType
           * @param orderInfo
           * @param onPayListener
           */
          public PayManager(BaseActivity activity, PayType payType, String orderInfo, OnPayListener onPayListener) {
                    this.activity = activity;
                    this.currentPayType = payType;
                    this.orderInfo = orderInfo;
                    this.onPayListener = onPayListener;
                    INSTANCE = this;
          }

          public void toPay() {
                    switch (currentPayType) {
                              case ALIPAY://支付宝
                                        try {
                                                  // In this branch orderInfo is Base64 text and is
                                                  // decoded to a UTF-8 string first. If the charset
                                                  // lookup fails, the exception is only printed and no
                                                  // payment starts.
                                                  new AliPay(activity, new String(new Base64().decode(orderInfo), "UTF-8"), onPayListener).toPay();
                                        } catch (UnsupportedEncodingException e) {
                                                  e.printStackTrace();
                                        }
                                        break;
                              case WECHAT://微信
                                        // WECHAT passes orderInfo through unchanged.
                                        new WeChatPay(activity, orderInfo, onPayListener).toPay();
                                        break;
                              /**
                               * 快捷支付
                               */
                              case UN: {//云闪付
                                        // Only the presence of the "com.unionpay" package is
                                        // checked. When it is missing, a dialog appears: its
                                        // confirm button opens UPAY_URL in WebActivity to
                                        // register, and its cancel button starts the payment
                                        // anyway.
                                        if (MyCheckUtil.isAppInstalled(activity, "com.unionpay")) {
                                                  payCloudQuickPay(orderInfo);
                                        } else {
                                                  new BaseAlertDialog(activity).builder().setTitle("还没有云闪付？ ")
                                                            .setSureButton("立即注册", new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                                activity.startActivity(UPAY_URL, WebActivity.class);
                                                                      }
                                                            })
                                                            .setCancelButton("已有云闪付", new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                                payCloudQuickPay(orderInfo);
                                                                      }
                                                            })
                                                            .show();
                                        }
                                        break;
                              }
                              case WU://微联快捷
                              {//云闪付
                                        // WU takes exactly the same path as UN, including the
                                        // registration dialog.
                                        if (MyCheckUtil.isAppInstalled(activity, "com.unionpay")) {
                                                  payCloudQuickPay(orderInfo);
                                        } else {
                                                  new BaseAlertDialog(activity).builder().setTitle("还没有云闪付？ ")
                                                            .setSureButton("立即注册", new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                                activity.startActivity(UPAY_URL, WebActivity.class);
                                                                      }
                                                            })
                                                            .setCancelButton("已有云闪付", new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                                payCloudQuickPay(orderInfo);
                                                                      }
                                                            })
                                                            .show();
                                        }
                                        break;
                              }
                              case UN_WECHAT://微信
                                        // The flag is raised before the request is sent, so the
                                        // next onResume after returning asks for confirmation. If
                                        // orderInfo is not JSON with an appPayRequest object, only
                                        // a stack trace is printed and the flag stays set.
                                        isAliPay = true;
                                        try {
                                                  payWX(new JSONObject(orderInfo).getJSONObject("appPayRequest").toString());
                                        } catch (JSONException e) {
                                                  e.printStackTrace();
                                        }
                                        break;
                              case UN_ALIPAY://支付宝
                                        // Same as UN_WECHAT: only the appPayRequest object is
                                        // sent, not the whole order JSON.
                                        isAliPay = true;
                                        try {
                                                  payAliPay(new JSONObject(orderInfo).getJSONObject("appPayRequest").toString());
                                        } catch (JSONException e) {
                                                  e.printStackTrace();
                                        }
                                        break;
                              default:
                                        break;
                    }
          }


          /**
           * 微信支付
           */
          private void payWX(String parms) {
                    //组装请求参数
                    UnifyPayRequest msg = new UnifyPayRequest();
                    // The channel code picks the wallet inside UnifyPayPlugin. Apart from one log
                    // line, this method and payAliPay differ only in that code.
                    msg.payChannel = "01";
                    msg.payData = parms;

                    // The listener is attached to the plugin instance for this activity before
                    // sendPayRequest, so the plugin's result reaches dealResult.
                    UnifyPayPlugin.getInstance(activity).setListener(new UnifyPayListener() {
                              @Override
                              public void onResult(String resultCode, String resultInfo) {
                                        dealResult(resultCode, resultInfo);
                              }
                    }).sendPayRequest(msg);
          }


          /**
           * 银联快捷支付
           */
          private void payUMSPay(String parms) {
                    //组装请求参数
                    UnifyPayRequest msg = new UnifyPayRequest();
                    msg.payChannel = "03";
                    msg.payData = parms;
                    UnifyPayPlugin.getInstance(activity).setListener(new UnifyPayListener() {
                              @Override
                              public void onResult(String resultCode, String resultInfo) {
                                        dealResult(resultCode, resultInfo);
                              }
                    }).sendPayRequest(msg);
          }

          public void onResume() {
                    // When the activity is null or finishing, the flag is left set, so a later
                    // onResume can still ask.
                    if (isAliPay) {
                              if (activity != null && !activity.isFinishing()) {
                                        // Cleared before the dialog is shown, so later resumes do
                                        // not ask again for the same payment.
                                        isAliPay = false;
                                        alertAskPayStatus();
                              }
                    }
          }

          /**
           * 是否已经支付
           */
          private void alertAskPayStatus() {
                    // The dialog is built once and then reused. Its buttons report through the
                    // no-argument onPaySuccess and onPayCancel, while dealResult passes the result
                    // text.
                    if (null == alertWidgetPay) {
                              alertWidgetPay = new AlertWidget(activity);
                              alertWidgetPay.setTitle("是否支付成功?");
                              // The dialog cannot be dismissed without choosing, so every showing
                              // ends in one of the two callbacks.
                              alertWidgetPay.setCancelable(false);
                              alertWidgetPay.setOKListener("已支付", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                                  alertWidgetPay.close();
                                                  if (null != onPayListener) {
                                                            onPayListener.onPaySuccess();
                                                  }
                                        }
                              });
                              alertWidgetPay.setCancelListener("未支付", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                                  alertWidgetPay.close();
                                                  if (null != onPayListener) {
                                                            onPayListener.onPayCancel();
                                                  }
                                        }
                              });
                    }
                    alertWidgetPay.show();
          }

          /**
           * 支付宝支付
           */
          private void payAliPay(String parms) {
                    // Same request shape as payWX, with a different channel code.
                    UnifyPayRequest msg = new UnifyPayRequest();
                    msg.payChannel = "04";
                    msg.payData = parms;
                    UnifyPayPlugin.getInstance(activity).setListener(new UnifyPayListener() {
                              @Override
                              public void onResult(String resultCode, String resultInfo) {
                                        Log.e("infocode", resultCode+"走了"+resultInfo);
                                        dealResult(resultCode, resultInfo);
                              }
                    }).sendPayRequest(msg);
          }



          /**
           * 银联支付
           */
          private void payCloudQuickPay(String appPayRequest) {
                    // Stays as this text in the final log only if parsing fails before tn is read.
                    String     tn         = "空";
                    Util.log("appPayRequest:" + appPayRequest);
                    JSONObject jsonObject = null;
                    try {
                              jsonObject = new JSONObject(appPayRequest);
                              // Expects the order JSON to wrap an appPayRequest object holding tn.
                              // A missing tn key gives the text "null" from Status.text, and that
                              // value is what gets passed on.
                              tn = Status.text(Status.object(jsonObject, "appPayRequest"), "tn");
                              // The two null arguments and the mode string "00" go straight to
                              // UPPayAssistEx.startPay. The pay_result extra read in
                              // onActivityResult is where this launch's outcome is expected.
                              UPPayAssistEx.startPay(activity, null, null, tn, "00");
                    } catch (JSONException e) {
                              e.printStackTrace();
                    }
                    Util.log("云闪付支付 tn = " + tn);
          }

          public static String UPAY_URL = "http://www.shop.example/FarmGames/unpackage/dist/build/h5/index.html#/pages/ysf-register/index?isAppjoin=1";//云闪付地址


          /**
           * 各种支付的回调
           */
          public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (data == null) {
                              return;
                    }
                    if (data == null) {
                              return;
                    }
                    // requestCode and resultCode are ignored; only the pay_result extra decides
                    // what is reported.
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                              return;
                    }
                    String result = bundle.getString("pay_result");
                    if (result != null) {
                              // Matching ignores case. "SUCCESS" becomes OK and reports success,
                              // "fail" is passed on and ends in onPayError, and "cancel" ends in
                              // onPayCancel. Any other value, or a missing extra, reports nothing.
                              if (result.equalsIgnoreCase("success")) {
                                        dealResult(OK, data.toString());
                              } else if (result.equalsIgnoreCase("fail")) {
                                        dealResult(result, data.toString());
                              } else if (result.equalsIgnoreCase("cancel")) {
                                        dealResult(result, data.toString());
                              }

                    }
          }

          /**
           * Maps a result code to exactly one listener call: "0000" to onPaySuccess, "cancel" or
           * "1000" to onPayCancel, and anything else, including "fail", to onPayError with the
           * code. Without a listener nothing is reported and the dialog is left open.
           */
          private void dealResult(String resultCode, String resultInfo) {
                    Log.e("infocode", resultCode+"走了"+resultInfo);
                    if (onPayListener != null) {
                              if (OK.equals(resultCode)) {
                                        onPayListener.onPaySuccess(resultInfo);
                              } else if ("cancel".equals(resultCode) || "1000".equals(resultCode)) {
                                        onPayListener.onPayCancel(resultInfo);
                              } else {
                                        onPayListener.onPayError(resultCode, resultInfo);
                              }
                              // Closes the confirmation dialog if onResume already raised it, so
                              // the user is not asked about a payment whose result has arrived.
                              if (alertWidgetPay != null && alertWidgetPay.isDialogShow()) {
                                        alertWidgetPay.close();
                              }
                    }
                    Util.log("code:" + resultCode + "||" + "resultMsg:" + resultInfo);
          }

          /**
           * 支付监听
           */
          public interface OnPayListener extends Serializable {
                    /**
                     * The no-argument variants are used by the confirmation dialog; the
                     * text-carrying ones by dealResult.
                     */
                    void onPaySuccess();

                    void onPaySuccess(String json);

                    void onPayCancel();

                    void onPayCancel(String json);

                    void onPayError(String errorCode, String errorMsg);

                    void onPayFailed(String errorMsg);
          }

}
