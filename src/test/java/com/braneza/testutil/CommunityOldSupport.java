// Shared steps of the old community tests: screens opened are destroyed after each test, an old-API sign-in
// that keeps the mine tab open, and a picture "picked" from the gallery (a content provider that serves a file).
package com.braneza.testutil;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import com.braneza.xfxz.R;
import com.braneza.xfxz.RunApp;
import com.braneza.xfxz.activity.A0_SigninActivity;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public abstract class CommunityOldSupport extends LegacyMallSupport {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen with the intent (a plain one when null); it is destroyed after the test. */
    protected <T extends Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> a = open(c, i);
        opened.add(a);
        return a.get();
    }

    /** Opens the screen the activity started last, which must be of the class. */
    protected <T extends Activity> T follow(Activity from, Class<T> c) { return start(c, awaitStarted(from, c)); }

    /** The screen was covered by another and comes back to the front (onPause, onResume). */
    protected void comeBack(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().resume();
    }

    /** Copies of the stand-in's rows whose key has the value. */
    @SuppressWarnings("unchecked")
    public static List<java.util.Map<String, Object>> rows(String table, String key, String value) throws Exception {
        return (List<java.util.Map<String, Object>>) HomeSupport.store("where", table, key, value);
    }

    @After
    public void destroyOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> a = opened.get(i);
            for (Runnable step : new Runnable[]{a::pause, a::stop, a::destroy}) try { step.run(); } catch (RuntimeException e) { }
        }
    }

    /** Signs in on 203.0.113.10 and, through the mine tab, on 203.0.113.4; returns the old home showing the mine tab. */
    protected EcmobileMainActivity signInOld(String name, String password) {
        A0_SigninActivity a = start(A0_SigninActivity.class, null);
        type(a, R.id.login_name, name);
        type(a, R.id.login_password, password);
        click(a, R.id.login_login);
        awaitFinish(a);
        EcmobileMainActivity home = start(EcmobileMainActivity.class, null);
        click(home, R.id.toolbar_tabfivebg);
        String uid = a.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("userid", null);
        RunApp.idleUntil(() -> sessions(uid) >= 2, 10000);
        return home;
    }

    /** A new old-API user (no phone), signed in. */
    protected EcmobileMainActivity newOldUser() throws Exception {
        String name = "社区" + System.nanoTime() % 1_000_000;
        get("http://203.0.113.4/api/app/user.php?act=register&password=abc123&username=" + java.net.URLEncoder.encode(name, "UTF-8"));
        return signInOld(name, "abc123");
    }

    /** The result a gallery pick gives: a content URI whose _data column is a new picture file. */
    protected static Intent picked(String name) throws Exception {
        File f = new File(Files.createTempDirectory("picked").toFile(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        Robolectric.setupContentProvider(Picked.class, "com.braneza.test.picked");
        return new Intent().setData(Uri.parse("content://com.braneza.test.picked" + f.getAbsolutePath()));
    }

    public static class Picked extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
