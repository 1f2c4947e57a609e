/*
 * Shared string keys, a platform name, an event id and a request timeout.
 */
package com.cn.draberex.util;

public class CNConst {

    public static final String PLATFORM_LOCAL = "local";
    public static final String API_SERVICE_ERROR_EVENT_ID = "api_service_error";

    public static final String BUCKET = "BUCKET";
    public static final String ENDPOINT = "ENDPOINT";

    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String ERROR_ID = "errorId";

    /**
     * 30 * 1000 = 30000, which is 30 seconds if the value is read as milliseconds.
     */
    public static final int TIME_OUT = 30 * 1000;

    public CNConst() {
    }
}
