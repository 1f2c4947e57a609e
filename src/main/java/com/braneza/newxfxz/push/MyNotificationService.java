package com.braneza.newxfxz.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * The push message service: receives a push message (its JSON under extra "MSG", title and text
 * in "body") and shows it as a notification. Tapping or swiping it away fires NotificationBroadcast
 * with the message and ACTION_CLICK or ACTION_DISMISS. Only the latest message is kept shown:
 * oldMessage is dismissed when a new one arrives, and cleared when one is clicked.
 */
public class MyNotificationService extends IntentService {
    public static UMessage oldMessage = null;
    private static final int NOTIFICATION_ID = 1;

    public MyNotificationService() {
        super("MyNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String message = intent == null ? null : intent.getStringExtra(NotificationBroadcast.EXTRA_KEY_MSG);
        if (message == null) return;
        try {
            JSONObject json = new JSONObject(message);
            UMessage msg = new UMessage(json);
            if (oldMessage != null) UTrack.getInstance(this).trackMsgDismissed(oldMessage);
            oldMessage = msg;
            JSONObject body = json.optJSONObject("body");
            String title = body == null ? "" : body.optString("title"), text = body == null ? "" : body.optString("text");
            PendingIntent click = broadcast(this, message, NotificationBroadcast.ACTION_CLICK);
            PendingIntent dismiss = broadcast(this, message, NotificationBroadcast.ACTION_DISMISS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper helper = new NotificationHelper(this);
                helper.notify(NOTIFICATION_ID, helper.getNotification(title, text, click, dismiss));
            } else {
                Notification notification = new Notification.Builder(this).setContentTitle(title).setContentText(text)
                        .setSmallIcon(com.cn.draberex.R.mipmap.ic_launcher).setAutoCancel(true)
                        .setContentIntent(click).setDeleteIntent(dismiss).build();
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static PendingIntent broadcast(Context context, String message, int action) {
        Intent intent = new Intent(context, NotificationBroadcast.class);
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, message);
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, action);
        return PendingIntent.getBroadcast(context, action, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
