package com.galmenex.common.social.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.external.alipay.PayResult;

/**
 * Alipay for the mall: runs PayTask.payV2 off the main thread and reports the result status to the
 * listener on the main thread (9000 paid, 6001 cancelled, anything else failed).
 */
public class AliPay {
    private final Activity activity;
    private final String orderInfo;
    private final PayManager.OnPayListener onPayListener;

    public AliPay(Activity activity, String orderInfo, PayManager.OnPayListener onPayListener) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.onPayListener = onPayListener;
    }

    public void toPay() {
        new Thread(() -> {
            final PayResult result = new PayResult(new PayTask(activity).payV2(orderInfo, true));
            activity.runOnUiThread(() -> {
                if (onPayListener == null) return;
                if ("9000".equals(result.getResultStatus())) onPayListener.onPaySuccess(result.getResult());
                else if ("6001".equals(result.getResultStatus())) onPayListener.onPayCancel(result.getResult());
                else onPayListener.onPayFailed(result.getResult());
            });
        }).start();
    }
}
