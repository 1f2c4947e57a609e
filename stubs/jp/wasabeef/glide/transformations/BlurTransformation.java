// Stand-in for glide-transformations' BlurTransformation (jp.wasabeef.glide.transformations): a Glide 4 transformation that downsamples and box-blurs a bitmap.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";
    private final int radius, sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = Math.max(1, toTransform.getWidth() / sampling), h = Math.max(1, toTransform.getHeight() / sampling);
        int[] pixels = new int[w * h];
        Bitmap.createScaledBitmap(toTransform, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        // Two row-then-column box-blur passes stand in for the blur here; the library blurs with
        // RenderScript and falls back to a stack blur.
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, w, h, true);
            blur(pixels, w, h, false);
        }
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One box-blur pass of the given radius along rows or columns, per colour channel, with prefix sums. */
    private void blur(int[] pixels, int w, int h, boolean rows) {
        int len = rows ? w : h, lines = rows ? h : w;
        long[][] sum = new long[4][len + 1];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int c = pixels[rows ? line * w + i : i * w + line];
                for (int k = 0; k < 4; k++) sum[k][i + 1] = sum[k][i] + ((c >>> (k * 8)) & 0xff);
            }
            for (int i = 0; i < len; i++) {
                int lo = Math.max(0, i - radius), hi = Math.min(len, i + radius + 1), c = 0;
                for (int k = 0; k < 4; k++) c |= (int) ((sum[k][hi] - sum[k][lo]) / (hi - lo)) << (k * 8);
                pixels[rows ? line * w + i : i * w + line] = c;
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "/" + sampling).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() { return ID.hashCode() + radius * 1000 + sampling * 10; }
}
