package com.zendarel.unionsdk.api;

/**
 * Keys of the parameter map given to InitMonkeySdk.initParams.
 */
public class KeyConstants {
    public static final String AMBER_KEY = "amber_key";
    public static final String APP_CHANNEL = "app_channel";
}
