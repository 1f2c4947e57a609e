// A first start goes through the intro to the old home, whose tabs show the store's banners and news.
package com.braneza.xfxz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import com.braneza.testutil.LegacyMallSupport;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.fragment.B0_IndexFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EcmobileMainActivityTest extends LegacyMallSupport {

    @Test
    public void firstStartGoesThroughTheIntroToTheOldHome() {
        IntroPageActivity intro = open(IntroPageActivity.class, null).get();
        // The intro pager holds three pages.
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.viewpager_intro)).getAdapter().getCount());
        // A height above zero shows the start button was laid out and not collapsed.
        assertTrue("the start button shows", intro.findViewById(R.id.bt_start_intro).getHeight() > 0);
        click(intro, R.id.bt_start_intro);
        // started() gives the intent the intro launched, so the home opens just as the intro
        // started it.
        EcmobileMainActivity home = open(EcmobileMainActivity.class, started(intro, EcmobileMainActivity.class)).get();
        // The intro closes itself after starting the home.
        assertTrue(intro.isFinishing());
        // The banner's ViewPager is found by type inside the banner_1 view tree.
        ViewPager banner = (ViewPager) find(home.findViewById(R.id.banner_1), v -> v instanceof ViewPager);
        // idleUntil returns whether the condition came true within 10 s, so a timeout fails the
        // assert.
        assertTrue("the store's two home banners", RunApp.idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2, 10000));
        awaitText(home, "兴隆台区冬季农产品展销会本周六开幕");
        assertTrue("the banner shows on this small (320x470 dp) screen", banner.getHeight() > 0);
        // the intro is done once: the next start goes straight on
        started(open(IntroPageActivity.class, null).get(), EcmobileMainActivity.class);
    }

    @Test
    public void theMineTabSendsAGuestToSignIn() {
        EcmobileMainActivity home = open(EcmobileMainActivity.class, new Intent()).get();
        // A fresh Intent with no sign-in first: the fifth tab sends a guest to the sign-in screen.
        click(home, R.id.toolbar_tabfivebg);
        started(home, A0_SigninActivity.class);
    }

    @Test
    public void aRotationKeepsOnePagePerTab() {
        // recreate() rebuilds the activity as a configuration change would; the main looper is
        // idled next so restored and new fragment transactions all run before counting.
        EcmobileMainActivity home = open(EcmobileMainActivity.class, new Intent()).recreate().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one B0_IndexFragment must remain; a count of 2 would mean the restored fragment
        // and a newly added one both stand.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof B0_IndexFragment).count());
    }
}
