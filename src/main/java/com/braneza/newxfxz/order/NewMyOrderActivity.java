/*
 * Hosts the order screen. It sets the title bar, makes the back arrow finish the activity, and
 * places a FoodOrderFragment in the container.
 */
package com.braneza.newxfxz.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.home.food.FoodOrderFragment;
import com.braneza.xfxz.R;

//新的订单页面
public class NewMyOrderActivity extends NewBaseActivity {

    private TextView tvView;
    private ImageView topViewBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_my_order;
    }

    @Override
    public void initView() {
        tvView = (TextView) findViewById(R.id.top_view_text);
        tvView.setText("我的订单");
        topViewBack = (ImageView) findViewById(R.id.top_view_back);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMyOrderActivity.this.finish();
            }
        });

        // After recreation the fragment manager restores the earlier fragment. Adding one only
        // when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FoodOrderFragment()).commit();
        }
    }

    @Override
    public void initData() {

    }
}
