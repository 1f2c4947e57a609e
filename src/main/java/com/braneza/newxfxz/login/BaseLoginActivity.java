/*
 * Shared logic for the phone-verification screens that extend this class. Each subclass must
 * assign edtPhone, edtCode and btnGetCode in its view binding before any of these methods run.
 * sendMsgCode checks the number, asks the server to send a code of the given type, and starts the
 * button countdown only once the server confirms. bindPhone validates through checkedCode, then
 * sends the code, the phone and the WeChat ids along with device, city, location and config data,
 * and passes the parsed user to onPhoneBound, which subclasses may override. dealLoginInfo decides
 * after a login whether to save the user, open the extension-code screen, or go on to phone
 * binding.
 */
package com.braneza.newxfxz.login;

import android.os.Bundle;
import android.widget.EditText;

import cn.peldetec.countdown_library.CountDownButton;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.google.gson.Gson;
import com.braneza.newxfxz.utils.FileManager;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;

import java.util.List;

public abstract class BaseLoginActivity extends BaseActivity {

    public EditText edtPhone;
    public EditText edtCode;
    public CountDownButton btnGetCode;

    /**
     * Last trimmed number read by sendMsgCode or checkedCode; bindPhone and FindPwdActivity's
     * reset request send this field rather than re-reading the input.
     */
    public String phone;
    /**
     * Lines of the "config" file, read once in init; getUsedId returns the first one.
     */
    public List<String> listuser;
    /**
     * Raw device id read once in init; getCurrentDeviceId adds the prefix.
     */
    public String device_id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the device id and config lines once per creation, so later requests reuse these
        // cached values.
        init();

    }

    private void init() {

        device_id = SystemFunctionUtil.getDeviceID(this);
        listuser = FileManager.readFile("config");

    }

    /**
     * 发送验证码
     * 1为登录验证码，2为绑定已存在手机号验证码（微信登录），4为忘记密码验证码
     *
     * @param msgType 验证码类型
     */
    public void sendMsgCode(String msgType) {

        phone = edtPhone.getText().toString().trim();

        if (!CNValidatorUtil.isMobile(phone)) {
            CNToast.warning(getString(R.string.error_plz_input_correct_phone));
            // The network-failure path below makes the same call, so neither failure starts the
            // countdown.
            btnGetCode.changeState(1);
        } else {
            sendMsgCode(phone, msgType);
        }
    }

    private void sendMsgCode(String phone, String msgType) {
        request(getRequest().sendMessage(phone, msgType), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                CNToast.success(getString(R.string.success_send_msg_code));
                // The countdown starts only after the server reports the code was sent.
                btnGetCode.start();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                btnGetCode.changeState(1);
            }
        });
    }

    /**
     * 校验手机号和验证码（手机号存入 phone）
     *
     * @return 验证码，校验不通过时提示并返回 null
     */
    public String checkedCode() {
        phone = edtPhone.getText().toString().trim();
        if (!CNValidatorUtil.isMobile(phone)) {
            CNToast.warning(getString(R.string.error_plz_input_correct_phone));
            return null;
        }
        String code = edtCode.getText().toString().trim();
        if (!CNValidatorUtil.isValidString(code)) {
            CNToast.warning("请输入验证码！");
            return null;
        }
        return code;
    }

    /**
     * 微信登录后绑定手机号：校验手机号和验证码，绑定成功后交给 onPhoneBound
     *
     * @param wechatUser    微信登录返回的用户
     * @param extensionCode 推广码，可为空
     */
    public void bindPhone(UserInfo wechatUser, String extensionCode) {

        // On null, checkedCode has already shown the reason; on success it has also set phone,
        // which the request below uses.
        String code = checkedCode();
        if (code == null) {
            return;
        }
        showBarTxtLoading("登录中...");
        request(getRequest().bindPhone(code, phone, wechatUser.getOpenid(),
                wechatUser.getUnionid(), extensionCode, getCurrentDeviceId(), SpUtils.getStr("city"), getLongitude(), getLatitude(), getUsedId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                closeBar();
                // The response data is parsed as a UserInfo; the loading bar is closed before
                // handing it on.
                onPhoneBound(new Gson().fromJson(data, UserInfo.class));
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                // A failure only closes the loading bar and keeps the screen open for another try.
                closeBar();

            }
        });
    }

    /**
     * 绑定成功：保存用户信息并关闭
     */
    public void onPhoneBound(UserInfo userInfo) {
        saveUserInfo(userInfo);
        finish();
    }

    /**
     * 处理登录
     *
     * @param isPhoneLogin 是否是手机登录
     * @param userInfo     用户信息
     */
    public void dealLoginInfo(boolean isPhoneLogin, UserInfo userInfo) {

        // Phone login saves the user and may add the extension-code screen. Otherwise a user
        // without a mobile number is not saved yet: the user goes to BindPhoneActivity, and saving
        // happens after binding. Every branch then finishes this screen.
        if (isPhoneLogin) {
            saveUserInfo(userInfo);
            if (userInfo.getIs_show_promo()) {
                startActivity(InputExtensionCodeActivity.class);
            }
        } else {
            if (!userInfo.getIs_mobile_user()) {
                startActivity(userInfo, BindPhoneActivity.class);
            } else {
                saveUserInfo(userInfo);
            }
        }
        finish();
    }

    public void saveUserInfo(UserInfo userInfo) {
        XZApp.getInstance().saveUserInfo(userInfo);
    }


    @Override
    public String getCurrentDeviceId() {
        // E.g. a device id "abc" gives "androidabc"; an id that fails isValidString gives null.
        return CNValidatorUtil.isValidString(device_id) ? "android" + device_id : null;
    }

    public String getUsedId() {

        // Null when the config list fails isValidList.
        return CNValidatorUtil.isValidList(listuser) ? listuser.get(0) : null;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }
}
