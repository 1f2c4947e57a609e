package com.zendarel.uem.statistics.event;

import android.content.Context;
import android.util.Log;

import com.zendarel.uem.comm.AgentEngine;

import java.util.Map;

/**
 * Custom events; there is no statistics server here, so a started agent writes them to the log.
 */
public class EventAction {
    public static void onEvent(String eventKey, Map<String, String> eventMap, Context context) {
        if (AgentEngine.isStarted()) {
            Log.i("EventAction", eventKey + " " + eventMap);
        }
    }
}
