// Government news and the service tree of the stored city come from the store and open their details; the
// welfare projects open their pages; without a location or for a city not served no services show.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.braneza.testutil.CommunityOldSupport;
import com.braneza.xfxz.activity.CommonwealDetailActivity;
import com.braneza.xfxz.activity.GovernmentNewsActivity;
import com.braneza.xfxz.activity.GovernmentServiceActivity;
import com.braneza.xfxz.activity.GovernmentServiceDetailActivity;
import com.braneza.xfxz.activity.GovernmentServiceSecondActivity;
import com.braneza.xfxz.activity.NewsDetailsActivity;
import com.braneza.xfxz.activity.XiaozhanActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Extends CommunityOldSupport, which provides start, follow, rows and awaitRows, and runs under
 * Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentNewsTest extends CommunityOldSupport {

    /**
     * commit writes the preference synchronously, so the city is saved before the next activity
     * reads logininfo.
     */
    private static void city(String city) {
        RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().putString("city", city).commit();
    }

    /**
     * Builds a fresh row view for position i from the adapter and reads one TextView. This works
     * even for rows the ListView has not laid out.
     */
    private static String text(ListView lv, int i, int id) { return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString(); }

    @Test
    public void governmentNewsOpenTheirArticles() throws Exception {
        GovernmentNewsActivity a = start(GovernmentNewsActivity.class, null);
        // A null column and value fetch every row of oldcom_gov_news, unfiltered.
        List<Map<String, Object>> news = rows("oldcom_gov_news", null, null);
        ListView lv = (ListView) awaitRows(a, R.id.governmentnews, news.size());
        // Row 1 must carry the store's second title, so the list keeps the store's order.
        assertEquals(news.get(1).get("title"), text(lv, 1, R.id.tv_news_item_title));
        lv.performItemClick(null, 1, 1);
        NewsDetailsActivity d = follow(a, NewsDetailsActivity.class);
        // The detail screen's WebView must have loaded exactly the article's stored url.
        assertEquals(news.get(1).get("url"), shadowOf((WebView) d.findViewById(R.id.wb_newsdetail)).getLastLoadedUrl());
        // The same url is also fetched directly, and the page must contain the article's title.
        assertTrue(com.braneza.testutil.LegacyMallSupport.get((String) news.get(1).get("url")).contains((String) news.get(1).get("title")));
    }

    @Test
    public void theServiceTreeOfTheStoredCityOpensItsServices() throws Exception {
        // The service tree depends on the stored city, so it is set before the screen starts.
        city("盘锦");
        GovernmentServiceActivity a = start(GovernmentServiceActivity.class, null);
        awaitRows(a, R.id.lv_government_service_news, rows("oldcom_gov_news", null, null).size());
        android.widget.AdapterView<?> grid = a.findViewById(R.id.grid_view_government_service);
        // Grid item 0 opens the detail screen whose title must be "行政服务".
        grid.performItemClick(null, 0, 0);
        GovernmentServiceDetailActivity d = follow(a, GovernmentServiceDetailActivity.class);
        assertEquals("行政服务", ((TextView) d.findViewById(R.id.top_view_text)).getText());
        // Two districts are awaited. The service list for the first district holds two entries.
        ListView districts = (ListView) awaitRows(d, R.id.lv_type_first, 2), services = d.findViewById(R.id.lv_type_second);
        assertEquals("大洼区", text(districts, 1, R.id.tv_type_first_title));
        assertEquals(2, services.getAdapter().getCount());
        services.performItemClick(null, 0, 0);
        // A service with a url starts an activity whose data is that url.
        assertEquals("http://www.shop.example/service/huji.html", shadowOf(d).getNextStartedActivity().getDataString());
        services.performItemClick(null, 1, 1);
        // A service without a page gives the "服务暂未开通" toast instead.
        assertEquals("服务暂未开通", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Picking district 1 reloads the service list, whose first entry then changes to "不动产登记".
        districts.performItemClick(null, 1, 1);
        assertEquals("不动产登记", text(services, 0, R.id.item_lv_type_second_title));

        // Grid item 6 leads to a second-level grid with three entries instead of the detail list.
        grid.performItemClick(null, 6, 6);
        awaitRows(follow(a, GovernmentServiceSecondActivity.class), R.id.grid_view_government_service, 3);
    }

    @Test
    public void withoutALocationOrForACityNotServedNoServicesShow() {
        // The same intent, with a title and an int id 0, is reused for both starts below.
        Intent i = new Intent().putExtra("title", "行政服务").putExtra("id", 0);
        start(GovernmentServiceDetailActivity.class, i);
        // Robolectric starts each test with empty preferences, so no city is stored yet and the
        // screen asks for a location.
        awaitToast("请检查定位");
        city("鞍山");
        GovernmentServiceDetailActivity d = start(GovernmentServiceDetailActivity.class, i);
        // Waits a fixed second so a late answer would have had time to fill the list before it is
        // checked for zero rows.
        RunApp.idleUntil(() -> false, 1000);
        assertEquals(0, ((ListView) d.findViewById(R.id.lv_type_first)).getAdapter().getCount());
    }

    @Test
    public void welfareProjectsOpenTheirPages() {
        XiaozhanActivity a = start(XiaozhanActivity.class, null);
        awaitText(a, "绿色稻田");
        ListView lv = a.findViewById(R.id.lv_xiaozhan_activity);
        // Three projects are awaited. Position 2 must open the page of project id 5.
        assertTrue(RunApp.idleUntil(() -> lv.getAdapter().getCount() == 3, 5000));
        lv.performItemClick(null, 2, 2);
        CommonwealDetailActivity d = follow(a, CommonwealDetailActivity.class);
        assertTrue(shadowOf((WebView) d.findViewById(R.id.web_view_commonweal)).getLastLoadedUrl().endsWith("gongyi.php?act=show&id=5"));
    }
}
