/*
 * Static helpers used across the library: debug logging, dp-to-pixel and screen sizes, package
 * version and install checks, hiding the keyboard, bitmap capture and encoding, saving images to
 * the gallery, a full-screen image pager, and opening an app-store page. Several methods read the
 * context held by CNManager, so CNManager must be initialised before they are called.
 */
package com.cn.draberex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.cn.draberex.CNManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CNUtil {
    private static final String TAG = "CNUtil";

    public static void log(String msg) {
        // Logs only in debug mode. String.valueOf writes a null message as the text "null" rather
        // than failing.
        if (CNManager.getInstance().isDebugMode()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static int dip2px(float dpValue) {
        // Uses the system display density, so it needs no context. The + 0.5f rounds to the
        // nearest pixel: at density 1.5, 5dp gives 7.5 + 0.5 = 8px; at density 3.0, 15dp gives
        // 45.5 and is truncated to 45.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Falls back to 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Falls back to an empty string when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    /**
     * Looks up this app's own package through CNManager's context; returns null instead of
     * throwing when the package is not found.
     */
    private static PackageInfo getPackageInfo() {
        Context context = CNManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            CNManager.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycling happens after compress has already written the bytes. Once this has run,
            // the caller must not use the bitmap again.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 全屏查看大图，左右滑动切换
     *
     * @param scaleType        为空时 FIT_CENTER
     * @param placeholderResId 为空时无占位图
     */
    public static void showBigImg(Activity activity, int position, final List<String> imgList, final ImageView.ScaleType scaleType, final Integer placeholderResId) {
        // Each call builds a new full-screen dialog with its own pager and loader. A tap on any
        // page dismisses the dialog.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final CNImageLoader imageLoader = new CNImageLoader(activity);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // A null scaleType becomes FIT_CENTER and a null placeholder becomes 0, so both
                // may be omitted.
                imageLoader.load(imageView, imgList.get(position), scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType,
                        placeholderResId == null ? 0 : placeholderResId, 0);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page that instantiateItem added, so the pager keeps only nearby
                // pages in memory.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the start position can be resolved against the list's size.
        viewPager.setCurrentItem(position);
        dialog.setContentView(viewPager);
        dialog.show();
    }

    /**
     * 打开应用市场详情页
     *
     * @param marketPkg 指定应用市场包名，为空时由系统选择
     */
    public static void launchAppStoreDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap rejects a zero size, so a view that has not been laid out yet
        // produces a 1×1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片到文件并通知相册
     */
    public static boolean saveImgToGallery(Context context, Bitmap bitmap, File file) {
        // try-with-resources closes the stream on every path, including the early return false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The media scan runs only after a successful write, so the gallery is told about complete
        // files only.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
