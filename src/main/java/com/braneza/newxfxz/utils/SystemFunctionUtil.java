/*
 * Static helpers over platform services: the version code, the ANDROID_ID setting, hiding the soft
 * keyboard, turning a uri into a local file, and decoding a scaled-down bitmap from a uri. The
 * helpers share no state.
 */
package com.braneza.newxfxz.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SystemFunctionUtil {

    /** The app's versionCode, or -1 when it cannot be read. */
    public static int getPackageCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * The annotation only silences the lint warning about reading a hardware id.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hidenInputSoft(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token it needs; a null view or a missing service
        // does nothing.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A file:// uri as its file; any other uri is copied into the cache folder. Null if it cannot be read. */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) return null;
        // A file uri maps straight to its path, without a check that the file exists.
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        // The current time in ms keeps successive copies from overwriting each other; the .jpg
        // name is used whatever the content is.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A null stream from the resolver yields null instead of a file.
            if (in == null) return null;
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int len; (len = in.read(buf)) != -1; ) out.write(buf, 0, len);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The image at uri, scaled down by a power of two so that its longer side is at most 800 px. */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image's width and height, without decoding any pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // The sample size doubles until the longer side divided by it, rounded up, is 800 or less,
        // e.g. 3000 px: 3000, then 1500, then 750, giving a sample of 4.
        int longer = Math.max(options.outWidth, options.outHeight), sample = 1;
        while ((longer + sample - 1) / sample > 800) sample *= 2;
        // Fresh options turn bounds-only decoding back off, so this pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The stream is opened again because the first decode already read it.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
