/*
 * Initializes a statistics SDK from the Application and then forwards custom events to it.
 * initAmber stores the application context and a started flag, and reportEvent checks both. Events
 * sent before initAmber, or after a start that failed, are dropped without any error.
 */
package cn.zendarel.tsg.stats;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zendarel.uem.comm.AgentEngine;
import com.zendarel.uem.statistics.event.EventAction;
import com.zendarel.unionsdk.api.InitMonkeySdk;
import com.zendarel.unionsdk.api.KeyConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AmberStatsManager {
    private static Context mAppContext;
    private static boolean mIsStarted = false;

    public static void initAmber(Application application) {
        mAppContext = application.getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put(KeyConstants.AMBER_KEY, "YOUR_AMBER_APP_KEY");
        params.put(KeyConstants.APP_CHANNEL, "244");
        InitMonkeySdk.initParams(mAppContext, params);
        InitMonkeySdk.loadInit(mAppContext);
        // The started flag is whatever loadAmber returns; AgentEngine is started, and events are
        // reported, only when it is true.
        mIsStarted = InitMonkeySdk.loadAmber(mAppContext);
        Log.d("AmberStatsManager", "initAmber result: " + mIsStarted);

        if(mIsStarted)
            AgentEngine.start(application, "YOUR_AMBER_APP_KEY", "244");
    }

    /**
     * amber 自定义事件统计
     */
    public static void reportEvent(String eventKey, String eventData) {
        // Both checks must pass, otherwise the call returns silently without reporting.
        if (mAppContext != null && mIsStarted) {
            try {
                // eventData must be a JSON object. Each top-level value is flattened to its string
                // form, e.g. {"a":1,"b":true} becomes a="1", b="true".
                JSONObject jsonObject = new JSONObject(eventData);
                Iterator<String> keys = jsonObject.keys();
                Map<String, String> eventMap = new HashMap<String, String>();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String value = jsonObject.optString(key);
                    eventMap.put(key, value);
                }
                EventAction.onEvent(eventKey, eventMap, mAppContext);
            } catch (JSONException e) {
                // Malformed JSON is logged here and the event is not sent.
                Log.e("AmberStatsManager", "reportEvent is failed!!  error: " + e.getMessage());
                e.printStackTrace();
            }

        }
    }
}
