// Stand-in for Aliyun OSS's ServiceException: a server-side failure (the stand-in never raises one).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
