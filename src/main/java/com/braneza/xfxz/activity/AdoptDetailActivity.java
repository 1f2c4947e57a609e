/*
 * Fills a read-only detail screen from the adoption record passed in the "adopt" extra. The
 * record's pay status, pay time and status arrive as strings and are parsed into numbers before
 * being turned into display text.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.AdoptBean;
import com.braneza.xfxz.utils.DateUtils;

/**
 * 用户认养点详情条目
 *
 */
public class AdoptDetailActivity extends Activity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvDTName;
    private TextView mTvDK;
    private TextView mTvPayStatue;
    private TextView mTvAdoptTime;
    private TextView mTvPayTime;
    private TextView mTvAdoptStatue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adopt_detail);
        initView();
        initData();

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvDTName = (TextView) findViewById(R.id.tv_adopt_details_dtname);
        mTvDK = (TextView) findViewById(R.id.tv_adopt_details_dkname);
        mTvPayStatue = (TextView) findViewById(R.id.tv_adopt_details_pay_statue);
        mTvAdoptTime = (TextView) findViewById(R.id.tv_adopt_details_adopt_time);
        mTvPayTime = (TextView) findViewById(R.id.tv_adopt_details_pay_time);
        mTvAdoptStatue = (TextView) findViewById(R.id.tv_adopt_details_adopt_statue);

    }

    private void initData() {

        mTvTitle.setText("认养详情");

        Intent intent = getIntent();
        // The extra must be present and of this type, because every field below is read from it
        // without checks.
        AdoptBean.DataBean bean = (AdoptBean.DataBean) intent.getSerializableExtra("adopt");

        mTvDTName.setText(bean.getDaotian().getName());
        mTvDK.setText(bean.getDikuai().getName());
        // A pay status of "1" means paid and shows the formatted pay time. Any other value shows
        // unpaid in both fields.
        if (Integer.parseInt(bean.getPay_status()) == 1) {
            mTvPayStatue.setText("已支付");
            // pay_time is parsed as a long and formatted by DateUtils.getSecondDate.
            mTvPayTime.setText(DateUtils.getSecondDate(Long.parseLong(bean.getPay_time())));
        } else {
            mTvPayStatue.setText("未支付");
            mTvPayTime.setText("未支付");
        }
        // The adoption time is shown exactly as the server sent it.
        mTvAdoptTime.setText(bean.getRy_time());
        String statue = "";
        // Maps numeric status codes to labels. A code with no case, such as 7 or 8, leaves the
        // status text empty.
        switch (Integer.parseInt(bean.getStatus())) {
            case 1:
                statue = "正常";
                break;
            case 0:
                statue = "取消";
                break;
            case 3:
                statue = "已赠送";
                break;
            case 2:
                statue = "成功";
                break;
            case 9:
                statue = "锁定";
                break;
            case 4:
                statue = "完结";
                break;
            case 6:
                statue = "红包发送成功，等待对方接受";
                break;
            case 5:
                statue = "对方拒绝您的赠送";
                break;
        }
        mTvAdoptStatue.setText(statue);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdoptDetailActivity.this.finish();
            }
        });
    }
}
