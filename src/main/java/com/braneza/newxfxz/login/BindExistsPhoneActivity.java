/*
 * Binds a WeChat-login user to a phone number that already has an account. It requests a type "2"
 * code and binds with no extension code, then handles the result as a phone login, so the user is
 * saved and may be sent to the extension-code screen.
 */
package com.braneza.newxfxz.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldetec.countdown_library.CountDownButton;

import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.xfxz.R;

/**
 * 微信登录-----绑定已存在的手机号
 */
public class BindExistsPhoneActivity extends BaseLoginActivity implements View.OnClickListener {

    private ImageView imgClose;
    private TextView txtLogin;

    private UserInfo userInfo;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_bind_exists_phone;
    }

    @Override
    protected void onBindChildViews() {
        imgClose = findViewById(R.id.imgClose);
        edtPhone = findViewById(R.id.edtPhone);
        edtCode = findViewById(R.id.edtCode);
        btnGetCode = findViewById(R.id.btnGetCode);
        txtLogin = findViewById(R.id.txtLogin);
    }

    @Override
    protected void onBindChildListeners() {
        imgClose.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // BindPhoneActivity puts its user into the intent when it opens this screen.
        userInfo = (UserInfo) getSerializableExtra();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * 登录
     */
    private void login() {

        // No extension code is offered on this path, so null is sent.
        bindPhone(userInfo, null);
    }

    /**
     * 绑定已存在的手机号后，按手机号登录处理
     */
    @Override
    public void onPhoneBound(UserInfo userInfo) {
        // Overrides the base save-and-finish so that a promo flag from the server can still open
        // InputExtensionCodeActivity.
        dealLoginInfo(true, userInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case R.id.btnGetCode:
                // Type "2" is the code for binding an existing phone after WeChat login.
                sendMsgCode("2");
                break;
            case R.id.txtLogin:
                login();
                break;
            case R.id.txtLoginPwd:
                startActivity(PasswordLoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
