/*
 * Displays a transfer-detail screen from the donation-detail layout, filling in only the title and
 * wiring the back button. It overrides the base activity's initView, initData, setData, loadData
 * and setListener hooks. The detail TextViews are looked up in initView but no values are written
 * to them, and initData and loadData do nothing.
 */
package com.braneza.xfxz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;

public class ShouzengDetailActivity extends XBaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvDTName;
    private TextView mTvPerson;
    private TextView mTvNum;
    private TextView mTvPrice;
    private TextView mTvTime;
    private TextView mTvBeizhu;
    private TextView mTvDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; view lookups, the title and listener wiring live in the
        // hook overrides below.
        setContentView(R.layout.activity_donation_detail);
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mTvDTName = (TextView) findViewById(R.id.tv_donation_details_dtname);
        mTvPerson = (TextView) findViewById(R.id.tv_donation_details_person_from);
        mTvNum = (TextView) findViewById(R.id.tv_donation_details_num);
        mTvPrice = (TextView) findViewById(R.id.tv_donation_details_price);
        mTvTime = (TextView) findViewById(R.id.tv_donation_details_time);
        mTvBeizhu = (TextView) findViewById(R.id.tv_donation_details_beizhu);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        mTvTitle.setText("转赠详情");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back is the only click handled, and it closes the screen.
            case R.id.top_view_back:
                finish();
                break;
        }
    }
}
