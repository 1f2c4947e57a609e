// Stand-in for UnionPay's authorisation entry UPAuthStart: opens the stand-in com.unionpay.UPPayActivity, which answers status_code "01" (cancelled).
package com.out;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.UPPayActivity;

import java.util.HashMap;

public class UPAuthStart {
    public static void LaunchUPActivity(Activity activity, String appId, String scope) {
        activity.startActivityForResult(new Intent(activity, UPPayActivity.class)
                .putExtra("appId", appId).putExtra("scope", scope), 11);
    }

    /** The result map of an authorisation answer, or null for any other activity result. */
    public static HashMap<String, String> UPAuthActivityResult(Intent data) {
        if (data == null || data.getStringExtra("status_code") == null) {
            return null;
        }
        HashMap<String, String> m = new HashMap<>();
        for (String k : new String[]{"status_code", "authcode", "errorcode", "errormsg"}) {
            if (data.getStringExtra(k) != null) {
                m.put(k, data.getStringExtra(k));
            }
        }
        return m;
    }
}
