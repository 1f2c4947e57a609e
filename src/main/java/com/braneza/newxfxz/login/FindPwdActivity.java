/*
 * Resets a forgotten password. The user requests a type "4" code for a phone number, then enters
 * the code and the new password twice. Local checks run before anything is sent. The password is
 * MD5-hashed and sent with the number saved by the last code request, and a success shows a toast
 * and closes the screen.
 */
package com.braneza.newxfxz.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.tool.text.MD5Util;

import cn.peldetec.countdown_library.CountDownButton;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.ClearEditText;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseLoginActivity implements View.OnClickListener {

    private ImageView imgClose;

    private ClearEditText edtPwd;
    private ClearEditText edtRePwd;

    private TextView txtLogin;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void onBindChildViews() {
        imgClose = findViewById(R.id.imgClose);
        edtPhone = findViewById(R.id.edtPhone);
        edtCode = findViewById(R.id.edtCode);
        btnGetCode = findViewById(R.id.btnGetCode);
        edtPwd = findViewById(R.id.edtPwd);
        edtRePwd = findViewById(R.id.edtRePwd);
        txtLogin = findViewById(R.id.txtLogin);
    }

    @Override
    protected void onBindChildListeners() {
        imgClose.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {

    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * 重置密码
     */
    private void resetPwd() {

        // Trimming means leading or trailing spaces never become part of the password.
        String pwd = edtPwd.getText().toString().trim();
        String pwdRe = edtRePwd.getText().toString().trim();
        String code = edtCode.getText().toString().trim();


        // Checks run in order (empty password, mismatch, empty code) and only the first failure is
        // shown; the phone itself is not checked again here.
        if (TextUtils.isEmpty(pwd)) {
            CNToast.error("请输入密码!");
        } else if (!pwd.equals(pwdRe)) {
            CNToast.error("两遍密码不一致!");
        } else if (TextUtils.isEmpty(code)) {
            CNToast.error("请输入验证码!");
        } else {
            // Only the hash is sent, and the same hash fills both the password and confirmation
            // parameters.
            pwd = MD5Util.md5Encode(pwd);
            showBarTxtLoading();
            // phone is the field set by sendMsgCode, so an edit to the number after requesting the
            // code is not sent.
            request(getRequest().resetPwd(phone, code, pwd, pwd), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    CNToast.success("密码修改成功!");
                    finish();
                }

                @Override
                public void onNetError(int errorCode, String errorMsg) {
                    // On failure the screen stays open so the user can retry.
                    closeBar();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case R.id.btnGetCode:
                sendMsgCode("4");
                break;
            case R.id.txtLogin:
                resetPwd();
                break;
        }
    }

}
