/*
 * Forwards each messaging call to the native engine on a single background thread. The constructor
 * starts a HandlerThread, and every public method posts a task to its Handler. The tasks run one
 * at a time, in posting order, never on the caller's thread. They share the native handle
 * rtcIMEngine: -1 means none exists, init obtains one from getIMEngineFac, and destroy releases it
 * and resets it to -1. Because of this, init must be posted before the other calls.
 */
package cn.zendarel.tsg;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class IMEngine {
    private static volatile IMEngine instance = null;
    private Handler mWorkHandler;
    /**
     * The field is read and written only inside posted tasks, so only the worker thread touches
     * it.
     */
    private long rtcIMEngine = -1;
    private IMEngineNative rtcEngineIMNative;

    public IMEngine()
    {
        rtcEngineIMNative = new IMEngineNative();

        HandlerThread workThread = new HandlerThread("worker");
        workThread.start();
        mWorkHandler = new Handler(workThread.getLooper());
    }

    /**
     * Lazily creates one shared instance. The method is already synchronized, so the inner check
     * and lock repeat that guard.
     */
    public static synchronized IMEngine getDefault() {
        if (instance == null) {
            synchronized (IMEngine.class) {
                if (instance == null) {
                    instance = new IMEngine();
                }
            }
        }
        return instance;
    }

    public void init(){
        mWorkHandler.post(
                () -> {
                    // A handle left over from an init without a destroy is only logged; the
                    // existing handle is then kept rather than replaced.
                    if (rtcIMEngine != -1) {
                        Log.e("RtcEngine", "!!!!!!!!!!!!!!!! init -- pls check the rtcEngine release process.");
                    }

                    if (rtcIMEngine == -1) {
                        rtcIMEngine = rtcEngineIMNative.getIMEngineFac();
                    }

                    rtcEngineIMNative.init(rtcIMEngine);
                }
        );
    }

    public void destroy() {
        mWorkHandler.post(
                () -> {
                    checkRtcEngineObj("unInit");
                    rtcEngineIMNative.destroy(rtcIMEngine);
                    rtcIMEngine = -1;
                }
        );
    }

    private void checkRtcEngineObj(String method) {
        // Only logs; the native call that follows in each task still runs, with -1 as the handle.
        if (rtcIMEngine == -1) {
            Log.e("RtcEngine", "!!!!!!!!!!!!!!!!" + method + "  pls check hte rtcEngine pointer object ,cur it is null");
        }
    }

    public void setUserInfo(final  String pszPeerId,  final  String pszDisplayName,  final  String pszRoomId) {
        mWorkHandler.post(
                () -> {
                    checkRtcEngineObj("setUserInfo");
                    rtcEngineIMNative.setUserInfo(pszPeerId, pszDisplayName, pszRoomId, rtcIMEngine);
                }
        );
    }

    public void registerListener(IMAdapter.IMListenerType eType){
        mWorkHandler.post(
                () -> {
                    checkRtcEngineObj("RegisterListener");
                    rtcEngineIMNative.registerListener(eType.getType(), rtcIMEngine);
                }
        );
    }

    public void joinRoom(final IMAdapter.IMLoginConfigParams opt) {
        mWorkHandler.post(
                () -> {
                    checkRtcEngineObj("JoinRoom");
                    // opt is passed by reference when the task runs. If the caller changes its
                    // fields after joinRoom returns but before the task executes, the native side
                    // receives the changed values.
                    rtcEngineIMNative.joinRoom(opt, rtcIMEngine);
                }
        );

    }

    public void leaveRoom() {
        mWorkHandler.post(
                () -> {
                    checkRtcEngineObj("leaveRoom");
                    rtcEngineIMNative.leaveRoom(rtcIMEngine);
                }
        );
    }

    public void sendMessage( final  String pszDisplayName,  final  String pszMessag) {
        mWorkHandler.post(
                () -> {
                    checkRtcEngineObj("sendMessage");
                    rtcEngineIMNative.sendMessage(pszDisplayName, pszMessag, rtcIMEngine);
                }
        );
    }
}
