// Stand-in for Aliyun OSS's PutObjectResult: the stored object's key and size.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String objectKey;
    private final long size;

    public PutObjectResult(String objectKey, long size) {
        this.objectKey = objectKey;
        this.size = size;
    }

    public String getObjectKey() { return objectKey; }

    public long getSize() { return size; }
}
