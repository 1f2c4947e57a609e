// Stand-in for the UnionPay app's pay and authorise screens: answers at once, unpaid ("cancel") / not authorised (status_code "01") unless a test called UPPayAssistEx.setPaid(true).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (getIntent().hasExtra("appId")) {
            data.putExtra("status_code", "01");
        } else {
            data.putExtra("pay_result", UPPayAssistEx.paid ? "success" : "cancel");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
