/*
 * Gets one image for a subclass screen as a local file path, from the camera or the gallery.
 * showSelectImgPop offers both choices, and takePhoto checks the camera permission, then starts a
 * capture into a new file kept in photoFile. onActivityResult turns either answer into a path,
 * copying gallery images into the cache first, and onPhoto hands that path to onTakePhotoSuccess.
 */
package com.galmenex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.pop.BottomCtrlPop;
import com.cn.draberex.view.pop.FilterPop;
import com.cn.draberex.view.pop.common.CtrlItem;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Mall screens that take a picture: showSelectImgPop offers camera or album, the picked image
 * comes back in onTakePhotoSuccess.
 */
public abstract class BasePhotoActivity extends BaseActivity {
    /**
     * Tell the camera answer from the gallery one in onActivityResult; REQUEST_CAMERA also tags
     * the permission request.
     */
    private static final int REQUEST_CAMERA = 0x3101, REQUEST_ALBUM = 0x3102;
    /**
     * Set just before the camera starts, and read when its result arrives.
     */
    private File photoFile;

    public abstract void onTakePhotoSuccess(TResult result);

    public void showSelectImgPop() {
        List<CtrlItem> items = new ArrayList<>();
        items.add(new CtrlItem("拍照"));
        items.add(new CtrlItem("从相册选择"));
        new BottomCtrlPop(this, items, new FilterPop.OnItemClickListener() {
            @Override
            public void onItemChecked(int position, CtrlItem item) {
                if (position == 0) {
                    takePhoto();
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                }
            }
        }, "selectImg").showOnAnchorFromBottom(getBaseView());
    }

    private void takePhoto() {
        // Without camera permission this only asks for it and returns, so no capture starts on
        // this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        photoFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a FileProvider content URI for the file, and the flag below grants it
        // write permission.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.braneza.xfxz.getknowledge.download", photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks end here and never reach onTakePhotoSuccess.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && photoFile != null) {
            onPhoto(photoFile.getPath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // A gallery pick gives a content URI, not a path, so its bytes are copied into a new
            // file in the internal cache, named by the current millisecond time.
            File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // On any failure the partly written file is deleted, an error toast shows, and no
                // result is passed on.
                e.printStackTrace();
                file.delete();
                CNToast.error("图片读取失败");
                return;
            }
            onPhoto(file.getPath());
        }
    }

    /**
     * Both sources end here, and the path is wrapped in a TResult holding one TImage.
     */
    private void onPhoto(String path) {
        onTakePhotoSuccess(new TResult(new TImage(path)));
    }
}
