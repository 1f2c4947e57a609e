/*
 * Shows a donation detail screen: onCreate inflates the layout, initView looks up the header and
 * detail text views, and setListener attaches a click handler to the back button, the only view
 * given behaviour here. No data is written into the detail views in this class.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;

/**
 * Implements View.OnClickListener itself so the single onClick below serves every registered view
 * by switching on its id.
 */
public class DonationDetailActivity extends Activity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvDTName;
    private TextView mTvFromPerson;
    private TextView mTvToPerson;
    private TextView mTvNum;
    private TextView mTvPrice;
    private TextView mTvTime;
    private TextView mTvBeizhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_detail);
        // initView must run before setListener, because setListener dereferences mIvBack, which
        // stays null until initView assigns it.
        initView();
        setListener();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);

        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mTvDTName = (TextView) findViewById(R.id.tv_donation_details_dtname);
        mTvFromPerson = (TextView) findViewById(R.id.tv_donation_details_person_from);
        mTvToPerson = (TextView) findViewById(R.id.tv_donation_details_person_to);
        mTvNum = (TextView) findViewById(R.id.tv_donation_details_num);
        mTvPrice = (TextView) findViewById(R.id.tv_donation_details_price);
        mTvTime = (TextView) findViewById(R.id.tv_donation_details_time);
        mTvBeizhu = (TextView) findViewById(R.id.tv_donation_details_beizhu);
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
        }
    }
}
