/*
 * Holds a platform type, an activity and a result listener, and login() creates a WeChatLogin from
 * the activity and listener only when the type equals WE_CHAT_PLATFORM; any other type,
 * QQ_PLATFORM included, creates nothing.
 */
package com.braneza.newxfxz.login.thirdplatform;

import android.app.Activity;

import com.braneza.newxfxz.base.cn.BaseActivity;

public class ThirdLogin {
    public static final String QQ_PLATFORM="QQ_PLATFORM";
    public static final String WE_CHAT_PLATFORM="WeChat_PLATFORM";
    private String loginType;
    private Activity activity;
    private WeChatLogin loginWeChat;
    private OnThirdLoginResponseListener onThirdLoginResponseListener;
    public ThirdLogin(Activity activity, String loginType, OnThirdLoginResponseListener onThirdLoginResponseListener){
        this.loginType=loginType;
        this.activity=activity;
        this.onThirdLoginResponseListener=onThirdLoginResponseListener;
    }

    public void login() {
        // Only WeChat login is supported; QQ login does nothing
        if (!QQ_PLATFORM.equals(loginType) && WE_CHAT_PLATFORM.equals(loginType)){
            loginWeChat=new WeChatLogin(activity, onThirdLoginResponseListener);
            loginWeChat.login();
        }
    }

    public String getLoginType() {
        return loginType;
    }



    /**
     * Stays null until login() has run with the WeChat type.
     */
    public WeChatLogin getLoginWeChat() {
        return loginWeChat;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Passed unchanged into WeChatLogin, which decides when each callback fires.
     */
    public interface OnThirdLoginResponseListener {
        void onSuccess(String code);
        void onCancel();
        void onFailed();
    }
}
