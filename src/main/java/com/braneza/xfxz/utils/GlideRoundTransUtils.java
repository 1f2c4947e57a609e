/*
 * A Glide transformation whose output and cache identity both depend on the pixel radius. The
 * constructor turns dp into pixels once, and transform crops the bitmap before rounding it.
 * equals, hashCode and the disk cache key all combine the class name with that radius.
 */
package com.braneza.xfxz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops, then rounds the corners by a radius given in dp.
 */
public class GlideRoundTransUtils extends BitmapTransformation {

    private final int radius;

    public GlideRoundTransUtils(Context context, int dp) {
        // Rounded to the nearest pixel, e.g. 5 dp at density 2.75 gives 13.75, so 14 px.
        radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping to outWidth by outHeight first makes the rounded corners fall on the final
        // visible edges.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransUtils && ((GlideRoundTransUtils) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must stay consistent with equals and hashCode, so that Glide's caches never hand back an
        // image rounded with a different radius.
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }
}
