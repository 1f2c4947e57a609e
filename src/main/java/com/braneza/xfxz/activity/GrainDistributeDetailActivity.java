/*
 * Shows the details of one grain delivery record passed in as a serializable extra. It fills the
 * recipient, address, message, weight, courier and fee fields and sets four read-only package
 * checkboxes. onCreate reads the record before initView and initData, since initData writes every
 * field straight from it. Nothing is fetched or edited here.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.DistributeGrainRecordBean;

public class GrainDistributeDetailActivity extends Activity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvWords;
    private TextView mTvDetailWeight;
    private CheckBox mRbPack1;
    private CheckBox mRbPack2;
    private CheckBox mRbPack3;
    private CheckBox mRbPack4;
    private TextView mTvRight1;
    private TextView mTvRight2;
    private TextView mTvRight3;
    private TextView mTvRight4;
    private TextView mTvRight5;

    /**
     * Record from the data extra; initData reads it with no null check, so the caller must always
     * supply a DistributeGrainRecordBean.DataBean under that key.
     */
    private DistributeGrainRecordBean.DataBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grain_distribute_detail);
        Intent intent = getIntent();
        mData = (DistributeGrainRecordBean.DataBean) intent.getSerializableExtra("data");
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvName = (TextView) findViewById(R.id.tv_grain_distribution_detail_name);
        mTvPhone = (TextView) findViewById(R.id.tv_grain_distribution_detail_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_grain_distribution_detail_address);
        mTvWords = (TextView) findViewById(R.id.tv_grain_distribution_detail_words);
        mTvDetailWeight = (TextView) findViewById(R.id.tv_grain_distribution_detail_weight);
        mTvRight1 = (TextView) findViewById(R.id.tv_grain_distribution_detail_1_right);
        mTvRight2 = (TextView) findViewById(R.id.tv_grain_distribution_detail_2_right);
        mTvRight3 = (TextView) findViewById(R.id.tv_grain_distribution_detail_3_right);
        mTvRight4 = (TextView) findViewById(R.id.tv_grain_distribution_detail_4_right);
        mTvRight5 = (TextView) findViewById(R.id.tv_grain_distribution_detail_5_right);
        mRbPack1 = (CheckBox) findViewById(R.id.rb_grain_distribution_pack_1);
        mRbPack2 = (CheckBox) findViewById(R.id.rb_grain_distribution_pack_2);
        mRbPack3 = (CheckBox) findViewById(R.id.rb_grain_distribution_pack_3);
        mRbPack4 = (CheckBox) findViewById(R.id.rb_grain_distribution_pack_4);
    }

    private void initData() {
        mTvTitle.setText("粮食配送详情");
        mTvName.setText(mData.getConsignee());
        mTvPhone.setText(mData.getMobile());
        mTvAddress.setText(mData.getAddress());
        // An empty or null description shows a fixed no-message text instead of a blank field.
        mTvWords.setText(TextUtils.isEmpty(mData.getDescription()) ? "未留言" : mData.getDescription());
        mTvDetailWeight.setText(mData.getZhongliang());
        mTvRight1.setText(mData.getExpress_name());
        mTvRight2.setText(mData.getExpress_sn());
        // The fee value is concatenated with the yuan unit, so a fee of 5 displays as 5元.
        mTvRight3.setText(mData.getBz_fee() + "元");
        mTvRight4.setText(mData.getExpress_time());
        // Report status codes: 0 shows not sent, 1 shows sent, and any other value leaves the text
        // from the layout unchanged.
        if (mData.getIs_baogao().equals("0")){
            mTvRight5.setText("未寄送");
        }else if (mData.getIs_baogao().equals("1")){
            mTvRight5.setText("已寄送");
        }

        // Each box is checked when its package count is positive: a count of 2 checks it, while 0
        // or a negative count leaves it unchecked.
        mRbPack1.setChecked(mData.getBz_01() > 0);
        mRbPack2.setChecked(mData.getBz_02() > 0);
        mRbPack3.setChecked(mData.getBz_jp_01() > 0);
        mRbPack4.setChecked(mData.getBz_jp_02() > 0);
        // Made unclickable so taps cannot toggle them; the boxes only mirror the record.
        mRbPack1.setClickable(false);
        mRbPack2.setClickable(false);
        mRbPack3.setClickable(false);
        mRbPack4.setClickable(false);
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
    }

    /**
     * Only the back arrow is registered with this listener, so the default branch has no caller
     * here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

}
