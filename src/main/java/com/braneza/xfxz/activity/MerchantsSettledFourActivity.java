/*
 * Shows a fixed layout for the last step of merchant settlement and closes when the back arrow is
 * tapped.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.xfxz.R;

public class MerchantsSettledFourActivity extends BaseActivity {
    private ImageView mTopViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_settled_four);
        initView();
    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        // Closing is the only action this screen wires up.
        mTopViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
