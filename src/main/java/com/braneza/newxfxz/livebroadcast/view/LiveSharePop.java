/*
 * Shows a share sheet for a live room and sends the room page link through the share SDK, either
 * to a chat session or to the timeline. Both targets close the popup first, build the link from
 * the room id, and pass the shop name as title and description along with a 99 by 99 thumbnail of
 * the given bitmap. The close icon only dismisses.
 */
package com.braneza.newxfxz.livebroadcast.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.cn.draberex.view.pop.BasePop;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.shop.WxShareUtils;
import com.braneza.xfxz.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class LiveSharePop extends BasePop {
    public LiveSharePop(Activity baseActivity, String shopId, String shopName, Bitmap bitmap, LiveRoomDetailsBean liveRoomDetailsBean) {
        super(baseActivity, R.layout.pop_share, true);
        getContentView().findViewById(R.id.lltWeChatFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
                // The room id is read at tap time, so liveRoomDetailsBean and its room info must
                // be non-null when the user taps.
                String url = "http://takeaway.example/#/pages/liveBroadcast/liveHome/index?roomID="+liveRoomDetailsBean.getRoom_info().getId();
                WxShareUtils.shareWeb(baseActivity, "YOUR_WECHAT_APP_ID",url,
                        shopName, shopName, getBitmapThumbnail(bitmap, 99, 99), SendMessageToWX.Req.WXSceneSession);
            }
        });
        getContentView().findViewById(R.id.lltWeChatTimeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
                String url = "http://takeaway.example/#/pages/liveBroadcast/liveHome/index?roomID="+liveRoomDetailsBean.getRoom_info().getId();
                WxShareUtils.shareWeb(baseActivity, "YOUR_WECHAT_APP_ID",url,
                        shopName, shopName, getBitmapThumbnail(bitmap, 99, 99), SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        getContentView().findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
    }

    /**
     * Scales the whole bitmap to exactly the given size without keeping its aspect ratio; for
     * example, 300 by 200 gives scales of 0.33 and 0.495 and a 99 by 99 result. A null input
     * returns null.
     */
    public static Bitmap getBitmapThumbnail(Bitmap bitMap, int widthNew,int heightNew) {
        Bitmap bitmap=null;
        if (bitMap == null) {

        } else {
            int width = bitMap.getWidth();
            int height = bitMap.getHeight();
            int newWidth = widthNew;
            int newHeight = heightNew;
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // The final true turns on filtering, which smooths the scaled pixels.
            bitmap = Bitmap.createBitmap(bitMap, 0, 0, width, height,matrix, true);
        }
        return bitmap;
    }
}
