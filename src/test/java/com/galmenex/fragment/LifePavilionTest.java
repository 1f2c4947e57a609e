/*
 * Checks the life pavilion from the main screen's second tab and from a city's own screen. The
 * first test switches tabs, finds the first city picture in LifePavilionFragment1's list, climbs
 * to the view that handles clicks, and follows the started intent to check the city's goods. The
 * second opens a city screen directly, reads its private homePageInfo, and hosts a
 * LifeMainFragment built from it to check the goods grid.
 */
package com.galmenex.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.braneza.xfxz.R;
import com.braneza.testutil.MallBuySupport;
import com.braneza.testutil.MallSupport;
import com.braneza.xfxz.RunApp;
import com.galmenex.activity.LifePavilionActivity;
import com.galmenex.activity.MainActivity;
import com.galmenex.bean.LifeHomeInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The city life pavilion: the mall's second tab lists provinces and cities; a city shows its shops and goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class LifePavilionTest {
    @Before
    public void setUp() throws Exception { MallSupport.fresh(); }

    @Test
    public void aCityShowsItsShopsAndGoods() {
        MainActivity m = MallSupport.open(MainActivity.class, MallSupport.intent(MainActivity.class));
        // The tab bar and the current fragment exist only some time after the activity starts, so
        // the tab is changed only once both are set.
        MallSupport.until(() -> m.tabBar != null && m.getCurrentFragment() != null);
        m.changeTabBar(1);
        MallSupport.await(m, "辽宁省", "吉林省");
        // the right list shows the cities of the selected province as pictures; the first is 盘锦
        View cities = m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LifePavilionFragment1).findFirst().get()
                .getView().findViewById(R.id.recyclerView);
        // Among the city list's image views, the first one with id img is taken.
        View city = MallSupport.views(cities, ImageView.class).stream().filter(v -> v.getId() == R.id.img).findFirst().get();
        while (!city.hasOnClickListeners()) city = (View) city.getParent();
        city.performClick();
        Intent i = MallSupport.started(m, LifePavilionActivity.class);
        LifePavilionActivity a = MallSupport.open(LifePavilionActivity.class, i);
        MallSupport.await(a, "盘锦", "盘锦大米 5kg", "红富士苹果 5斤");
        // Goods of another city must not appear.
        assertFalse(RunApp.texts(a).contains("老式熏肉 500g"));
    }

    @Test
    public void theGoodsGridOfACityHomeShowsItsGoods() {
        // The "id" and "name" extras select the city directly, without going through the tab.
        LifePavilionActivity a = MallSupport.open(LifePavilionActivity.class, MallSupport.intent(LifePavilionActivity.class).putExtra("id", "1").putExtra("name", "盘锦"));
        MallSupport.await(a, "盘锦大米 5kg");
        // ReflectionHelpers reads the activity's private homePageInfo after it has loaded, and 0
        // is passed as the index to getInstance.
        LifeMainFragment f = LifeMainFragment.getInstance(ReflectionHelpers.<LifeHomeInfo>getField(a, "homePageInfo"), 0);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The fragment's view exists only after commitNow and its grid fills asynchronously, so
        // the check waits for both.
        assertTrue(MallSupport.until(() -> f.getView() != null && MallBuySupport.texts(f.getView()).contains("盘锦大米 5kg")));
    }
}
