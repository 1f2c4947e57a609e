/*
 * Runs the password sign-in screen on the same BaseLoginActivity hooks as the code screen: it
 * binds its views and sends taps through onClick. On login it validates the phone and password
 * fields, sends them with device and location data, parses the reply into UserInfo with Gson and
 * hands it to dealLoginInfo. Its code-login link and the code screen's password link each finish
 * the current screen after opening the other.
 */
package com.braneza.newxfxz.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.tool.text.MD5Util;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.view.ClearEditText;
import com.google.gson.Gson;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

public class PasswordLoginActivity extends BaseLoginActivity implements View.OnClickListener {
    private ImageView imgClose;
    private TextView txtLoginFast, txtLogin, txtForgetPwd;
    /**
     * Declaring edtPhone here hides the inherited field of the same name, so login reads this
     * ClearEditText.
     */
    private ClearEditText edtPhone, edtPwd;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void onBindChildViews() {
        imgClose = findViewById(R.id.imgClose);
        txtLoginFast = findViewById(R.id.txtLoginFast);
        edtPhone = findViewById(R.id.edtPhone);
        edtPwd = findViewById(R.id.edtPwd);
        txtLogin = findViewById(R.id.txtLogin);
        txtForgetPwd = findViewById(R.id.txtForgetPwd);
    }

    @Override
    protected void onBindChildListeners() {
        imgClose.setOnClickListener(this);
        txtLoginFast.setOnClickListener(this);
        txtForgetPwd.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {

    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * The checks run in order, so with both fields empty only the phone message appears. The
     * password is trimmed and sent as its MD5 hash from MD5Util, not as typed. The other arguments
     * match the code login request, minus the code and extension code.
     */
    private void login() {
        String phone = edtPhone.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        if (!CNValidatorUtil.isValidString(phone)) {
            CNToast.error("请输入手机号!");
            return;
        }
        if (!CNValidatorUtil.isValidString(pwd)) {
            CNToast.error("请输入密码!");
            return;
        }
        showBarTxtLoading("登录中...");
        request(getRequest().loginPwd(phone, MD5Util.md5Encode(pwd), getCurrentDeviceId(), getCity(), getLongitude(), getLatitude(), getUsedId(), SpUtils.getStr("umtoken"), "1"), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
                dealLoginInfo(true, userInfo);
            }

            @Override
            public void onNetError(int errorType, String msg) {
                // Errors only close the loading bar.
                closeBar();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case R.id.txtLogin:
                login();
                break;
            case R.id.txtLoginFast:
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.txtForgetPwd:
                // Forgot-password opens FindPwdActivity without finishing this screen, so going
                // back returns here.
                startActivity(FindPwdActivity.class);
                break;
        }
    }
}
