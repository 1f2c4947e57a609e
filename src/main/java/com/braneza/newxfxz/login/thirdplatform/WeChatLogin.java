package com.braneza.newxfxz.login.thirdplatform;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: sends an auth request to the WeChat app; its answer comes back through
 * wxapi.WXEntryActivity to onResp, which hands the auth code to the listener.
 */
public class WeChatLogin {
    private final Activity activity;
    private final ThirdLogin.OnThirdLoginResponseListener listener;

    public WeChatLogin(Activity activity, ThirdLogin.OnThirdLoginResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void login() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ThirdPlatform.WE_CHAT_APPID, true);
        // Without the WeChat app nothing can be sent, so the login fails at once.
        if (!api.isWXAppInstalled()) {
            listener.onFailed();
            return;
        }
        api.registerApp(ThirdPlatform.WE_CHAT_APPID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req)) listener.onFailed();
    }

    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) listener.onSuccess(((SendAuth.Resp) resp).code);
        else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) listener.onCancel();
        else listener.onFailed();
    }
}
