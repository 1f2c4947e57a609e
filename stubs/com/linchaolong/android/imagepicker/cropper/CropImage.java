// Stand-in for ImagePicker's CropImage (com.linchaolong.android.imagepicker.cropper): crop options, and a centred crop to the aspect ratio scaled to the requested size.
package com.linchaolong.android.imagepicker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CropImage {
    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX, aspectY, requestedWidth, requestedHeight;

        public ActivityBuilder(Uri source) { this.source = source; }

        /**
         * These three options are ignored in this stub; the library applies them to its
         * interactive crop screen.
         */
        public ActivityBuilder setMultiTouchEnabled(boolean enabled) { return this; }
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) { return this; }
        public ActivityBuilder setCropShape(CropImageView.CropShape shape) { return this; }
        public ActivityBuilder setRequestedSize(int width, int height) { requestedWidth = width; requestedHeight = height; return this; }
        public ActivityBuilder setAspectRatio(int x, int y) { aspectX = x; aspectY = y; return this; }

        /** Crops the source image and saves it in the cache folder; null if it cannot be read. */
        public Uri crop(Context context) {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                return null;
            }
            if (bitmap == null) return null;
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                if (w * aspectY > h * aspectX) w = h * aspectX / aspectY; else h = w * aspectY / aspectX;
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
            if (requestedWidth > 0 && requestedHeight > 0) cropped = Bitmap.createScaledBitmap(cropped, requestedWidth, requestedHeight, true);
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return Uri.fromFile(file);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
