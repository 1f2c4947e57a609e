// Stand-in for Aliyun OSS's OSSClient: no OSS here; an upload copies the file to <standin.uploads>/<objectKey>
// (system property standin.uploads, default target/standin/uploads), where the stand-in server can serve it.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient {
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        File dst = new File(System.getProperty("standin.uploads", "target/standin/uploads"), request.getObjectKey());
        try {
            dst.getParentFile().mkdirs();
            Files.copy(new File(request.getUploadFilePath()).toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            throw new ClientException("upload of " + request.getUploadFilePath() + " failed", e);
        }
        if (request.getProgressCallback() != null) {
            request.getProgressCallback().onProgress(request, dst.length(), dst.length());
        }
        return new PutObjectResult(request.getObjectKey(), dst.length());
    }

    /** Uploads on a background thread, as the real client does, and reports there. */
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(request, putObject(request));
                } catch (ClientException e) {
                    callback.onFailure(request, e, null);
                }
            }
        }, "oss-upload").start();
    }
}
