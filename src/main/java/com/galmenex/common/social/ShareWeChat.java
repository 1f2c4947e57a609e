/*
 * Shares a web page into a WeChat chat by passing the url, title, description and thumbnail,
 * together with APP_ID, to WxShareUtils.shareWeb with the session scene.
 */
package com.galmenex.common.social;

import android.content.Context;
import android.graphics.Bitmap;

import com.braneza.newxfxz.shop.WxShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Shares a web page to a WeChat chat.
 */
public class ShareWeChat {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final Context context;

    private ShareWeChat(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on every call; nothing is cached.
     */
    public static ShareWeChat getInstance(Context context) {
        return new ShareWeChat(context);
    }

    public void shareFriend(String title, String description, String url, Bitmap thumb) {
        // WXSceneSession sends to a chat rather than to the timeline.
        WxShareUtils.shareWeb(context, APP_ID, url, title, description, thumb, SendMessageToWX.Req.WXSceneSession);
    }
}
