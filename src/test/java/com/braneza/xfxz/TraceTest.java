// The production diary lists the notes of the user's own plots from the store and opens one; tracing a kind of
// plot opens its trace screen; a guest is asked to sign in.
package com.braneza.xfxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import com.braneza.testutil.AdoptSupport;
import com.braneza.xfxz.activity.AdoptActivity;
import com.braneza.xfxz.activity.MySiteActivity;
import com.braneza.xfxz.activity.PlayVideoActivity;
import com.braneza.xfxz.activity.ProducteDiaryActivity;
import com.braneza.xfxz.activity.ShenChanDetailActivity;
import com.braneza.xfxz.activity.TraceActivity;
import com.braneza.xfxz.fragment.HistoryFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TraceTest extends AdoptSupport {

    @Test
    public void theDiaryShowsTheNotesOfMyPlots() throws Exception {
        // User gets a paid adoption of area 0.5 on plot 1, whose diary notes and videos the tests
        // below expect.
        adoptPaid(signedInUser(), "1", "0.5");
        MySiteActivity site = show(MySiteActivity.class, null);
        // Row 1 of the my-site grid leads to the production diary.
        clickRow(site, R.id.gv_my_site, 1);
        ProducteDiaryActivity diary = show(ProducteDiaryActivity.class, started(site, ProducteDiaryActivity.class));
        // The diary must list the two notes of plot 1 before a row is opened.
        awaitRows(diary, R.id.lv_distribute_apply, 2);
        clickRow(diary, R.id.lv_distribute_apply, 0);
        ShenChanDetailActivity note = show(ShenChanDetailActivity.class, started(diary, ShenChanDetailActivity.class));
        assertTrue(showsText(note, "一号田完成机械插秧，秧苗长势良好。"));
        assertTrue(showsText(note, "一号蟹田稻田"));
    }

    @Test
    public void theVideoHistoryShowsTheVideosOfMyPlots() throws Exception {
        adoptPaid(signedInUser(), "1", "0.5");
        // HistoryFragment is hosted in a bare AppCompatActivity; commitNow attaches it at once so
        // its list exists before the row is clicked.
        AppCompatActivity host = show(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commitNow();
        clickRow(host, R.id.listview_video, 0);
        // The tapped row passes the plot's video address to the player in the video_url extra.
        assertEquals("http://203.0.113.10/videos/daotian1-chayang.mp4", started(host, PlayVideoActivity.class).getStringExtra("video_url"));
    }

    @Test
    public void tracingAKindOfPlotOpensItsTrace() {
        // The kind id is passed as a string; with flag 1 a row tap opens the trace screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AdoptActivity.class).putExtra("title", "有机稻").putExtra("id", "12").putExtra("flag", 1);
        AdoptActivity plots = show(AdoptActivity.class, i);
        clickRow(plots, R.id.lv_adopt, 0);
        TraceActivity trace = show(TraceActivity.class, started(plots, TraceActivity.class));
        // The trace title is the plot name followed by " - 视频追溯".
        assertTrue(showsText(trace, "二号有机稻田 - 视频追溯"));
    }

    @Test
    public void aPlotWithACameraButNoContentOpensItsTrace() {
        // The data extra is a JSON string with a name and one camera but no content field; the
        // screen must still open and show its title.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TraceActivity.class)
                .putExtra("data", "{\"daotian_name\":\"三号田\",\"camera\":[{\"name\":\"东侧\",\"live\":\"rtmp://203.0.113.4/live/3\"}]}");
        assertTrue(showsText(show(TraceActivity.class, i), "三号田 - 视频追溯"));
    }

    @Test
    public void aGuestsDiaryAsksToSignIn() {
        // A guest opening the diary gets the sign-in toast.
        show(ProducteDiaryActivity.class, null);
        awaitToast("请先登录");
    }
}
