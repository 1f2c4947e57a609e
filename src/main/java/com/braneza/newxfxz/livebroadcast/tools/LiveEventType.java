/*
 * Integer codes from 1000 to 1007 for LiveEvent types that OnLiveViewListener implementations
 * switch on; LiveViewFragment acts on START_LIVING, FLOAT_LIVE_CONNECT_OTHER,
 * FLOAT_LIVE_DISCONNECT_OTHER and FLOAT_LIVE_FINISH.
 */
package com.braneza.newxfxz.livebroadcast.tools;

public class LiveEventType {
    /**
     * 开启直播任务
     */
    public static final int START_LIVING = 1000;

    /**
     * 暂停直播
     */
    public static final int PAUSE_LIVING = 1001;

    /**
     * 显示悬浮窗
     */
    public static final int FLOAT_WINDOW_LIVING = 1002;

    /**
     * 参与连线
     */
    public static final int FLOAT_LIVE_CONNECT_OTHER = 1003;

    /**
     * 取消连线
     */
    public static final int FLOAT_LIVE_DISCONNECT_OTHER = 1004;

    /**
     * 结束直播
     */
    public static final int FLOAT_LIVE_FINISH = 1005;

    /**
     * 暂停悬浮窗直播
     */
    public static final int FLOAT_LIVE_PAUSE = 1006;
    /**
     * 恢复悬浮窗直播
     */
    public static final int FLOAT_LIVE_REPLAY = 1007;
}
