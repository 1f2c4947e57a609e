/*
 * Lets a WeChat-login user with no mobile number bind a phone, entering a type "1" code and an
 * optional extension code. Binding uses the base bindPhone and its default onPhoneBound, which
 * saves the user and finishes. The screen can also hand the same user over to
 * BindExistsPhoneActivity. The agreement line under the form is built as text with a clickable
 * span that opens RegisterAgreementActivity.
 */
package com.braneza.newxfxz.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldetec.countdown_library.CountDownButton;

import com.cn.draberex.view.ClearEditText;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.newxfxz.mine.RegisterAgreementActivity;
import com.braneza.xfxz.R;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseLoginActivity implements View.OnClickListener {

    private ImageView imgClose;
    private ClearEditText edtExtensionCode;
    private LinearLayout lltBindExistsPhone;
    private TextView txtLogin;
    private TextView txtAgreement;

    private UserInfo userInfo;



    @Override
    protected int onGetChildView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onBindChildViews() {
        imgClose = findViewById(R.id.imgClose);
        edtPhone = findViewById(R.id.edtPhone);
        edtCode = findViewById(R.id.edtCode);
        btnGetCode = findViewById(R.id.btnGetCode);
        edtExtensionCode = findViewById(R.id.edtExtensionCode);
        lltBindExistsPhone = findViewById(R.id.lltBindExistsPhone);
        txtLogin = findViewById(R.id.txtLogin);
        txtAgreement = findViewById(R.id.txtAgreement);
    }

    @Override
    protected void onBindChildListeners() {
        lltBindExistsPhone.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        txtLogin.setOnClickListener(this);

    }

    @Override
    protected void onChildViewCreated() {
        // The user comes from dealLoginInfo's startActivity(userInfo, ...).
        userInfo = (UserInfo) getSerializableExtra();

        // Without a user there are no WeChat ids to bind, so the screen closes at once and
        // initView is skipped.
        if (userInfo == null) {
            finish();
        } else {
            initView();
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    private void initView() {

        String strAgreement = "登录代表同意本平台《服务协议》";
        SpannableStringBuilder style = new SpannableStringBuilder(strAgreement);
        AgreementTextViewSpan span = new AgreementTextViewSpan();
        // The span covers only the bracketed title: in this 15-character string it starts at index
        // 9 and ends at 9 + 6 = 15, the end of the text.
        style.setSpan(span, strAgreement.indexOf("《服务协议》"),
                strAgreement.indexOf("《服务协议》") + "《服务协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAgreement.setText(style);
        // A transparent highlight stops a tap on the link from leaving a colored background
        // behind.
        txtAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not open.
        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void login() {

        // The extension code is sent as typed and trimmed, and may be an empty string.
        bindPhone(userInfo, edtExtensionCode.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case R.id.btnGetCode:
                sendMsgCode("1");
                break;
            case R.id.txtLogin:
                login();
                break;
            case R.id.lltBindExistsPhone:
                // Passes the same WeChat user on and closes this screen, so Back does not return
                // here.
                startActivity(userInfo, BindExistsPhoneActivity.class);
                finish();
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

    /**
     * Draws the agreement title in price_red with an underline and opens the agreement page when
     * tapped.
     */
    private class AgreementTextViewSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.price_red));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getApplicationContext(), RegisterAgreementActivity.class);
            Bundle bundle = new Bundle();
            // The extra is keyed by the agreement activity's simple class name with the value "1".
            bundle.putString(RegisterAgreementActivity.class.getSimpleName(), "1");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
