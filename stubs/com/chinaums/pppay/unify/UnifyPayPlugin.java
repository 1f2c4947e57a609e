// Stand-in for the ChinaUMS unified-pay SDK's UnifyPayPlugin: no pay app here, so each request answers "1000" (cancelled) on the main looper; only a test's setPaid(true) makes it answer "0000" (paid).
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();
    private static boolean paid;
    private UnifyPayListener listener;

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    public static void setPaid(boolean p) {
        paid = p;
    }

    public UnifyPayPlugin setListener(UnifyPayListener l) {
        listener = l;
        return this;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    l.onResult("0000", "paid");
                } else {
                    l.onResult("1000", "cancelled");
                }
            }
        });
    }
}
