/*
 * Static helpers that share content to WeChat through its OpenSDK: a web page, an image, or a mini
 * program card. Each call creates its own IWXAPI with the given app id and checks that WeChat is
 * installed. If it is not, the user sees a toast and nothing is sent. Otherwise the method builds
 * a media message, wraps it in a SendMessageToWX request with a scene, and sends it. Only
 * shareCircle reports whether a request was sent.
 */
package com.braneza.newxfxz.shop;

import android.content.Context;
import android.graphics.Bitmap;

import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
    /**
     * 分享网页到微信，场景由 type 指定
     */
    public static void shareWeb(Context context, String APP_ID, String url, String title, String description, Bitmap thumb, int type) {
        // The caller supplies APP_ID, and no API instance is cached between calls.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        boolean isWxAPPInstalled = wxapi.isWXAppInstalled();
        if (!isWxAPPInstalled) {
            ToastUtils.show(context, "您还没有安装微信");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            // The caller picks the target scene, for example a chat or Moments.
            req.scene = type;
            wxapi.sendReq(req);
        }
    }

    /**
     * 分享至朋友圈
     */
    public static boolean shareCircle(Context context, String APP_ID, Bitmap bitmap) {
        // The method returns false only when WeChat is missing; true means the request was handed
        // to sendReq, not that the share finished.
        boolean isWxShare = true;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        boolean isWxAPPInstalled = wxapi.isWXAppInstalled();
        if (!isWxAPPInstalled) {
            ToastUtils.show(context, "您还没有安装微信");
            isWxShare = false;
        } else {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage(imgObj);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("imgObj");
            req.message = msg;
            // This always targets Moments.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxapi.sendReq(req);
        }
        return isWxShare;
    }

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the tag, for example "imgObj" followed by
        // the millisecond digits, which makes transaction ids differ between calls; a null type
        // gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    public static void shareMini(Context context, String APP_ID, String url, String title, String description, Bitmap thumb, int type) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        boolean isWxAPPInstalled = wxapi.isWXAppInstalled();
        if (!isWxAPPInstalled) {
            ToastUtils.show(context, "您还没有安装微信");
        } else {
            WXMiniProgramObject webpageObject = new WXMiniProgramObject();
            webpageObject.webpageUrl = "https://www.shop.example/";
            webpageObject.userName = "YOUR_MINI_PROGRAM_ID";
            // The caller's url argument is used as the mini program path; the fixed webpageUrl
            // above is a separate field.
            webpageObject.path = url;

            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            // Without a bitmap, no thumbnail data is attached.
            if (thumb != null) {
                // The thumbnail is scaled to 200x200 pixels before conversion, so the aspect ratio
                // is not kept.
                Bitmap sendBmp = Bitmap.createScaledBitmap(thumb, 200, 200, true);//重新调整分享图片大小
                msg.thumbData = Util.bmpToByteArray(sendBmp, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            // The scene is fixed to a chat session here.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            wxapi.sendReq(req);
        }
    }


}
