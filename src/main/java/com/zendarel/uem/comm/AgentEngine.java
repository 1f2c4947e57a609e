package com.zendarel.uem.comm;

import android.app.Application;
import android.util.Log;

/**
 * Marks the statistics agent as started for the given app key and channel.
 */
public class AgentEngine {
    private static volatile boolean sStarted;

    public static void start(Application application, String appKey, String channel) {
        sStarted = true;
        Log.d("AgentEngine", "started, channel " + channel);
    }

    public static boolean isStarted() {
        return sStarted;
    }
}
