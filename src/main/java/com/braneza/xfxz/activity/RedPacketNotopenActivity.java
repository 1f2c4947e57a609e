/*
 * Shows a received red packet for a paddy plot and sends the user's decision to accept or reject
 * it to the server. onCreate reads the packet from the intent extra "data" and the user id from
 * preferences. Then initView binds the views and the progress dialog, and initData fills in the
 * text. Both buttons go through request, which shows a blocking dialog and issues a GET. On code
 * 200 it broadcasts a RedPackageEvent, opens InadaActivity and closes this screen.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PaddyRedPacketBean;
import com.braneza.xfxz.bean.RedPackageEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包未开
 */
public class RedPacketNotopenActivity extends Activity implements View.OnClickListener{
    private ImageView mTopViewBack;
    private TextView mTopViewText;
    private TextView mTvRpnoName;
    private TextView mTvRpnoPrice;
    private TextView mTvRpnoArea;
    private TextView mTvRpnoPerson;
    private TextView mTvRpnoMessage;
    private TextView mTvRpnoTime;
    private Button mBtnRpnoAccept;
    private Button mBtnRpnoReject;

    /**
     * Base endpoint ending in act=, so request appends the action name first.
     */
    private String url = "http://203.0.113.4/api/app/renyang_bonus.php?act=";
    private PaddyRedPacketBean.DataBean mRedPacket;
    /**
     * Empty string when no user id is stored.
     */
    private String mUserId;
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_notopen);
        Intent intent = getIntent();
        if (intent!=null){
            mRedPacket = (PaddyRedPacketBean.DataBean) intent.getSerializableExtra("data");
        }
        mUserId = getSharedPreferences("logininfo", MODE_PRIVATE).getString("userid", "");
        initView();
        initData();
    }

    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);
        mTopViewText = (TextView) findViewById(R.id.top_view_text);
        mTvRpnoName = (TextView) findViewById(R.id.tv_rpno_name);
        mTvRpnoPrice = (TextView) findViewById(R.id.tv_rpno_price);
        mTvRpnoArea = (TextView) findViewById(R.id.tv_rpno_area);
        mTvRpnoPerson = (TextView) findViewById(R.id.tv_rpno_person);
        mTvRpnoMessage = (TextView) findViewById(R.id.tv_rpno_message);
        mTvRpnoTime = (TextView) findViewById(R.id.tv_rpno_time);
        mBtnRpnoAccept = (Button) findViewById(R.id.btn_rpno_accept);
        mBtnRpnoReject = (Button) findViewById(R.id.btn_rpno_reject);

        mBtnRpnoAccept.setOnClickListener(this);
        mBtnRpnoReject.setOnClickListener(this);
        mTopViewBack.setOnClickListener(this);

        mProgressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user stays on it while a request is pending; both
        // callbacks dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("正在加载...");
    }

    private void initData() {
        mTopViewText.setText("红包查收");
        // The fields keep their layout text when no packet was passed.
        if (mRedPacket!=null){
            mTvRpnoName.setText(mRedPacket.getDaotian_name());
            mTvRpnoPrice.setText(mRedPacket.getDaotian_price()+"元");
            // Concatenating with an empty string hands setText a String rather than the raw value.
            mTvRpnoArea.setText(""+mRedPacket.getMianji());
            // A blank giver name shows "未知" (unknown), and a blank note falls back to a default
            // greeting.
            mTvRpnoPerson.setText(mRedPacket.getFrom_name().trim().length() == 0 ? "未知" : mRedPacket.getFrom_name());
            mTvRpnoMessage.setText(mRedPacket.getBeizhu().trim().length() == 0 ? "恭喜发财，大吉大利" : mRedPacket.getBeizhu());
            mTvRpnoTime.setText(mRedPacket.getGive_time());
        }
    }

    /**
     * state is the act value. For example, accepting with user id 7, packet id 12 and rid 3
     * requests act=renyang_bonus_jieshou&user_id=7&bonus_id=12&rid=3. This method requires
     * mRedPacket, which is set only when the intent carried it.
     */
    private void request(String state){
        mProgressDialog.show();
        OkGo.get(url+state+"&user_id="+mUserId+"&bonus_id="+mRedPacket.getId()+"&rid="+mRedPacket.getRid())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    // Only code 200 counts as success. Any other code shows a failure toast and
                    // keeps this screen open for another try.
                    if (code==200){
                        Toast.makeText(RedPacketNotopenActivity.this, "操作成功！", Toast.LENGTH_LONG).show();
                        //发送消息
                        EventBus.getDefault().post(new RedPackageEvent(true));
                        //跳转到相应界面
                        startActivity(new Intent(RedPacketNotopenActivity.this,InadaActivity.class));
                        // Closes this screen after starting InadaActivity, so Back does not return
                        // to the handled packet.
                        finish();
                    }else {
                        Toast.makeText(RedPacketNotopenActivity.this, "操作失败！", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks an integer code.
                    e.printStackTrace();
                    Toast.makeText(RedPacketNotopenActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network or HTTP failure the dialog is dismissed so the user can retry.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RedPacketNotopenActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_rpno_accept:
                // Accept and reject both use request and differ only in the act value.
                request("renyang_bonus_jieshou");
                break;
            case R.id.btn_rpno_reject:
                request("renyang_bonus_jujue");
                break;
        }
    }
}
