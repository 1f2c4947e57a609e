// Stand-in for Aliyun OSS's PutObjectRequest: upload a local file under an object key.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class PutObjectRequest {
    private final String bucketName, objectKey, uploadFilePath;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() { return bucketName; }

    public String getObjectKey() { return objectKey; }

    public String getUploadFilePath() { return uploadFilePath; }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() { return progressCallback; }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> c) { progressCallback = c; }
}
