/*
 * Sets up two notification channels and builds and posts notifications on them, for Android O and
 * later. Constructing the helper deletes and then recreates both channels, and it gets the system
 * NotificationManager on first use. Each builder method returns a Notification.Builder tied to one
 * channel; callers may adjust it and then hand it to notify, which builds and posts it.
 */
package com.braneza.newxfxz.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import com.lihang.R;

/**
 * Channel APIs exist only from API 26, so callers must construct this class only on O or later.
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationHelper extends ContextWrapper {

    /**
     * Channel IDs; the builders below reference them, so changing one requires no other edit here,
     * though existing channels under the old ID stay on the device.
     */
    public static final String PRIMARY_CHANNEL = "default1";
    public static final String SECONDARY_CHANNEL = "second1";

    /**
     * Lazily filled by getManager; use that method rather than this field.
     */
    private NotificationManager manager;


    /**
     * Both channels are deleted and recreated each time a helper is constructed, so the settings
     * below are applied again on every construction.
     */
    public NotificationHelper(Context base) {
        super(base);

        // Recreate both notification channels
        getManager().deleteNotificationChannel(PRIMARY_CHANNEL);
        getManager().deleteNotificationChannel(SECONDARY_CHANNEL);


        // Both channels use the app name as their label and default importance; they differ only
        // in light colour and lock-screen visibility (private hides content on a secure lock
        // screen, public shows it).
        NotificationChannel chan1 = new NotificationChannel(PRIMARY_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        chan1.setLightColor(Color.GREEN);
        chan1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(chan1);

        NotificationChannel chan2 = new NotificationChannel(SECONDARY_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        chan2.setLightColor(Color.BLUE);
        chan2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(chan2);
    }

    /**
     * Primary-channel builder: default notification sound, removed when tapped, content intent on
     * tap and delete intent when the user clears it.
     */
    public Notification.Builder getNotification(String title, String body, PendingIntent intentContent, PendingIntent intentDelete) {
        return new Notification.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(intentContent)
                .setDeleteIntent(intentDelete);
    }

    /**
     * Secondary-channel builder: no delete intent and no explicit sound, so a dismissal sends no
     * callback.
     */
    public Notification.Builder getNotification2(String title, String body, PendingIntent intent) {
        return new Notification.Builder(getApplicationContext(), SECONDARY_CHANNEL)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(getSmallIcon())
                .setContentIntent(intent)
                .setAutoCancel(true);
    }

    /**
     * build() runs here at post time; posting again with the same id replaces the earlier
     * notification.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    private int getSmallIcon() {
        // Icon comes from another package's R class, so that resource must exist in the final app.
        return com.cn.draberex.R.mipmap.ic_launcher;
    }

    /**
     * Not synchronised; intended for use on one thread.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
