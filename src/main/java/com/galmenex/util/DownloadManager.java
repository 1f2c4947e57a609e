/*
 * Downloads a URL into a file made by FileManager and reports progress to a downLoadSize listener.
 * If the file can't be created, download returns without sending a request. Otherwise OkHttp's
 * enqueue runs the callbacks on its own worker thread, not the caller's. Each written chunk
 * reports cumulative bytes and the content length, and every failure reports -1. Every callback
 * path calls the listener, so setDownLoadSize must come before download.
 */
package com.galmenex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载的对外接口
 */
public class DownloadManager {
    // 文件管理类
    private FileManager fileManager = new FileManager();
    private File file;
    public static final String TAG = DownloadManager.class.getSimpleName();
    private downLoadSize size;
    public void download(String url,String name) {
         // The name is given without an extension; FileManager adds ".apk" and its folder.
         file = fileManager.creatFile(name);
        final File target = file;
        if (target == null) {
            return;
        }
        // 初始化OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient();
        // 请求内容
        Request request = new Request.Builder().addHeader("Accept-Encoding", "identity")
                .url(url)
                .build();
        // 创建一个请求对象
         Call call = okHttpClient.newCall(request);
        // 添加请求信息
        call.enqueue(new Callback() {
            // A network failure is reported to the listener as progress -1.
            @Override
            public void onFailure(Call call, IOException e) {
                // Total is 0 here because no response, and so no length, exists.
                size.getDownLoadSize(-1, 0, target);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fileOutput = null;
                // 文件最大值
                long max = 0;
                // 当前下载大小
                long progress = 0;
                int len = 0;
                byte[] buf = new byte[2048];
                // OkHttp gives -1 for contentLength when the server sends no length, so a listener
                // computing a percentage must allow for that.
                try {
                    // 得到文件的最大值
                    max = response.body().contentLength();
                    // 从服务器得到输入流
                    inputStream = response.body().byteStream();
                    // An error answer (e.g. 404) is a failed download, not the file.
                    if (!response.isSuccessful()) {
                        // Thrown into the catch below, which reports -1 and closes the stream. The
                        // target file stays as created, unwritten.
                        throw new IOException("HTTP " + response.code());
                    }
                    // 输出文件
                    fileOutput = new FileOutputStream(target);
                    // 循环写入（边写边读）
                    while ((len = inputStream.read(buf)) != -1) {
                        // Reads fill at most 2048 bytes. For a 5000-byte body read in full chunks,
                        // progress is reported as 2048, 4096, then 5000.
                        progress += len;
                        // 写入文件
                        fileOutput.write(buf, 0, len);
                        size.getDownLoadSize(progress,max,target);
                    }
                    // 刷新文件
                    fileOutput.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Unlike a network failure, this report carries the known length.
                    size.getDownLoadSize(-1, max, target);
                } finally {
                    //关闭资源
                    if (inputStream != null) {
                        // The finally block closes both streams whether or not writing failed.
                        inputStream.close();
                    }
                    if (fileOutput != null) {
                        fileOutput.close();
                    }
                }
            }
        });
    }

    /**
     * 下载进度回调; progress -1 reports a failed download.
     */
    public interface downLoadSize{
        /**
         * progress is the bytes written so far, or -1 on failure; total is the content length, or
         * 0 when no response arrived.
         */
        void getDownLoadSize(long progress, long total, File file);
    }

    public void setDownLoadSize(downLoadSize listener) {
        size = listener;

    }
}
