// The start command: starts the stand-in server, runs the app from its launcher intent in Robolectric and prints what the screen shows.
package com.braneza.xfxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RunApp {
    /** mvn -B -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=com.braneza.xfxz.RunApp -Dexec.classpathScope=test */
    public static void main(String[] args) throws Exception {
        // The build directory defaults to target and the store password to changeit; both can be
        // overridden with system properties.
        String dir = System.getProperty("buildDir", "target") + "/standin", pw = System.getProperty("standin.password", "changeit");
        // Stops at once when the trust store is missing, before any server or Android setup runs.
        if (!new File(dir, "truststore.p12").exists()) throw new IllegalStateException("no " + dir + "/truststore.p12: run mvn test-compile first");
        String port;
        // Binding to port 0 lets the system pick a free port; the socket closes at the end of the
        // try so the port can be used as the proxy port.
        try (ServerSocket s = new ServerSocket(0)) { port = String.valueOf(s.getLocalPort()); }
        // Entries are key and value in turn: even indexes are property names, odd ones their
        // values; both http and https go through the same local proxy port.
        String[] props = {"http.proxyHost", "127.0.0.1", "https.proxyHost", "127.0.0.1", "http.proxyPort", port, "https.proxyPort", port,
                "javax.net.ssl.trustStore", dir + "/truststore.p12", "javax.net.ssl.trustStorePassword", pw, "javax.net.ssl.trustStoreType", "PKCS12",
                "standin.keystore", dir + "/standin.p12", "standin.password", pw, "robolectric.usePreinstrumentedJars", "false"};
        // The properties are set before anything opens a connection, since the JVM reads the trust
        // store settings when it first builds its default SSL context.
        for (int i = 0; i < props.length; i += 2) System.setProperty(props[i], props[i + 1]);
        server.StandIn.shared();
        // Screen runs through JUnitCore so the Robolectric runner sets up the Android environment,
        // which a plain main method does not have.
        Result r = JUnitCore.runClasses(Screen.class);
        r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        // The exit code is 0 only when the screen test passed, 1 otherwise.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            Activity a = start();
            // A condition that is never true makes this a fixed 1500 ms wait while the main looper
            // keeps running, so network answers can reach the screen.
            idleUntil(() -> false, 1500);
            // The activity may already be finishing if the launcher screen moved on to another
            // one; the mark shows that.
            System.out.println("screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
            // Texts spanning several lines are indented on every line so they stay grouped under
            // the screen name.
            for (String t : texts(a)) System.out.println("  " + t.replace("\n", "\n  "));
        }
    }

    /** Builds the activity that the manifest's launcher intent names, as the launcher starts it. */
    @SuppressWarnings("unchecked")
    public static Activity start() {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager gives the manifest's launcher intent; its component names the
        // activity class to build.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup moves the activity through create, start and resume, so it is visible as after
            // a launch.
            return Robolectric.buildActivity(c, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper's due tasks until the condition holds or the time is up (network answers arrive from other threads). */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        // The do-while runs at least one pass even when millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            // Runs the tasks already due on the main looper, including callbacks that other
            // threads posted after network answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            // The short sleep gives background threads time to post results; an interrupt restores
            // the flag and ends the wait with false.
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The visible texts of the activity's window and of the dialog on top of it. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        // Only the most recent dialog is read, and only while it is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree, so texts inside a gone layout are
        // never collected.
        if (!v.isShown()) return;
        // Empty texts are skipped; texts come out depth first in view order, parent before
        // children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
