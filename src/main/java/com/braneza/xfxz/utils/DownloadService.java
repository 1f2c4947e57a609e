/*
 * A started, unbound service. onStartCommand checks the url, hands it to DownloadManager with a
 * progress callback, and that callback decides the outcome. Failure and completion are both posted
 * to the main thread, where a toast or the installer launch runs before the service stops itself.
 */
package com.braneza.xfxz.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.galmenex.util.DownloadManager;

import java.io.File;

/**
 * Downloads the apk at the "apkUrl" extra into the download folder, then opens the installer and stops;
 * a failed download stops it too.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a service. A missing or empty url stops
        // only this start request.
        String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
        if (apkUrl == null || apkUrl.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Toast.makeText(this, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
        // The callback thread is not set by this class, so the toasts, the installer launch and
        // stopSelf are posted to the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        DownloadManager manager = new DownloadManager();
        manager.setDownLoadSize(new DownloadManager.downLoadSize() {
            @Override
            public void getDownLoadSize(long progress, long total, final File file) {
                if (progress < 0) {
                    // the download failed
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                            stopSelf();
                        }
                    });
                    return;
                }
                // An unknown size (total 0 or less) or partial progress returns early. Install
                // runs only once progress reaches a positive total, e.g. 5242880 of 5242880.
                if (total <= 0 || progress < total) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        install(file);
                        // stopSelf() with no id ends the service regardless of other start
                        // requests.
                        stopSelf();
                    }
                });
            }
        });
        manager.download(apkUrl, "xfxz");
        return START_NOT_STICKY;
    }

    private void install(File file) {
        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Before Android 7 a file uri is passed directly. From 7 on, the file is shared through
        // FileProvider, whose authority must match the provider declared in the manifest, and read
        // permission is granted to the installer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.braneza.xfxz.getknowledge.download", file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through
        // startService.
        return null;
    }
}
