// Test helpers of the farm mall tests: waiting for shown texts, the started intent, the stand-in's farm rows.
package com.braneza.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.braneza.xfxz.RunApp;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public final class FarmSupport {
    private FarmSupport() { }

    public static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
    }

    /** Runs the main looper until the activity shows all the texts (or a text containing each). */
    public static void awaitTexts(Activity a, String... texts) {
        RunApp.idleUntil(() -> shows(a, texts), 10000);
        assertTrue(RunApp.texts(a) + " shows " + List.of(texts), shows(a, texts));
    }

    private static boolean shows(Activity a, String... texts) {
        List<String> shown = RunApp.texts(a);
        for (String t : texts) if (shown.stream().noneMatch(s -> s.contains(t))) return false;
        return true;
    }

    public static void awaitToast(String text) {
        RunApp.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The next intent the activity started (waiting for it), failing unless it is for the class. */
    public static Intent started(Activity a, Class<?> c) {
        Intent[] i = new Intent[1];
        RunApp.idleUntil(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null, 10000);
        assertNotNull("started " + c.getSimpleName(), i[0]);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(String table, String key, String value) throws Exception {
        return (List<Map<String, Object>>) HomeSupport.store("where", table, key, value);
    }
}
