/*
 * Feeds a push message to the notification service, takes the notification it posts and fires that
 * notification's content intent. It then checks which activity the click starts: tag 1 opens the
 * notice list, and tag 2 opens the web page with the url from the message.
 */
package com.braneza.newxfxz.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.galmenex.activity.NoticeMessageActivity;
import com.galmenex.activity.WebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message: the service shows it, and a click on it opens the page its tag names. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationServiceTest {

    /**
     * Runs the service's onHandleIntent directly on an intent carrying the message. It then checks
     * the title of the first posted notification and returns the activity intent started by
     * clicking it.
     */
    private static Intent clickOn(String message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent in = new Intent(app, MyNotificationService.class).putExtra(NotificationBroadcast.EXTRA_KEY_MSG, message);
        Robolectric.buildService(MyNotificationService.class, in).create().get().onHandleIntent(in);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The title comes from the message body.
        assertEquals("新消息", n.extras.getString(Notification.EXTRA_TITLE));
        n.contentIntent.send();
        // Idles the main looper so the activity started by the pending intent is recorded before
        // it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickOpensTheNoticesOrTheWebPageItsTagNames() throws Exception {
        // Tag 1 in the extra section selects the notice list.
        Intent notices = clickOn("{\"extra\":{\"tag\":\"1\",\"homepage\":\"4\"},\"body\":{\"title\":\"新消息\",\"text\":\"您有一条新通知\"}}");
        assertEquals(NoticeMessageActivity.class.getName(), notices.getComponent().getClassName());
        Intent web = clickOn("{\"extra\":{\"tag\":\"2\",\"url\":\"https://www.shop.example/activity/1.html\"},\"body\":{\"title\":\"新消息\",\"text\":\"年货节\"}}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The url is passed under an extra keyed by WebActivity's simple class name.
        assertEquals("https://www.shop.example/activity/1.html", web.getStringExtra(WebActivity.class.getSimpleName()));
    }
}
