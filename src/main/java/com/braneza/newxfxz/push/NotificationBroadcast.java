/*
 * Turns taps and dismissals of push notifications into app navigation and push-library tracking
 * calls. Each broadcast carries the push message as a JSON string plus an action code. The message
 * is parsed into a UMessage before the action is checked. A click routes by the message's "tag"
 * and "homepage" extras to an in-app screen, or otherwise to a web page, and records the click. A
 * dismissal records only the dismissal, and parse or routing failures are printed and swallowed.
 */
package com.braneza.newxfxz.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galmenex.activity.MainActivity;
import com.galmenex.activity.NoticeMessageActivity;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered receiver whose broadcasts must carry EXTRA_KEY_MSG (the raw message JSON) and
 * EXTRA_KEY_ACTION (ACTION_CLICK or ACTION_DISMISS).
 */
public class NotificationBroadcast extends BroadcastReceiver {
    private static final String TAG = NotificationBroadcast.class.getName();
    public static final String EXTRA_KEY_MSG = "MSG";
    public static final String EXTRA_KEY_ACTION = "ACTION";
    /**
     * Default returned when the intent has no ACTION extra; it matches no case, so such a
     * broadcast only parses the message and does nothing else.
     */
    public static final int EXTRA_ACTION_NOT_EXIST = -1;
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String message = intent.getStringExtra(EXTRA_KEY_MSG);
        final int action = intent.getIntExtra(EXTRA_KEY_ACTION, EXTRA_ACTION_NOT_EXIST);
        try {
            // Parsing comes first, so a malformed message string leaves through the catch blocks
            // below whatever the action is.
            UMessage msg = new UMessage(new JSONObject(message));
            switch (action) {
                case ACTION_CLICK:
                    Log.i(TAG, "click notification");
                    // Set on both click and dismiss, so every handled notification sets this flag
                    // on the tracker.
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    // Clears the static message slot shared with MyNotificationService once the
                    // user has acted on the notification.
                    MyNotificationService.oldMessage = null;

                    Intent intent2 = new Intent();
                    // Only tag "1" chooses an in-app screen; any other tag, including a missing
                    // one (equals on null is false), opens the web page branch.
                    if ("1".equals(msg.extra.get("tag"))) {
                        try {
                            // Switching on a null String throws, so a missing "homepage" lands in
                            // the catch below, which still records the click but opens nothing.
                            switch (msg.extra.get("homepage")) {
                                case "1":
                                    intent2.setClass(context, NewMainActivity.class);
                                    // NEW_TASK is required because the receiver's context is not
                                    // an Activity.
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent2);
                                    UTrack.getInstance(context).trackMsgClick(msg);
                                    break;
                                case "2":
                                    intent2.setClass(context, FarmHomeActivity.class);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent2);
                                    UTrack.getInstance(context).trackMsgClick(msg);
                                    break;
                                case "3":
                                    intent2.setClass(context, MainActivity.class);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent2);
                                    UTrack.getInstance(context).trackMsgClick(msg);
                                    break;
                                case "4":
                                    intent2.setClass(context, NoticeMessageActivity.class);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent2);
                                    UTrack.getInstance(context).trackMsgClick(msg);
                                    break;
                                // Unknown homepage values, e.g. "5", open no screen but still
                                // count as a click.
                                default:
                                    UTrack.getInstance(context).trackMsgClick(msg);
                                    break;
                            }
                        } catch (Exception e) {
                            UTrack.getInstance(context).trackMsgClick(msg);
                        }

                    } else {
                        intent2.setClass(context, WebActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The URL travels under WebActivity's simple class name as the extra key,
                        // so the reading side must use the same key.
                        intent2.putExtra(WebActivity.class.getSimpleName(), msg.extra.get("url"));
                        UTrack.getInstance(context).trackMsgClick(msg);
                        context.startActivity(intent2);
                    }
                    break;
                case ACTION_DISMISS:
                    Log.i(TAG, "dismiss notification");
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(msg);
                    break;
                // Covers EXTRA_ACTION_NOT_EXIST and any other unknown code: no tracking, no
                // navigation.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
