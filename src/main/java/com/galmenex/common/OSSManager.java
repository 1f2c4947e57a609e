/*
 * Wraps an OSSClient built from STS credentials. uploadImg names the object from the current time
 * and the file name, then starts an asynchronous put. It forwards progress, success with the
 * object name, or failure to the listener. The credentials are fixed when the client is built, so
 * a new token needs a new OSSManager.
 */
package com.galmenex.common;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Uploads images to the mall's OSS bucket with STS credentials. An object is then served at
 * BASE_URL + its name (com.galmenex.util.Util.getOSSImgUrl). Callbacks come on a worker thread.
 */
public class OSSManager {

    public static final String ENDPOINT = "http://oss.example";
    public static final String BUCKET = "galmenex";
    public static final String BASE_URL = "http://" + BUCKET + ".oss.example/";
    private final OSSClient ossClient;

    public OSSManager(Context context, String accessKeyId, String accessKeySecret, String securityToken) {
        // Passes the application context so the client does not keep an Activity alive.
        ossClient = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    /** The object is named images/&lt;time&gt;_&lt;file name&gt;. */
    public void uploadImg(final String uploadFilePath, final OSSUploadProgressListener listener) {
        // For example, /sdcard/a.jpg uploaded at 123 ms becomes images/123_a.jpg; two uploads of
        // the same file name in the same millisecond get the same name.
        final String objName = "images/" + System.currentTimeMillis() + "_" + new File(uploadFilePath).getName();
        PutObjectRequest request = new PutObjectRequest(BUCKET, objName, uploadFilePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The listener must not be null; every callback passes the original path so one
                // listener can track several uploads.
                listener.onUpload(uploadFilePath, request, currentSize, totalSize);
            }
        });
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Passes objName so the caller can build the public address with
                // Util.getOSSImgUrl.
                listener.onSuccess(uploadFilePath, objName, request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The listener receives only the path; the client and service exceptions are not
                // passed on.
                listener.onFailure(uploadFilePath);
            }
        });
    }

    public interface OSSUploadProgressListener {
        void onUpload(String uploadFilePath, PutObjectRequest request, long currentSize, long totalSize);

        void onSuccess(String uploadFilePath, String objName, PutObjectRequest request, PutObjectResult result);

        void onFailure(String uploadFilePath);
    }
}
