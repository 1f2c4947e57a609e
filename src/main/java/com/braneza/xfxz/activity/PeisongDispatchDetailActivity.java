/*
 * Shows one delivery request, passed as the serializable extra "peisongshenqing", by copying its
 * reason, paddy name, requested quantity, area, request time, reviewer, status, review time,
 * review comment and payment status into text views. If the extra is missing, only the title and
 * back arrow are set and every field keeps its layout text.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DispatchBean;

public class PeisongDispatchDetailActivity extends Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peisongshenqing_detail);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvTitle.setText("配送申请详情");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DispatchBean.DataBean bean = (DispatchBean.DataBean) getIntent().getSerializableExtra("peisongshenqing");
        if (bean != null) {
            TextView tvReason = (TextView) findViewById(R.id.tv_peisongshenqing_details_yuanyin);//申请原因
            tvReason.setText(bean.getDescription());

            TextView tvDaoTian = (TextView) findViewById(R.id.tv_peisongshenqing_details_dtname);//申请稻田名称
            tvDaoTian.setText(bean.getDaotian_name());

            TextView tvCount = (TextView) findViewById(R.id.tv_peisongshenqing_details_weight);//申请配送数量
            // Concatenating an empty string turns the value into text; if the value were an int,
            // setText(int) would instead look it up as a string resource id.
            tvCount.setText(bean.getShenqing_num() + "");

            TextView tvMianji = (TextView) findViewById(R.id.tv_peisongshenqing_details_mianji);//配送面积
            tvMianji.setText(bean.getRenyang_mianji() + "");

            TextView tvTime = (TextView) findViewById(R.id.tv_peisongshenqing_details_time);//申请时间
            tvTime.setText(bean.getAdd_time());

            TextView tvReviewer = (TextView) findViewById(R.id.tv_peisongshenqing_details_shenheren);//审核人
            tvReviewer.setText(bean.getAdmin_user());

            TextView tvStatus = (TextView) findViewById(R.id.tv_peisongshenqing_details_statu);//申请状态
            tvStatus.setText(bean.getPs_status());

            TextView tvReviewTime = (TextView) findViewById(R.id.tv_peisongshenqing_details_shenheshijian);//审核时间
            tvReviewTime.setText(bean.getStatus_time());

            TextView tvOpinion = (TextView) findViewById(R.id.tv_peisongshenqing_details_yijina);//意见内容
            tvOpinion.setText(bean.getStatus_content());

            TextView payStauts = (TextView) findViewById(R.id.tv_peisongshenqing_details_paystauts);//支付状态
            payStauts.setText(bean.getPay_status());
        }
    }
}
