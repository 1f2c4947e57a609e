/*
 * Creates the download target "<name>.apk" in the xfxzDownload folder on external storage, making
 * the folder and an empty file when they are missing. Returns null when storage isn't mounted or
 * creation throws IOException; DownloadManager then skips the download.
 */
package com.galmenex.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 创建文件管理类，创建文件夹，创建文件
 */

public class FileManager {
    /**
     * 判断SD卡是否可用
     */
    private boolean isSDcard(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public File creatFile(String filePath) {
        try {
            if (isSDcard()) {
                // SDCard 地址
                File sdCardDic = Environment.getExternalStorageDirectory();
                // 自定义路径
                File myDic = new File(sdCardDic.toString() + "/xfxzDownload");
                if (!myDic.exists()) {
                    // 创建文件夹
                    myDic.mkdirs();
                }
                // 新建文件
                File file = new File( myDic + "/"  + filePath + ".apk");
                // An existing file is returned as is; FileOutputStream later overwrites its
                // contents.
                if(!file.exists()){
                    // 创建文件
                    file.createNewFile();
                }
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
