package com.braneza.xfxz.activity;

import android.os.Bundle;

/**
 * Alipay payment of an adoption order made by payutils.Alipay: "data" is the order's log_id,
 * "price" the amount. Pays like AdoptPayActivity with payment 1 (Alipay).
 */
public class CommitOrderActivity extends AdoptPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("payId", 1)
                .putExtra("url", "http://203.0.113.4/api/app/sign.php?id=" + getIntent().getStringExtra("data") + "&payment_id=1");
        super.onCreate(savedInstanceState);
    }
}
