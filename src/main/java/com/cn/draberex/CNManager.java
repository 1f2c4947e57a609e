/*
 * Process-wide singleton that holds the application context and a debug flag, cancels tagged
 * network requests, and exposes page and event reporting hooks. CNBaseFragment calls the page
 * hooks. init must run before getContext returns anything but null, and it also initializes
 * CNToast with the same context.
 */
package com.cn.draberex;

import android.content.Context;

import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNToast;

import java.util.Map;

public class CNManager {
    private static CNManager INSTANCE;

    private Context mContext;
    private boolean isDebugMode;

    private CNManager() {
    }

    /**
     * Created lazily on the first call, with a lock taken only while INSTANCE is still null.
     */
    public static CNManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CNManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CNManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context mContext) {
        init(mContext, false);
    }

    /**
     * 初始化
     *
     * @param debugMode 是否debug模式
     */
    public void init(Context mContext, boolean debugMode) {
        // Calling init again replaces both the stored context and the debug flag.
        this.mContext = mContext;
        this.isDebugMode = debugMode;
        CNToast.init(mContext);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 取消网络请求
     *
     * @param tag 如果为空 将取消所有的请求
     */
    public void cancelRequest(String tag) {
        if (tag != null) {
            // CNBaseFragment uses class simple names as tags, so passing one of those cancels the
            // requests of that fragment class.
            CNRetrofitManager.getInstance().cancelDisposable(tag);
        } else {
            CNRetrofitManager.getInstance().cancelAllDisposable();
        }
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    public void onUMResume(Context context) {
    }

    public void onUMPause(Context context) {
    }

    public void onUMPageStart(String pageName) {
    }

    public void onUMPageEnd(String pageName) {
    }

    public void onUMEvent(String eventId) {
    }

    public void onUMEvent(String eventId, String label) {
    }

    public void onUMEvent(String eventId, Map<String, String> map) {
    }

    public void onUMEventValue(String eventId, Map<String, String> map, int du) {
    }
}
