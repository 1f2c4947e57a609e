/*
 * Shows a read-only detail page for one ProductionBeen.DataBean record, which the caller passes as
 * the serializable extra "riji". onCreate inflates the layout, then initView binds the top bar and
 * six text views before initData fills them, so those two calls must keep that order.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.ProductionBeen;

public class ShenChanDetailActivity extends Activity {


    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvPerson;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvDT;
    private TextView mTvBeizhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_chan_detail);


        initView();
        initData();
    }

    private void initView() {
        mIvBack = ((ImageView) findViewById(R.id.top_view_back));
        mTvTitle = ((TextView) findViewById(R.id.top_view_text));
        mTvName = ((TextView) findViewById(R.id.tv_shenchan_details_title));
        mTvPerson = ((TextView) findViewById(R.id.tv_shenchan_details_person));
        mTvContent = ((TextView) findViewById(R.id.tv_shenchan_details_content));
        mTvTime = ((TextView) findViewById(R.id.tv_shenchan_details_time));
        mTvDT = ((TextView) findViewById(R.id.tv_shenchan_details_dtname));
        mTvBeizhu = ((TextView) findViewById(R.id.tv_shenchan_details_beizhu));
    }

    private void initData() {
        // The top bar title is fixed text and is not taken from the record.
        mTvTitle.setText("日记详情");

        // The starting intent must carry a ProductionBeen.DataBean under "riji"; every setText
        // below reads from it directly.
        ProductionBeen.DataBean dataBean = (ProductionBeen.DataBean)
                getIntent().getSerializableExtra("riji");

        mTvName.setText(dataBean.getTitle());
        mTvPerson.setText(dataBean.getNotes_name());
        mTvContent.setText(dataBean.getContent());
        mTvTime.setText(dataBean.getAdd_time());
        mTvDT.setText(dataBean.getDaotian_name());
        mTvBeizhu.setText(dataBean.getBeizhu());


        // The back arrow in the top bar only closes this screen, returning to whichever activity
        // started it.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


}
