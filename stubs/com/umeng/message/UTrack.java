// Stand-in for Umeng push's UTrack: no push server here; clicks and dismissals are only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void setClearPrevMessage(boolean clear) {
    }

    public void trackMsgClick(UMessage msg) {
        Log.d("UTrack", "click " + msg.extra);
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.d("UTrack", "dismissed " + msg.extra);
    }
}
