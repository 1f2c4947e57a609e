package com.braneza.xfxz.utils;

import android.content.Context;

import com.braneza.xfxz.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The share sheet: the app's own page, or a given page with its title, text and image.
 */
public class ShareUtils {

    private static final String APP_URL = "http://203.0.113.4/nongye.php";

    /** platform would name one share target; callers pass null, so the sheet offers all. */
    public static void showShare(Context context, String platform) {
        showShareSDK(context, context.getString(R.string.app_name), "幸福小站", APP_URL, null);
    }

    public static void showShareSDK(Context context, String title, String text, String url, String imageUrl) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        if (imageUrl != null) oks.setImageUrl(imageUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.show(context);
    }
}
