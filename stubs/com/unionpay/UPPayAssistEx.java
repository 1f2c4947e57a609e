// Stand-in for the UnionPay SDK's UPPayAssistEx: startPay opens the stand-in UPPayActivity, which answers pay_result "cancel" (or "success" after a test's setPaid(true)).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    static boolean paid;

    public static void setPaid(boolean p) {
        paid = p;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent i = new Intent(context, UPPayActivity.class).putExtra("tn", tn).putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, 10);
        } else {
            context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return 0;
    }
}
