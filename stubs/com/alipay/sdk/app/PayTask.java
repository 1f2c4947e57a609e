// Stand-in for the Alipay SDK's PayTask: no Alipay here, so payV2 answers "cancelled" (6001); only a test's setPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean p) {
        paid = p;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", paid ? "9000" : "6001");
        m.put("result", "");
        m.put("memo", paid ? "" : "cancelled");
        return m;
    }
}
