package com.zendarel.unionsdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the SDK parameters. loadAmber succeeds once initParams has given a non-empty AMBER_KEY.
 */
public class InitMonkeySdk {
    private static final Map<String, String> sParams = new HashMap<>();

    public static void initParams(Context context, Map<String, String> params) {
        sParams.putAll(params);
    }

    public static void loadInit(Context context) {
    }

    public static boolean loadAmber(Context context) {
        String key = sParams.get(KeyConstants.AMBER_KEY);
        return key != null && !key.isEmpty();
    }
}
