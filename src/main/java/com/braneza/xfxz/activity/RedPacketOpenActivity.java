/*
 * Displays a red packet that has already been handled, without any server call. onCreate reads the
 * packet from the "data" extra and a status code from "status" (default -1), then binds the views,
 * and initData fills them. The status decides whether the giver or the recipient is shown and
 * which result text appears.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PaddyRedPacketBean;

/**
 * 红包已开
 */
public class RedPacketOpenActivity extends Activity implements View.OnClickListener{

    private ImageView mTopViewBack;
    private TextView mTopViewText;
    private TextView mTvRpopName;
    private TextView mTvRpopPrice;
    private TextView mTvRpopArea;
    private TextView mTvRpopPersonName;
    private TextView mTvRpopPerson;
    private TextView mTvRpopMessage;
    private TextView mTvRpopTime;
    private TextView mTvRpopStatus;

    private PaddyRedPacketBean.DataBean mRedPacket;
    /**
     * -1 when not supplied; only 0, 1 and 2 fill the person and status views.
     */
    private int status = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_open);
        Intent intent = getIntent();
        if (intent!=null){
            mRedPacket = (PaddyRedPacketBean.DataBean) intent.getSerializableExtra("data");
            status = intent.getIntExtra("status",-1);
        }
        initView();
        initData();
    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        mTvRpopName = (TextView) findViewById(R.id.tv_rpop_name);
        mTvRpopPrice = (TextView) findViewById(R.id.tv_rpop_price);
        mTvRpopArea = (TextView) findViewById(R.id.tv_rpop_area);
        mTvRpopPersonName = (TextView) findViewById(R.id.tv_rpop_person_name);
        mTvRpopPerson = (TextView) findViewById(R.id.tv_rpop_person);
        mTvRpopMessage = (TextView) findViewById(R.id.tv_rpop_message);
        mTvRpopTime = (TextView) findViewById(R.id.tv_rpop_time);
        mTvRpopStatus = (TextView) findViewById(R.id.tv_rpop_status);
        mTopViewBack.setOnClickListener(this);
    }

    private void initData() {
        mTopViewText.setText("红包详情");
        if (mRedPacket!=null){
            mTvRpopName.setText(mRedPacket.getDaotian_name());
            // Price is shown per mu per year, and area in mu.
            mTvRpopPrice.setText(mRedPacket.getDaotian_price()+"元/亩/年");
            mTvRpopArea.setText(mRedPacket.getMianji()+"亩");
            mTvRpopMessage.setText(mRedPacket.getBeizhu().trim().length() == 0 ? "恭喜发财，大吉大利" : mRedPacket.getBeizhu());
            mTvRpopTime.setText(mRedPacket.getGive_time());
            // Statuses 0 and 1 show the giver ("赠送人") with the status opened or rejected. Status 2
            // shows the recipient ("受赠人") from to_name with the status transferred. Any other
            // value leaves those three views with their layout text.
            if (status == 0){
                mTvRpopPersonName.setText("赠送人");
                // A blank name falls back to "未知" (unknown).
                mTvRpopPerson.setText(mRedPacket.getFrom_name().trim().length() == 0 ? "未知" : mRedPacket.getFrom_name());
                mTvRpopStatus.setText("已拆开");
            }else  if (status == 1){
                mTvRpopPersonName.setText("赠送人");
                mTvRpopPerson.setText(mRedPacket.getFrom_name().trim().length() == 0 ? "未知" : mRedPacket.getFrom_name());
                mTvRpopStatus.setText("已拒绝");
            }else if (status == 2){
                mTvRpopPersonName.setText("受赠人");
                mTvRpopPerson.setText(mRedPacket.getTo_name().trim().length() == 0 ? "未知" : mRedPacket.getTo_name());
                mTvRpopStatus.setText("已转赠");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
        }
    }

}
