/*
 * Runs the code-based sign-in screen by filling BaseLoginActivity's hooks (onGetChildView,
 * onBindChildViews, onBindChildListeners, onChildViewCreated) and sending every tap through one
 * onClick switch. Sending a code, logging in by code and third-party login each require the
 * agreement checkbox to be ticked first. Code login and third-party login both send a request,
 * close the loading bar on reply, parse the data into UserInfo with Gson and pass it to
 * dealLoginInfo. The third-party path starts from ThirdLogin's onSuccess callback rather than from
 * a tap. Tapping the agreement title inside the prompt text opens RegisterAgreementActivity.
 */
package com.braneza.newxfxz.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldetec.countdown_library.CountDownButton;

import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.newxfxz.login.thirdplatform.ThirdLogin;
import com.braneza.newxfxz.mine.RegisterAgreementActivity;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener, ThirdLogin.OnThirdLoginResponseListener {
    /**
     * Static, so it is shared by every instance of this activity; loginWeChat sets it and
     * onDestroy sets it back to null.
     */
    public static ThirdLogin thirdLogin;
    private ImageView imgClose, imgLoginWechat;
    private TextView txtLoginPwd, txtLogin, txtAgreement;
    private CheckBox checkbox;
    /**
     * Optional extension code; when it holds any non-blank text, login switches to the loginPhone
     * overload that also sends it.
     */
    public EditText edtExtensionCode;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_login;
    }

    @Override
    protected void onBindChildViews() {
        imgClose = findViewById(R.id.imgClose);
        txtLoginPwd = findViewById(R.id.txtLoginPwd);
        // edtPhone, edtCode and btnGetCode are not declared in this class; they are inherited
        // fields, and this method is what fills them.
        edtPhone = findViewById(R.id.edtPhone);
        edtExtensionCode = findViewById(R.id.edtExtensionCode);
        edtCode = findViewById(R.id.edtCode);
        btnGetCode = findViewById(R.id.btnGetCode);
        txtLogin = findViewById(R.id.txtLogin);
        txtAgreement = findViewById(R.id.txtAgreement);
        imgLoginWechat = findViewById(R.id.imgLoginWechat);
        // The checkbox id comes from the com.lihang library's R class rather than the app's own R.
        checkbox = findViewById(com.lihang.R.id.checkbox);
    }

    @Override
    protected void onBindChildListeners() {
        imgLoginWechat.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        txtLoginPwd.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        initView();
    }

    @Override
    protected void onReloadData(boolean isRefresh) {

    }

    /**
     * Makes only the bracketed agreement title in the prompt tappable. The span runs from the
     * title's index to that index plus its length: the prompt has 10 characters before a
     * 6-character title, so the span covers 10 to 16, which is the end of the text.
     */
    private void initView() {
        String agreementStr = "请您阅读并同意本平台《服务协议》";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementStr);
        AgreementTextViewSpan agreementTextViewSpan = new AgreementTextViewSpan();
        spannableStringBuilder.setSpan(agreementTextViewSpan, agreementStr.indexOf("《服务协议》"),
                agreementStr.indexOf("《服务协议》") + "《服务协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txtAgreement.setText(spannableStringBuilder);
        // A transparent highlight stops a tapped link from painting a coloured background, and
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan at all.
        txtAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * checkedCode is the gate: a null result ends the method before the loading bar shows.
     * Otherwise the inherited phone field and the returned code are sent with the device id, city,
     * coordinates, the getUsedId value, the stored umtoken and the literal "1".
     */
    public void login() {
        String code = checkedCode();
        if (code == null) {
            return;
        }

        showBarTxtLoading("正在登录...");
        String excode = edtExtensionCode.getText().toString().trim();
        // The two branches differ only in whether the trimmed extension code is passed, placed
        // between getUsedId() and the umtoken; their listeners are identical.
        if (TextUtils.isEmpty(excode)) {
            request(getRequest().loginPhone(phone, code, getCurrentDeviceId(), getCity(), getLongitude(), getLatitude(), getUsedId(), SpUtils.getStr("umtoken"), "1"), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    // The loading bar closes before parsing, so it is gone whatever dealLoginInfo
                    // does. This path passes true, as the password screen does, while the
                    // third-party path passes false.
                    closeBar();
                    UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
                    dealLoginInfo(true, userInfo);
                }

                @Override
                public void onNetError(int errorType, String msg) {
                    // On a network error only the loading bar is closed; no message is shown here.
                    closeBar();
                }
            });
        } else {
            request(getRequest().loginPhone(phone, code, getCurrentDeviceId(), getCity(), getLongitude(), getLatitude(), getUsedId(), excode, SpUtils.getStr("umtoken"), "1"), new ResponseListener() {
                @Override
                public void onDataSuccess(String data, String allData) {
                    closeBar();
                    UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
                    dealLoginInfo(true, userInfo);
                }

                @Override
                public void onNetError(int errorType, String msg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * Starts third-party login only when the app with the checked package name is installed, and
     * warns otherwise. The helper reports back through onSuccess, onFailed or onCancel on this
     * activity.
     */
    private void loginWeChat() {
        if (Util.isAppInstalled("com.tencent.mm")) {
            thirdLogin = new ThirdLogin(this, "WeChat_PLATFORM", this);
            thirdLogin.login();
        } else {
            CNToast.warning("您还没有安装微信!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops the helper that was built with this activity as both its
        // context and its listener.
        thirdLogin = null;
    }

    @Override
    public void onClick(View v) {
        // Get-code, code login and third-party login each stop with an error toast while the
        // checkbox is unticked; close and the password-login link are not gated.
        switch (v.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case R.id.btnGetCode:
                if (checkbox.isChecked()) {
                    sendMsgCode("3");
                } else {
                    CNToast.error("请同意服务协议");
                    // When the agreement is not accepted, the countdown button is given
                    // changeState(1) instead of a code being sent.
                    btnGetCode.changeState(1);
                }
                break;
            case R.id.txtLogin:
                if (checkbox.isChecked()) {
                    login();
                } else {
                    CNToast.error("请同意服务协议");
                }
                break;
            case R.id.txtLoginPwd:
                // Opening password login also finishes this screen, so the two login screens
                // replace each other rather than stacking.
                startActivity(PasswordLoginActivity.class);
                finish();
                break;
            case R.id.imgLoginWechat:
                if (checkbox.isChecked()) {
                    loginWeChat();
                } else {
                    CNToast.error("请同意服务协议");
                }
                break;
        }
    }

    @Override
    public void onSuccess(String weChatCode) {
        showBarTxtLoading("登录中...");
        request(getRequest().loginWechat(weChatCode), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
                dealLoginInfo(false, userInfo);
            }

            @Override
            public void onNetError(int errorType, String msg) {
                closeBar();
            }
        });
    }

    /**
     * Failure and cancel from ThirdLogin do nothing here; only success continues the login.
     */
    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Styles and handles the agreement link set up in initView.
     */
    private class AgreementTextViewSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.price_red));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens RegisterAgreementActivity with a bundle whose key is that class's simple name
            // and whose value is "1".
            Intent intent = new Intent(getApplicationContext(), RegisterAgreementActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(RegisterAgreementActivity.class.getSimpleName(), "1");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
