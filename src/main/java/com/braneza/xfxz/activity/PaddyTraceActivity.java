/*
 * Plays a live video stream for a rice paddy and shows that paddy's HTML description, with actions
 * to go back, share, or open a bundled plugin app. onCreate reads the paddy record from the
 * launching intent, then binds views, creates the MediaPlayer and stream path, wires the surface
 * callback and loads the description, and registers click and prepared listeners, in that order.
 * Playback starts only once the surface exists: surfaceCreated issues an asynchronous prepare and
 * onPrepared starts the player. The install action copies the plugin APK out of assets, then
 * installs it when it is absent or older, and otherwise launches it with login extras.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.PaddyBean;
import com.braneza.xfxz.utils.ShareUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PaddyTraceActivity extends Activity implements View.OnClickListener, MediaPlayer.OnPreparedListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private SurfaceView mSurfaceView;
    private MediaPlayer mPlayer;
    private String mPath;
    private TextView mTvPlay;
    private PaddyBean.DataBean bean;
    private WebView mWebView;
    private ImageView mIvShare;
    private TextView mTvInstall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paddy_trace);
        // The record must be passed as the serializable extra "data", because setData reads its
        // content without a null check.
        bean = (PaddyBean.DataBean) getIntent().getSerializableExtra("data");
        initView();
        initData();
        setData();
        loadData();
        setListener();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mIvShare = (ImageView) findViewById(R.id.top_view_share);
        mIvShare.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_paddy_trace);
        mTvPlay = (TextView) findViewById(R.id.tv_paddy_trace_play);
        mTvInstall = (TextView) findViewById(R.id.tv_paddy_trace_install);
        mWebView = (WebView) findViewById(R.id.wv_paddy_trace);
    }

    private void initData() {
        mPlayer = new MediaPlayer();
        // Stream address given to the player in surfaceCreated; it is an HLS playlist that
        // MediaPlayer fetches over the network.
        mPath = "http://alhlscdn.lechange.cn/LCO/1M006FCPAN00001/0/0/20170204135346/dev_20170204135346_q8lc89srngg6m81g.m3u8";
    }

    private void setData() {
        mTvTitle.setText("稻田追溯");
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // The player needs a surface to draw on, so the data source is set here instead of in
        // initData, and playback waits until the holder reports the surface as created.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mPlayer.setDisplay(holder);
                try {
                    // The surface can be created again, for example on returning to the activity,
                    // so a running stream is paused and the player reset to idle first, since
                    // setDataSource is only legal in the idle state.
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    }
                    mPlayer.reset();
                    mPlayer.setDataSource(PaddyTraceActivity.this, Uri.parse(mPath));
                    // Prepares without blocking the UI thread; onPrepared, registered in
                    // setListener before the surface exists, starts playback. If the source cannot
                    // be set, the stack trace is printed and no video plays.
                    mPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        String content = bean.getContent();
        Log.e("RRR", "setData: " + content);
        Log.e("RRR", "setData: " + content.length() + "," + content.indexOf("<img"));
        // An empty description loads nothing, leaving the WebView blank.
        if (content.length() > 0) {

            // only the text before the first image is shown
            if (content.indexOf("<img") >= 0) {
                // For example "Rice field<img src=a.jpg>" has its first "<img" at index 10, so the
                // text kept is "Rice field".
                content = content.substring(0, content.indexOf("<img"));
            }
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            Log.e("RRR", "setData: " + content);
            // A null base URL means relative links in the fragment have no base to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    private void loadData() {
    }

    /**
     * The play label gets this activity as listener, but onClick has no case for it, so tapping it
     * does nothing.
     */
    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mPlayer.setOnPreparedListener(this);
        mTvPlay.setOnClickListener(this);
        mTvInstall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.tv_paddy_trace_install:
                install();
                break;
            case R.id.top_view_share:
                ShareUtils.showShare(this, null);
                break;
        }
    }

    private void install() {
        // The plugin is copied into the app's external files directory on each tap, overwriting
        // any earlier copy, so the version check always reads the current bundled APK.
        String savePath = new File(getExternalFilesDir(null), "NCMonitor.apk").getPath();
        boolean copied = CopyAssetsFile(this, "NCMonitor.apk", savePath);

        // Null means the plugin package is not installed, so the copied APK is offered for
        // installation if the copy succeeded.
        String strVer = GetNCMonitorVersionCode(this);
        if (strVer == null) {
            if (!copied) {
                Toast.makeText(this, "插件安装失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "正在安装插件", Toast.LENGTH_SHORT).show();
            InstallAPK(this, savePath);
        } else {
            String apkVer = GetAPKVersionCode(this, savePath);
            // reinstall when the bundled plugin is newer than the installed one
            if (copied && apkVer != null && Integer.parseInt(strVer) < Integer.parseInt(apkVer)) {
                InstallAPK(this, savePath);
            } else {
                // Explicit component intent that opens the plugin's load screen with login extras.
                Intent intent = new Intent("NCMonitor.Android");
                ComponentName comp = new ComponentName("NCMonitor.Android", "NCMonitor.Android.Act.actLoad");
                intent.setComponent(comp);
                intent.putExtra("PostLogin", "" + 1);
                intent.putExtra("ServerIP", "203.0.113.49");//服务器ip
                intent.putExtra("User", "test");
                intent.putExtra("Password", "PASSWORD_PLACEHOLDER");
                startActivity(intent);
            }
        }
    }

    /**
     * Streams an asset to a file in 64 KB chunks and returns true only when the whole asset was
     * written; any open, create or write failure is printed and reported as false.
     */
    public static boolean CopyAssetsFile(Context ctx, String bundle, String targetPath) {
        boolean CopyIsFinish = false;
        try {
            InputStream is = ctx.getAssets().open(bundle);
            File file = new File(targetPath);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024 * 64];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            CopyIsFinish = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return CopyIsFinish;
    }

    public static String GetAPKVersionCode(Context ctx, String path) {
        // Reads version data from the APK file without installing it; null comes back when the
        // file cannot be parsed as a package.
        PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        return info != null ? String.valueOf(info.versionCode) : null;
    }

    /**
     * Scans every installed package for the plugin's package name and returns its version code as
     * text, or null when no match exists.
     */
    public static String GetNCMonitorVersionCode(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        for (PackageInfo pInfo : packageInfo) {
            if ("NCMonitor.Android".equals(pInfo.packageName)) {
                return String.valueOf(pInfo.versionCode);
            }
        }
        return null;
    }

    /**
     * ACTION_VIEW with the package-archive MIME type hands the file to the system installer, which
     * asks the user to confirm.
     */
    public static void InstallAPK(Context ctx, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Stops and releases the native player so the stream and decoder are freed when the screen
     * closes.
     */
    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        super.onDestroy();
    }
}
