// Stand-in for ImagePicker (com.linchaolong.android.imagepicker): picks an image from the gallery or the camera, then crops it in-process as configured.
package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePicker {
    public static abstract class Callback {
        public abstract void onPickImage(Uri imageUri);
        public void onCropImage(Uri imageUri) { }
        public void cropConfig(CropImage.ActivityBuilder builder) { }
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) { }
    }

    private static final int REQUEST_PICK = 0x3a01, REQUEST_CAMERA = 0x3a02, REQUEST_PERMISSION = 0x3a03;
    private boolean cropImage;
    private String title;
    private Callback callback;

    public void setCropImage(boolean cropImage) { this.cropImage = cropImage; }
    public void setTitle(String title) { this.title = title; }

    public void startChooser(Activity activity, Callback callback) {
        this.callback = callback;
        Intent chooser = Intent.createChooser(galleryIntent(), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, REQUEST_PICK);
    }

    public void startGallery(Activity activity, Callback callback) {
        this.callback = callback;
        activity.startActivityForResult(galleryIntent(), REQUEST_PICK);
    }

    public void startCamera(Activity activity, Callback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            return;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private static Intent galleryIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callback == null || resultCode != Activity.RESULT_OK || data == null || (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA)) return;
        Uri uri = data.getData() != null ? data.getData() : saveThumbnail(activity, data);
        if (uri == null) return;
        callback.onPickImage(uri);
        if (!cropImage) return;
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder(uri);
        callback.cropConfig(builder);
        // Crops right here, on the calling thread, before this method returns; the library instead
        // starts its own crop activity and reports the cropped image later.
        Uri cropped = builder.crop(activity);
        if (cropped != null) callback.onCropImage(cropped);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION || callback == null) return;
        for (int result : grantResults) if (result != PackageManager.PERMISSION_GRANTED) { callback.onPermissionDenied(requestCode, permissions, grantResults); return; }
        if (grantResults.length > 0) startCamera(activity, callback);
    }

    /** The camera's small picture (extra "data") saved to the cache folder. */
    private static Uri saveThumbnail(Context context, Intent data) {
        Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) return null;
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
