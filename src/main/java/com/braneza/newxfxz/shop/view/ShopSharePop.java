/*
 * Shows a share popup for one shop with two WeChat targets and a close button. Each share option
 * first dismisses the popup and builds a link containing the shop id. It appends the stored
 * promoter code only when the user is logged in and a code exists, then hands the link to
 * WxShareUtils for either a chat session or the timeline.
 */
package com.braneza.newxfxz.shop.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.cn.draberex.view.pop.BasePop;
import com.braneza.newxfxz.shop.WxShareUtils;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShopSharePop extends BasePop {
    public ShopSharePop(final Activity baseActivity, final String shopId, final String shopName, final Bitmap bitmap) {
        super(baseActivity, R.layout.pop_share, true);
        getContentView().findViewById(R.id.lltWeChatFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
                // With shopId 12 and shopName "Cafe", the path becomes
                // pages/shopDetails/shopDetails?id=12&name=Cafe.
                String url = "pages/shopDetails/shopDetails?id=" + shopId + "&name=" + shopName;
                // Both conditions are required, so a logged-out user's leftover promoter code is
                // never attached.
                if (SpUtils.getBool("login") && !TextUtils.isEmpty(SpUtils.getStr("promoters_code"))) {
                    url += "&promoters_level=" + SpUtils.getStr("promoters_code");
                }
                // The chat share passes the full bitmap unchanged, while the timeline share below
                // first shrinks it.
                WxShareUtils.shareMini(baseActivity, "YOUR_WX_APP_ID", url, shopName, shopName, bitmap, SendMessageToWX.Req.WXSceneSession);
            }
        });
        getContentView().findViewById(R.id.lltWeChatTimeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
                String url = "https://www.store.example/h5/index.html?" + "SupplierId=" + shopId;
                if (SpUtils.getBool("login") && !TextUtils.isEmpty(SpUtils.getStr("promoters_code"))) {
                    url += "&promoters_level=" + SpUtils.getStr("promoters_code");
                }
                // The timeline share sends a web page link; the image is passed through
                // Util.getBitmapThumbnail with 99 by 99 before sending.
                WxShareUtils.shareWeb(baseActivity, "YOUR_WX_APP_ID", url, shopName, shopName,
                        Util.getBitmapThumbnail(bitmap, 99, 99), SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        getContentView().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
    }
}
