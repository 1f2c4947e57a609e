/*
 * Payment-info screen built on the same activity_pay_goods layout as GoodsPayActivity. It sets the
 * title and price text and registers the back and confirm buttons, but only the back button has an
 * action, which closes the screen.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class GoodsWeiXinPayActivity extends XBaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvTitle;

    private TextView mTvPrice;
    private Button mBtnConfirm;

    private String url;
    private String price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_goods);

    }

    @Override
    protected void initView() {

        // These ids come from the shared payment layout, so renaming them there affects
        // GoodsPayActivity as well.
        mIvBack = findViewById(R.id.top_view_back);
        mTvTitle = findViewById(R.id.top_view_text);

        mTvPrice = findViewById(R.id.tv_order_price);
        mBtnConfirm = findViewById(R.id.btn_order_commit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        // Depends on mTvTitle and mTvPrice having been found in initView first.
        mTvTitle.setText("付款信息");

        mTvPrice.setText(price);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }



}
