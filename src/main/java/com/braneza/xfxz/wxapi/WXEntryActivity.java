/*
 * A short-lived activity that WeChat opens with its results. Both the creating intent and later
 * intents go to the WeChat API, which calls back onReq or onResp. Every path ends in finish().
 */
package com.braneza.xfxz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.login.thirdplatform.ThirdPlatform;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen: an auth answer goes to the login in progress
 * (LoginActivity.thirdLogin); share answers are only closed.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument, false, turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, ThirdPlatform.WE_CHAT_APPID, false);
        // handleIntent returns false for an intent it cannot parse, and the screen then closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so later getIntent() calls see it rather than the one that
        // created the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // thirdLogin is a static field on LoginActivity. When it or its WeChat handler is null,
        // the auth answer is dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && LoginActivity.thirdLogin != null
                && LoginActivity.thirdLogin.getLoginWeChat() != null) {
            LoginActivity.thirdLogin.getLoginWeChat().onResp(resp);
        }
        finish();
    }
}
