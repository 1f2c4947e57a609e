/*
 * Shows one delivery record, passed as the serializable extra "peisong", by copying its paddy
 * name, weight, courier, tracking number, delivery time, report flag and fee into text views. The
 * back arrow closes the screen.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PeiSongRecListBean;

public class PeisongDetailActivity extends Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peisong_detail);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvTitle.setText("配送详情");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra must be present and carry a paddy name object, because both are dereferenced
        // here without a null check.
        PeiSongRecListBean.DataBean bean = (PeiSongRecListBean.DataBean) getIntent().getSerializableExtra("peisong");
        TextView tvDaoTian = (TextView) findViewById(R.id.tv_peisong_details_dtname);
        tvDaoTian.setText(bean.getDaotian_name().getName());
        TextView tvWeight = (TextView) findViewById(R.id.tv_peisong_details_weight);
        tvWeight.setText(bean.getZhongliang());
        TextView tvFactory = (TextView) findViewById(R.id.tv_peisong_details_factory);
        tvFactory.setText(bean.getExpress_name());
        TextView tvDanHao = (TextView) findViewById(R.id.tv_peisong_details_number);
        tvDanHao.setText(bean.getExpress_sn());
        TextView tvTime = (TextView) findViewById(R.id.tv_peisong_details_time);
        tvTime.setText(bean.getExpress_time());
        TextView tvBaogao = (TextView) findViewById(R.id.tv_peisong_details_baogao);
        tvBaogao.setText(bean.getIs_baogao());
        TextView tvPrice = (TextView) findViewById(R.id.tv_peisong_details_price);
        tvPrice.setText(bean.getBz_fee());
    }
}
