/*
 * Lets the user give part of one field's remaining grain to a friend, who is identified by a
 * mainland-format mobile number. onCreate reads a serialized field record from the launching
 * intent and fills the labels. It then works out how many minimum give units the remaining grain
 * allows, and the minus and plus controls move currentCount between minCount and maxCount.
 * Requesting a code calls the give endpoint; a 4042 reply opens a dialog that binds the user's own
 * phone through a second code exchange. The confirm button checks the phone and the typed code,
 * asks for confirmation, then sends the give request. One Timer, the second counter and one
 * Handler are shared by both countdowns, and onDestroy tears all three down together with any
 * tagged requests.
 */
package com.braneza.xfxz.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.InadaActivity;
import com.braneza.xfxz.bean.InadaBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转赠好友界面
 *
 */

public class ForFriendsActivity extends Activity implements View.OnClickListener {

    //顶部View
    private ImageView mIvBack;
    private TextView mTvTitle;
    //田地编号
    private TextView mTvRId;
    //当前田地的面积
    private TextView mTvArea;
    //当前田地的粮食余量
    private TextView mTvRest;
    //好友手机号
    private EditText mEtPhone;
    //好友的手机号
    private String phone;
    //留言
    private EditText mEtWords;
    //获取验证码
    private Button mBtnGetCode;
    //短信验证码
    private EditText mEtSmsCode;
    //确认
    private Button mBtnGive;

    private ProgressDialog mProgressDialog;

    //绑定手机对话框中的控件
    private EditText mEtBindPhone;
    private EditText mEtBindCode;
    private Button mBtnBindGetCode;
    /**
     * Rebuilt by each showBindDialog call, together with the three bind controls above it, so the
     * countdown messages always update the latest dialog.
     */
    private AlertDialog mBindDialog;

    /**
     * Read from the "logininfo" preferences under "userid" and appended to every request URL; null
     * when that key is absent.
     */
    private String mUserId;
    //绑定的手机号
    private String mBindPhone;

    /**
     * Turns timer ticks into button text on the main thread. A what of 100 drives the give-code
     * button and a what of 200 drives the bind-code button.
     */
    private Handler mHandler;

    /**
     * Field record passed as the "data" extra. setData and confirm() read it directly, so the
     * screen needs this extra to be present.
     */
    private InadaBean.DataBean data;
    /**
     * Shared by both countdowns: starting either one cancels whichever is running, so only one
     * task ever decrements second.
     */
    private Timer mTimer;
    private TextView mTvGrainDistributionJian;
    private TextView mTvGrainDistributionNum;
    private TextView mTvGrainDistributionJia;
    //显示单位
    private TextView mTvUnit;
    /**
     * Size of one give step, parsed from give_min_number; the shown amount is always this times
     * currentCount.
     */
    private double unitCount = 0.000;
    //转赠数量
    private double giveCount = 0.000;
    /**
     * minCount and currentCount stay 0 when maxCount is below 1. Both counter buttons then only
     * toast, and giveCount stays 0, which blocks confirm.
     */
    private int minCount = 0;
    private int maxCount = 0;
    private int currentCount = 0;
    /**
     * Seconds left on the active countdown, reset to 60 each time a code request succeeds.
     */
    private int second = 60;
    //平台返回的验证码
    private String smsCode;
    //绑定手机号下发的验证码
    private String bindCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_friends_activity);

        // The cast expects the serialized InadaBean.DataBean that the caller put under "data".
        Intent intent = getIntent();
        this.data = (InadaBean.DataBean) intent.getSerializableExtra("data");

        // The order matters: views must be found before setData writes to them and before
        // setListener attaches handlers, and initData must create mHandler before any countdown
        // can post to it.
        initView();
        initData();
        setData();
        setListener();

    }


    private void initView() {

        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);

        mTvRId = (TextView) findViewById(R.id.tv_for_friends_activity_rid);
        mTvArea = (TextView) findViewById(R.id.tv_for_friends_activity_area);
        mTvRest = (TextView) findViewById(R.id.tv_for_friends_activity_rest);
        // This id is shared with the button in the bind dialog layout. Only this activity button
        // reaches the onClick switch, because the dialog's copy gets its own anonymous listener.
        mBtnGetCode = (Button) findViewById(R.id.btn_bind_mobile_dialog_getcode);
        mBtnGive = (Button) findViewById(R.id.btn_distribution_statue_sure);

        //设置转赠数量
        mTvGrainDistributionJian = (TextView) findViewById(R.id.tv_grain_distribution_jian);
        // The minus and plus controls get their listener here; the remaining views get theirs in
        // setListener.
        mTvGrainDistributionJian.setOnClickListener(this);

        mTvGrainDistributionNum = (TextView) findViewById(R.id.tv_grain_distribution_num);
        mTvGrainDistributionJia = (TextView) findViewById(R.id.tv_grain_distribution_jia);
        mTvGrainDistributionJia.setOnClickListener(this);

        //修改单位的地方
        mTvUnit = (TextView) findViewById(R.id.tv_for_friends_activity_unit);
        mEtPhone = (EditText) findViewById(R.id.et_for_friends_activity_phone);
        mEtWords = (EditText) findViewById(R.id.et_for_friends_activity_words);
        // The id is shared with the dialog's code field, but this lookup resolves against the
        // activity layout.
        mEtSmsCode = (EditText) findViewById(R.id.et_bing_mobile_dialog_code);

        // Shows "0.0" (the double's string form) until setData replaces it with one unit when at
        // least one unit is available.
        mTvGrainDistributionNum.setText(giveCount + "");
    }

    private void initData() {
        // MODE_PRIVATE opens the app's own preferences file; getString falls back to null when
        // "userid" is absent.
        SharedPreferences preferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mUserId = preferences.getString("userid", null);
        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays up until a callback dismisses it in onSuccess or
        // onError.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("正在加载...");

        //获取手机验证码倒计时的Handler
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                //转赠验证码倒计时
                if (msg.what == 100) {
                    // Ticks arrive with arg1 from 60 down to 0. From 60 to 1 the button shows the
                    // remaining seconds and ignores clicks; at 0 it is restored and clickable
                    // again.
                    if (msg.arg1 <= 0) {
                        mBtnGetCode.setText("点击获取");
                        mBtnGetCode.setClickable(true);
                    } else {
                        mBtnGetCode.setText("重新发送(" + msg.arg1 + "秒)");
                        mBtnGetCode.setClickable(false);
                    }
                    //绑定手机验证码倒计时
                } else if (msg.what == 200) {
                    // Same countdown as above, applied to the bind dialog's button, which exists
                    // only once showBindDialog has run.
                    if (msg.arg1 <= 0) {
                        mBtnBindGetCode.setText("点击获取");
                        mBtnBindGetCode.setClickable(true);
                    } else {
                        mBtnBindGetCode.setText("重新发送(" + msg.arg1 + "秒)");
                        mBtnBindGetCode.setClickable(false);
                    }
                }
            }
        };

    }

    private void setData() {
        mTvTitle.setText("转赠好友");
        mTvRId.setText(data.getRid());
        mTvArea.setText(data.getMianji() + data.getUnit());
        // When shipping parses to an integer above 1, the remaining grain is labelled in
        // kilograms; otherwise it uses the record's own unit.
        if (Integer.parseInt(data.getShipping()) > 1) {
            mTvRest.setText(data.getLiangshi() + "千克");
        } else {
            mTvRest.setText(data.getLiangshi() + data.getUnit());
        }
        mTvUnit.setText(data.getUnit());

        //每次转赠的最小单位
        unitCount = Double.parseDouble(data.getGive_min_number());
        //余粮折算后最多可转赠的份数
        double v1 = Double.parseDouble(data.getLiangshi()) / Double.parseDouble(data.getChanliang()) / unitCount;
        maxCount = (int) v1;

        // With no whole unit available, only a toast is shown and the counters stay at 0.
        if (maxCount < 1) {
            Toast.makeText(this, "您当前的剩余量不足以转赠好友，请先去认养吧！", Toast.LENGTH_SHORT).show();
        } else {
            minCount = 1;
            currentCount = 1;
            // Starts the counter at one unit so the screen opens on the smallest gift that can be
            // given.
            giveCount = unitCount;
            mTvGrainDistributionNum.setText(giveCount + "");
        }
    }

    private void setListener() {

        // The back icon, get-code button and confirm button share this activity's onClick switch.
        mIvBack.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        mBtnGive.setOnClickListener(this);
    }


    /**
     * 绑定手机号码
     */
    private void showBindDialog() {

        mBindDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();

        View dialogView = View.inflate(this, R.layout.bind_mobile_dialog, null);
        mBindDialog.setView(dialogView);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.top_view_text);
        tvTitle.setText("绑定手机");

        TextView tv = (TextView) dialogView.findViewById(R.id.top_view_back);
        tv.setVisibility(View.GONE);

        tv = (TextView) dialogView.findViewById(R.id.top_view_search);
        tv.setVisibility(View.GONE);

        ImageView iv = (ImageView) dialogView.findViewById(R.id.top_view_share);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.mipmap.item_info_header_close_icon);

        // The close icon is the only way the user can leave the dialog without binding.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBindDialog.dismiss();
            }
        });

        //手机号
        mEtBindPhone = (EditText) dialogView.findViewById(R.id.et_bind_mobile_dialog_phone);
        //验证码
        mEtBindCode = (EditText) dialogView.findViewById(R.id.et_bing_mobile_dialog_code);

        mBtnBindGetCode = (Button) dialogView.findViewById(R.id.btn_bind_mobile_dialog_getcode);
        mBtnBindGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mEtBindPhone.getText().toString().trim();

                // The pattern requires 11 digits starting with 1 followed by 3–9. For example,
                // 13900000000 passes, while 12900000000 or a 10-digit number fails.
                if (!phone.matches("1[3-9]\\d{9}")) {
                    Toast.makeText(ForFriendsActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getSmsCodeWithMobile(phone);
                }
            }
        });

        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_bind_mobile_dialog_confim);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = mEtBindCode.getText().toString().trim();
                // The typed code must equal the code returned by getSmsCodeWithMobile; before any
                // reply, bindCode is null and every attempt shows the error toast.
                if (TextUtils.equals(code, bindCode)) {
                    confirmBind();
                } else {
                    Toast.makeText(ForFriendsActivity.this, "您输入的验证码有误，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBindDialog.show();
    }

    //获取手机验证码
    private void getSmsCode() {
        mProgressDialog.show();
        String url = "http://203.0.113.4/api/app/renyang_give.php?act=send_mobile_code&user_id=" + mUserId;
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The progress dialog is dismissed first on every outcome, so a later
                        // failed parse cannot leave it on screen.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        if (s == null || s.equals("")) {
                            Toast.makeText(ForFriendsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else {

                            // Bodies that start with neither brace nor bracket are ignored without
                            // any message. A body starting with "[" makes new JSONObject throw,
                            // and that exception is caught below.
                            if (s.startsWith("{") || s.startsWith("[")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);

                                    int code = jsonObject.getInt("code");
                                    if (code == 200) {

                                        Toast.makeText(ForFriendsActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                        // Cancels any running countdown, including the bind one,
                                        // before second is reset, so two tasks never count down
                                        // together.
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                        }
                                        mTimer = new Timer();
                                        second = 60;
                                        // A delay of 0 and a period of 1000 ms send the first tick
                                        // at once with 60, then one tick per second.
                                        mTimer.schedule(new TimerTask() {
                                            public void run() {
                                                Message message = mHandler.obtainMessage();
                                                message.what = 100;
                                                // The value is copied into arg1, so the handler
                                                // never reads second after the timer thread has
                                                // changed it.
                                                message.arg1 = second;
                                                mHandler.sendMessage(message);
                                                second--;

                                                // After the tick carrying 0 is sent, second becomes
                                                // -1 and the task cancels its own timer, giving 61
                                                // ticks in total.
                                                if (second < 0 && mTimer != null) {
                                                    mTimer.cancel();
                                                    mTimer = null;
                                                }
                                            }
                                        }, 0, 1000);

                                        // This local JSONObject hides the data field for the rest
                                        // of the block.
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        smsCode = data.getString("mobile_code");

                                    } else if (code == 4042) {
                                        Toast.makeText(ForFriendsActivity.this, "您还没有绑定手机号", Toast.LENGTH_SHORT).show();
                                        showBindDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // Shows the exception message from the network layer as the only error
                        // text.
                        Toast.makeText(ForFriendsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //获取绑定手机验证码
    private void getSmsCodeWithMobile(String mobile) {
        mProgressDialog.show();
        String url = "http://203.0.113.4/api/app/usercenter.php?act=user_bangding_send_code&user_id=" + mUserId + "&mobile=" + mobile;
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (s == null || s.equals("")) {
                            Toast.makeText(ForFriendsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else {

                            if (s.startsWith("{") || s.startsWith("[")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);

                                    int code = jsonObject.getInt("code");
                                    if (code == 200) {

                                        Toast.makeText(ForFriendsActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();

                                        if (mTimer != null) {
                                            mTimer.cancel();
                                        }
                                        mTimer = new Timer();
                                        second = 60;
                                        mTimer.schedule(new TimerTask() {
                                            public void run() {
                                                Message message = mHandler.obtainMessage();
                                                message.what = 200;
                                                message.arg1 = second;
                                                mHandler.sendMessage(message);
                                                second--;

                                                if (second < 0 && mTimer != null) {
                                                    mTimer.cancel();
                                                    mTimer = null;
                                                }
                                            }
                                        }, 0, 1000);

                                        JSONObject data = jsonObject.getJSONObject("data");

                                        // confirmBind sends this server-returned number, not what
                                        // is currently typed in the dialog.
                                        mBindPhone = data.getString("mobile_phone");
                                        bindCode = data.getString("mobile_code");

                                    } else if (code == 4042) {
                                        // Only 4042 gets a message here; other non-200 codes are
                                        // ignored.
                                        Toast.makeText(ForFriendsActivity.this, "您输入的手机号错误，获取验证码失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ForFriendsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //确认转赠粮食
    private void confirm() {
        String words = mEtWords.getText().toString();

        String url = "http://203.0.113.4/api/app/renyang_give.php?act=renyang_give_do" +
                "&user_id=" + mUserId +
                "&daotian_id=" + data.getDaotian_id() +
                "&rid=" + data.getRid() +
                "&mianji=" + BigDecimal.valueOf(unitCount).multiply(BigDecimal.valueOf(currentCount)).toPlainString() +
                "&mobile=" + phone +
                "&&beizhu=" + Uri.encode(words);

        Log.e("zhuanzeng", "confirm: " + url);
        mProgressDialog.show();
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (s == null || s.equals("")) {
                            Toast.makeText(ForFriendsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else {

                            if (s.startsWith("{") || s.startsWith("[")) {

                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int code = jsonObject.getInt("code");

                                    // On success the stored code is cleared so another gift needs
                                    // a new code, and the user is moved to InadaActivity while
                                    // this screen finishes.
                                    if (code == 200) {
                                        Toast.makeText(ForFriendsActivity.this, "转赠成功", Toast.LENGTH_SHORT).show();

                                        smsCode = "";
                                        startActivity(new Intent(ForFriendsActivity.this, InadaActivity.class));
                                        finish();
                                    } else {
                                        // optString returns an empty string when "msg" is missing,
                                        // so the toast may be blank.
                                        String msg = jsonObject.optString("msg");
                                        Toast.makeText(ForFriendsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ForFriendsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //确认绑定手机号
    private void confirmBind() {

        String url = "http://203.0.113.4/api/app/usercenter.php?act=user_do_bangding" +
                "&user_id=" + mUserId +
                "&mobile=" + mBindPhone;
        Log.e("zhuanzeng", "confirmbind: " + url);

        mProgressDialog.show();
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (s == null || s.equals("")) {
                            Toast.makeText(ForFriendsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else {

                            if (s.startsWith("{") || s.startsWith("[")) {

                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int code = jsonObject.getInt("code");

                                    if (code == 200) {
                                        Toast.makeText(ForFriendsActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();

                                        bindCode = "";
                                        // Guarded because the user may already have closed the
                                        // dialog with the close icon while the request was
                                        // running.
                                        if (mBindDialog.isShowing()) {
                                            mBindDialog.dismiss();
                                        }

                                    } else {
                                        Toast.makeText(ForFriendsActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ForFriendsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    public void onClick(View view) {

        // One listener serves the minus and plus controls, the activity's get-code and confirm
        // buttons, and the back icon.
        switch (view.getId()) {
            //减数量
            case R.id.tv_grain_distribution_jian:
                if (currentCount > minCount) {
                    currentCount--;
                    // Example: a unit of 0.5 and a count of 3 give 0.5*1000*3/1000 = 1.5, which is
                    // shown as "1.5".
                    double d = unitCount * 1000 * currentCount / 1000;
                    giveCount = d;
                    mTvGrainDistributionNum.setText(giveCount + "");
                } else {
                    Toast.makeText(this, "亲，已经是最少能转赠的了", Toast.LENGTH_SHORT).show();
                }

                break;

            //加数量
            case R.id.tv_grain_distribution_jia:
                // maxCount caps the count at the units that setData worked out from the remaining
                // grain; when maxCount is 0, this branch never runs.
                if (currentCount < maxCount) {
                    currentCount++;
                    double d = unitCount * 1000 * currentCount / 1000;
                    giveCount = d;
                    mTvGrainDistributionNum.setText(giveCount + "");
                } else {
                    Toast.makeText(this, "亲，您最多可以转赠这些了", Toast.LENGTH_SHORT).show();
                }

                break;


            // Validates the friend's number before asking the server for a code; this number is
            // then kept in phone.
            case R.id.btn_bind_mobile_dialog_getcode:
                //获取验证码
                phone = mEtPhone.getText().toString().trim();
                if (!phone.matches("1[3-9]\\d{9}")) {
                    Toast.makeText(this, "请输入对方的正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getSmsCode();
                }
                break;

            //确认按钮，转赠
            case R.id.btn_distribution_statue_sure:

                // Catches the case where setData found less than one unit and giveCount stayed at
                // 0.
                if (giveCount <= 0) {
                    Toast.makeText(this, "请先选择转赠亩数", Toast.LENGTH_SHORT).show();
                    break;
                }

                //校验手机号码
                phone = mEtPhone.getText().toString().trim();
                if (!phone.matches("1[3-9]\\d{9}")) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }

                //校验验证码
                String code = mEtSmsCode.getText().toString().trim();
                // smsCode is null until a code request succeeds and "" after a successful give, so
                // in both states only a fresh server code lets the flow continue.
                if (!TextUtils.equals(code, smsCode)) {
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The negative button has no listener, so cancelling only closes the dialog.
                new AlertDialog.Builder(ForFriendsActivity.this)
                        .setTitle("确认转赠")
                        .setMessage("转赠成功后会直接把您的心意粮食寄送给您的好友，是否立即转赠？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //开始转赠
                                confirm();
                            }
                        }).setNegativeButton("取消", null).create()
                        .show();

                break;
            case R.id.top_view_back:
                finish();
                break;

        }

    }


    /**
     * Stops the countdown, removes queued handler messages and cancels every request tagged with
     * this activity, so no callback updates views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is read once into a local because the timer thread can set it to null between the
        // check and the cancel.
        Timer timer = mTimer;
        if (timer != null) {
            timer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
    }
}
