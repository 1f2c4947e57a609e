/*
 * Robolectric tests of the app's start. On a first start the consent dialog appears: agreeing
 * opens the intro and sets the initUm preference, and closing only finishes. On a later start the
 * home type comes from the server and selects the home activity after the countdown. When no
 * home_types row matches the city, the default home is used. A subclass of the library splash must
 * forward to its home once. Each test resets the SpUtils singleton so preferences do not leak
 * between tests.
 */
package com.braneza.newxfxz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.activity.IntroPageActivity;
import com.cn.draberex.activity.CNSplashActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: consent on a first start, the home type from the stand-in server on later starts. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshPreferences() throws Exception {
        // SpUtils keeps the preferences of the first application in a static; each test has a new one
        Field f = SpUtils.class.getDeclaredField("spUtils");
        // The field is private, so it is made accessible before being set to null. newInstance
        // then binds the preferences to this test's application.
        f.setAccessible(true);
        f.set(null, null);
        SpUtils.newInstance(RuntimeEnvironment.getApplication());
    }

    private static Dialog consent() {
        // Takes only the most recent dialog; the assertion fails if none exists or it is closed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("the consent is showing", d != null && d.isShowing());
        return d;
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call reports a different
        // start and null once none remain.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheConsentAndAgreeingOpensTheIntro() {
        Activity a = RunApp.start();
        assertEquals(SplashActivity.class, a.getClass());
        Dialog d = consent();
        String text = ((TextView) d.findViewById(R.id.txtContent)).getText().toString();
        assertTrue(text, text.contains("我们依据相关法律制定了《服务协议》和《隐私政策》"));
        // The consent text must also be on screen, not only set on the dialog's view.
        assertTrue(RunApp.texts(a).contains(text));
        d.findViewById(R.id.txtAgree).performClick();
        Intent intro = shadowOf(a).getNextStartedActivity();
        assertEquals(IntroPageActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Agreeing stores initUm, which later starts read to skip the consent.
        assertTrue(SpUtils.getBool("initUm"));
        // the intro shows its three pages
        Activity i = Robolectric.buildActivity(IntroPageActivity.class, intro).setup().get();
        assertEquals(3, ((ViewPager) i.findViewById(R.id.viewpager_intro)).getAdapter().getCount());
    }

    @Test
    public void closeFinishesWithoutConsent() {
        Activity a = RunApp.start();
        consent().findViewById(R.id.txtClose).performClick();
        assertTrue(a.isFinishing());
        assertNull(started(a));
        assertFalse(SpUtils.getBool("initUm"));
    }

    @Test
    public void laterStartOpensTheHomeTheServerNames() {
        // With initUm already true the splash skips the consent and asks the server for the home
        // type.
        SpUtils.saveBool("initUm", true);
        Activity a = RunApp.start();
        assertNull("no consent on a later start", ShadowDialog.getLatestDialog());
        TextView skip = a.findViewById(R.id.txtSkip);
        // The skip label is filled only after the home type answer, so its text becomes non-empty
        // when the request is done.
        assertTrue("the stand-in answered the home type", RunApp.idleUntil(() -> skip.getText().length() > 0, 10000));
        // the seed's row for 盘锦 names type 1: the comprehensive home (the default type is 2)
        assertEquals("1", Util.getHomeType());
        // The countdown starts at 5 for this label.
        assertEquals("跳过 5", skip.getText().toString());
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Six seconds on the main looper outlast the five-second countdown, so the home is started
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("com.braneza.newxfxz.home.comprehensive.ComprehensiveHomeActivity", started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedHomeTypeRequestFallsBackToTheDefaultHome() throws Exception {
        SpUtils.saveBool("initUm", true);
        // no home_types row serves 盘锦 any more: the stand-in answers "暂未开通该城市"
        homeTypeCity("", "-");
        homeTypeCity("盘锦", "-盘锦");
        try {
            Activity a = RunApp.start();
            String[] home = new String[1];
            // A one-element array lets the lambda keep the class name it read, because
            // getNextStartedActivity gives each start only once.
            assertTrue(RunApp.idleUntil(() -> (home[0] = started(a)) != null, 10000));
            assertEquals("com.braneza.newxfxz.NewMainActivity", home[0]);
            // A failed request leaves the default home type 2 and still stores the city.
            assertEquals("2", Util.getHomeType());
            assertEquals("盘锦", SpUtils.getStr("city"));
            assertTrue(a.isFinishing());
        } finally {
            homeTypeCity("-", "");
            homeTypeCity("-盘锦", "盘锦");
        }
    }

    /** A splash on the library base that forwards as soon as its views are made. */
    public static class LibrarySplash extends CNSplashActivity {
        /**
         * The resource ids are 0 because onCreated forwards at once, before any of them would be
         * shown.
         */
        public int getSplashRes() { return 0; }
        public int getAppIconRes() { return 0; }
        public int getAppNameRes() { return 0; }
        public int getAppNameColorRes() { return 0; }
        public Class getHomeActivity() { return IntroPageActivity.class; }
        /**
         * next() runs as soon as the base class has made its views, so the test needs no
         * countdown.
         */
        public void onCreated() { next(); }
    }

    @Test
    public void librarySplashOpensItsHomeOnce() {
        Activity a = Robolectric.buildActivity(LibrarySplash.class).setup().get();
        // Running the main looper's queued work lets any start posted by the library splash
        // happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntroPageActivity.class.getName(), started(a));
        // A second start would show up here, so null proves the home was opened once.
        assertNull(started(a));
        assertTrue(a.isFinishing());
    }

    /** Changes the city of the stand-in's home_types rows (the server runs outside Robolectric's class loader). */
    private static void homeTypeCity(String from, String to) throws Exception {
        // The server runs outside Robolectric's class loader, so its rows are changed through
        // HomeSupport.update and not through the app.
        com.braneza.testutil.HomeSupport.update("home_types", "city_name", from, Map.of("city_name", to));
    }
}
