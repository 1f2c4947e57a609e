/*
 * Resets a forgotten password in two server round trips: request an SMS code for a phone number,
 * then submit the phone, the code and the new password. After the code request succeeds, a
 * java.util.Timer ticks once a second on its own thread. Each tick posts the remaining seconds to
 * mHandler, which updates the "get code" button text and whether it can be clicked. The fields
 * phone, password and code are captured at click time and read again when the URLs are built and
 * in the success callback. A successful reset stores the phone and password under "logininfo" in
 * SharedPreferences, closes this screen and opens A0_SigninActivity. onDestroy cancels any running
 * countdown.
 */
package com.braneza.xfxz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码（重置密码）
 */

public class FindPasswordActivity extends XBaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtNewPwd;
    private EditText mEtReNewPwd;

    private Button mBtnGetCode;
    private Button mBtnCommit;

    private ProgressDialog mProgressDialog;

    /**
     * Captured from the inputs when a button is clicked, so the success callback saves exactly the
     * values that were sent.
     */
    private String phone;
    private String password;
    private String code;

    //用于存储验证码剩余时间
    private int second=60;

    /**
     * Created in initData; it only reacts to what == 100, whose arg1 carries the seconds left on
     * the countdown.
     */
    private Handler mHandler;
    /**
     * Replaced on each successful code request; it is set to null when the countdown ends or the
     * activity is destroyed.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer thread from posting further countdown messages to the
        // handler once the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mEtPhone = (EditText) findViewById(R.id.et_find_password_phone);
        mEtCode = (EditText) findViewById(R.id.et_find_password_get_code);
        mEtNewPwd = (EditText) findViewById(R.id.et_change_password_pass_new);
        mEtReNewPwd = (EditText) findViewById(R.id.et_change_password_pass_new_re);
        mBtnGetCode = (Button) findViewById(R.id.btn_find_password_getcode);
        mBtnCommit = (Button) findViewById(R.id.btn_find_password_commit);
    }

    @Override
    protected void setData() {
        mTvTitle.setText("重置密码");
    }

    @Override
    protected void initData() {
        // Not cancelable, so the user cannot dismiss it while a request is in flight; both
        // requests show it, and their callbacks dismiss it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("正在加载...");

        // The no-argument Handler constructor binds to the Looper of the creating thread, so
        // handleMessage runs there and not on the Timer thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    // arg1 counts down 60, 59, ... 0: for 60 the label reads "重新发送(60秒)" and
                    // clicks are blocked, and 0 restores "点击获取" and re-enables the button.
                    if (msg.arg1 <= 0) {
                        mBtnGetCode.setText("点击获取");
                        mBtnGetCode.setClickable(true);
                    }else {
                        mBtnGetCode.setText("重新发送(" + msg.arg1 + "秒)");
                        mBtnGetCode.setClickable(false);
                    }
                }
            }
        };
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_password_getcode:
                phone = mEtPhone.getText().toString().trim();
                // The pattern requires 11 digits: a 1, then 3 to 9, then nine more digits.
                // "13900000000" passes, while "12900000000" or a 10-digit entry is rejected before
                // any request is made.
                if (!phone.matches("1[3-9]\\d{9}")) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSmsCode();
                break;
            case R.id.btn_find_password_commit:
                password = mEtNewPwd.getText().toString().trim();
                String reNewPwd = mEtReNewPwd.getText().toString().trim();

                // Checks run in order: empty password, then mismatch, then empty code, and the
                // first failure returns with its own toast.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!TextUtils.equals(password, reNewPwd)) {
                    Toast.makeText(this, "两次输入的新密码不相同", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone is read again at commit time, so an edit made after requesting the
                // code is what gets submitted.
                phone = mEtPhone.getText().toString().trim();
                code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                commit();
                break;
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getSmsCode() {
        // The phone is appended without encoding; the regex check in onClick has already limited
        // it to digits.
        String url = "http://203.0.113.10/api.php?act=AppOther&type=RegainedCode&string=" + phone;

        mProgressDialog.show();
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        // An empty body is reported as a data error.
                        if (s == null || s.equals("")) {
                            Toast.makeText(FindPasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A body that starts with neither "{" nor "[" is ignored without any
                        // message; one starting with "[" makes the JSONObject constructor throw,
                        // which leads to the data-error toast in the catch.
                        if (s.startsWith("{") || s.startsWith("[")) {
                            try {
                                JSONObject object = new JSONObject(s);

                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }

                                // Only a "result" of exactly "success" starts the countdown; any
                                // other value shows the server's "msg" field.
                                if (TextUtils.equals(object.optString("result"), "success")) {
                                    //验证码发送成功后开始计时
                                    Toast.makeText(FindPasswordActivity.this, "验证码已发送成功", Toast.LENGTH_SHORT).show();
                                    // Cancelling an earlier timer prevents two countdowns from
                                    // decrementing second at once when a code is requested again.
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    mTimer = new Timer();
                                    // Reset before scheduling because the previous countdown may
                                    // have left second at -1 or somewhere in between.
                                    second=60;
                                    // Delay 0 and period 1000 ms: the first tick posts 60 at once,
                                    // then the ticks post 59 ... 0 a second apart, 61 messages
                                    // over about 60 seconds.
                                    mTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message m = mHandler.obtainMessage();
                                            m.what = 100;
                                            m.arg1 = second;
                                            mHandler.sendMessage(m);

                                            // Decremented after the message is sent, so the value
                                            // shown is the one before the decrement. After 0 is
                                            // posted, second becomes -1 and the timer cancels
                                            // itself.
                                            second--;
                                            if (second < 0) {
                                                if (mTimer != null) {
                                                    mTimer.cancel();
                                                    mTimer = null;
                                                }
                                            }
                                        }
                                    }, 0, 1000);
                                } else {
                                    Toast.makeText(FindPasswordActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(FindPasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        Toast.makeText(FindPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void commit() {
        // Each value is passed through Uri.encode, so a password containing characters such as &
        // or spaces does not break the query string.
        String url = "http://203.0.113.10/api.php?act=AppOther&type=Regained&string=" + Uri.encode(phone) + "&password=" + Uri.encode(password) + "&code=" + Uri.encode(code);

        mProgressDialog.show();
        OkGo.<String>get(url)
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
                            Toast.makeText(FindPasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (s.startsWith("{") || s.startsWith("[")) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            try {
                                JSONObject object = new JSONObject(s);

                                // optString returns an empty string for a missing key, so this
                                // comparison does not throw when "result" is absent.
                                if (object.optString("result").equals("success")) {
                                    Toast.makeText(FindPasswordActivity.this, "密码重置成功，正在跳转登录界面", Toast.LENGTH_SHORT).show();

                                    // 保存用户登陆信息
                                    SharedPreferences prefs_commit = getSharedPreferences("logininfo", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs_commit.edit();
                                    editor.putString("userpwd", password);
                                    editor.commit();

                                    SharedPreferences prefs_set_phone = getSharedPreferences("logininfo", MODE_PRIVATE);
                                    SharedPreferences.Editor editor_phone = prefs_set_phone.edit();
                                    editor_phone.putString("username", phone);
                                    editor_phone.commit();

                                    // finish() only schedules this activity's teardown, so the
                                    // startActivity call on the following lines still runs.
                                    finish();
                                    Intent intent = new Intent(FindPasswordActivity.this, A0_SigninActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(FindPasswordActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(FindPasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        // The exception message from OkGo is shown to the user unchanged.
                        Toast.makeText(FindPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
