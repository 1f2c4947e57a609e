/*
 * Singleton helper over the app cache directory reached through CNManager's context. It hands out
 * an img subfolder, totals the size of everything under the cache directory, and deletes the
 * directory's contents. Both the size total and the deletion walk the tree recursively, depth
 * first.
 */
package com.cn.draberex.util;

import com.cn.draberex.CNManager;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存目录管理
 */
public class CNFileUtil {
    private static CNFileUtil instance;

    public static synchronized CNFileUtil getInstance() {
        if (instance == null) {
            instance = new CNFileUtil();
        }
        return instance;
    }

    /**
     * 图片缓存目录
     */
    public File getImgCacheFile() {
        File dir = new File(CNManager.getInstance().getContext().getCacheDir(), "img");
        // The mkdirs result is ignored, since it is false whenever the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * 缓存大小，如 "1.25MB"
     */
    public String getAllCacheFileSize() {
        double size = getSize(CNManager.getInstance().getContext().getCacheDir());
        // Under 1024 bytes shows whole bytes, under 1 MiB shows KB with two decimals, otherwise
        // MB, so 1310720 bytes shows 1.25MB.
        if (size < 1024) {
            return (long) size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024);
        }
        return String.format(Locale.CHINA, "%.2fMB", size / 1024 / 1024);
    }

    public void clearAllCacheFile() {
        File[] files = CNManager.getInstance().getContext().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Deletes only the children, leaving the cache directory itself in place.
                delete(file);
            }
        }
    }

    private long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    private void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Runs after the children are gone, because a directory can only be deleted once it is
        // empty; failures are ignored.
        file.delete();
    }
}
