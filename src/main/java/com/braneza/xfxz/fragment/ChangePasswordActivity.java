/*
 * Lets a signed-in user change their password after checking the typed username and old password
 * against the values saved in the "logininfo" preferences. A tap on get-code validates the form,
 * asks the server to send an SMS code and, on success, starts a 60-second countdown in which a
 * Timer thread posts ticks to mHandler, which updates the button on the thread that created it. A
 * tap on commit validates the form again, requires a code, and sends the code with the new
 * password. On success the saved password is replaced and the screen closes, and onDestroy stops
 * any countdown still running.
 */
package com.braneza.xfxz.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.braneza.xfxz.activity.XBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends XBaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtUserName;
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtReNewPwd;
    private EditText mEtCode;
    private Button mBtnGetCode;
    private Button mBtnCommit;
    private String mUserId;
    private String mUserName;
    private String mUserPwd;
    private ProgressDialog mProgressDialog;
    private Handler mHandler;
    private Timer mTimer;
    /**
     * Seconds left in the countdown; reset to 60 for each new code and decremented on the Timer
     * thread.
     */
    private int second = 60;
    /**
     * Set by checkInput and read by commit, so commit only runs after a checkInput that passed in
     * the same click.
     */
    private String mNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from being posted to the handler once the activity
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mEtUserName = (EditText) findViewById(R.id.et_change_password_num);
        mEtOldPwd = (EditText) findViewById(R.id.et_change_password_pass_old);
        mEtNewPwd = (EditText) findViewById(R.id.et_change_password_pass_new);
        mEtReNewPwd = (EditText) findViewById(R.id.et_change_password_pass_new_re);
        mEtCode = (EditText) findViewById(R.id.et_change_password_get_code);
        mBtnGetCode = (Button) findViewById(R.id.btn_change_password_getcode);
        mBtnCommit = (Button) findViewById(R.id.btn_change_password_commit);
    }

    @Override
    protected void initData() {
        // A missing key yields null, and TextUtils.equals(null, text) is false for any typed text,
        // so checkInput then fails at its first check.
        mUserId = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null);
        mUserName = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("username", null);
        mUserPwd = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userpwd", null);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("正在加载...");
        // what == 100: countdown tick, arg1 holds the remaining seconds
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    // arg1 0 is the final tick and makes the button clickable again; positive
                    // values show the remaining seconds and keep it unclickable.
                    if (msg.arg1 <= 0) {
                        mBtnGetCode.setText("点击获取");
                        mBtnGetCode.setClickable(true);
                    } else {
                        mBtnGetCode.setText("重新发送(" + msg.arg1 + "秒)");
                        mBtnGetCode.setClickable(false);
                    }
                }
            }
        };
    }

    @Override
    protected void setData() {
        mTvTitle.setText("修改密码");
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
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_change_password_getcode:
                // The form must pass before a code is requested, so a code is only requested when
                // the typed credentials match.
                if (!checkInput()) {
                    break;
                }
                getSmsCode();
                break;
            case R.id.btn_change_password_commit:
                if (!checkInput()) {
                    break;
                }
                // The code field is checked only on commit, since requesting a code needs just the
                // other fields.
                if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    commit();
                }
                break;
        }
    }

    private boolean checkInput() {
        // Both sides are compared as exact strings after trimming the input, so case must match
        // too.
        if (!TextUtils.equals(mUserName, mEtUserName.getText().toString().trim())) {
            Toast.makeText(this, "用户名不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TextUtils.equals(mUserPwd, mEtOldPwd.getText().toString().trim())) {
            Toast.makeText(this, "原密码不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        mNewPwd = mEtNewPwd.getText().toString().trim();
        String reNewPwd = mEtReNewPwd.getText().toString().trim();
        // The checks run in order and stop at the first failure, so one tap shows at most one
        // message.
        if (TextUtils.isEmpty(mNewPwd)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.equals(mUserPwd, mNewPwd)) {
            Toast.makeText(this, "新密码不能与原密码相同", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.equals(mNewPwd, reNewPwd)) {
            Toast.makeText(this, "两次输入的新密码不相同", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void getSmsCode() {
        mProgressDialog.show();
        OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=PassWordCode")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // A non-empty body that starts with neither a brace nor a bracket falls
                        // through both branches and shows nothing, while a body starting with "["
                        // fails JSONObject parsing and shows the error toast.
                        if (s == null || s.equals("")) {
                            Toast.makeText(ChangePasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else if (s.startsWith("{") || s.startsWith("[")) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                if (TextUtils.equals(object.optString("result"), "success")) {
                                    Toast.makeText(ChangePasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                    // A countdown left from an earlier request is cancelled before
                                    // the new Timer starts, so only one timer keeps ticking.
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    mTimer = new Timer();
                                    second = 60;
                                    // Runs at once and then every 1000 ms, posting 60, 59, … 0;
                                    // after posting 0, second becomes -1 and the timer cancels
                                    // itself, 61 ticks in all.
                                    mTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message message = mHandler.obtainMessage();
                                            message.what = 100;
                                            message.arg1 = second;
                                            mHandler.sendMessage(message);
                                            second--;
                                            if (second < 0 && mTimer != null) {
                                                mTimer.cancel();
                                                mTimer = null;
                                            }
                                        }
                                    }, 0, 1000);
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ChangePasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // A network failure dismisses the dialog and shows the exception's
                        // message.
                        Toast.makeText(ChangePasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void commit() {
        mProgressDialog.show();
        // Uri.encode percent-escapes the code and the new password, so characters such as & or
        // spaces cannot split the query string.
        OkGo.<String>get("http://203.0.113.10/api.php?act=AppOther&type=PassWord&code=" + Uri.encode(mEtCode.getText().toString().trim()) +
                "&text=" + Uri.encode(mNewPwd))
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
                            Toast.makeText(ChangePasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        } else if (s.startsWith("{") || s.startsWith("[")) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optString("result").equals("success")) {
                                    Toast.makeText(ChangePasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                                    // commit() writes synchronously, so the saved password is
                                    // already replaced when finish() closes the screen, and later
                                    // checks compare against the new one.
                                    getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().putString
                                            ("userpwd", mNewPwd).commit();
                                    finish();
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ChangePasswordActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ChangePasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
