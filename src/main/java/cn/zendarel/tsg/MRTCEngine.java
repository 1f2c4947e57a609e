/*
 * Singleton front end that forwards room, media, music and listener calls to a native engine
 * through MRTCEngineNative. Nearly every call is posted to one background HandlerThread. That work
 * therefore runs in call order off the caller's thread, and each public method returns before its
 * work is done. The native handle rtcEngine is -1 when no engine exists: init obtains it, destroy
 * releases it, and most other tasks log if it is still -1 but pass it on anyway. String stream
 * levels "1" to "3" are turned into preset sizes or bandwidths before being handed to native code.
 */
package cn.zendarel.tsg;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import cn.zendarel.tsg.stats.AmberStatsManager;

import java.util.Set;

import org.webrtc.EglBase;


public class MRTCEngine {

    /**
     * -1 means no native engine. It is set from getMRTCEngineFac in init and reset in destroy, and
     * it is read and written only inside tasks on the work thread.
     */
    private long rtcEngine = -1;
    /**
     * One looper runs tasks strictly in post order, so calls made after init see the handle that
     * init's task stored. The thread is never quit.
     */
    private Handler mWorkHandler;
    private MRTCEngineNative mRtcEngineNative;
    private MRTCCaptureInfo mRtcCameraInfo;
    private static volatile MRTCEngine instance;
    /**
     * Created lazily on the work thread by init and cleared by destroy; camera and screen options
     * receive it as cameraProxyObj.
     */
    private PeerConnectionClient mPeerConnectionClient;
    /**
     * Created and started on the caller's thread by the first init, then reused; destroy does not
     * stop it.
     */
    public AppRTCAudioManager mAudioManager;

    /**
     * The first call builds the only instance, which starts the work thread and loads the native
     * library through MRTCEngineNative.
     */
    @Initializer
    synchronized public static MRTCEngine getDefault() {
        if (null == instance) {
            synchronized (MRTCEngine.class) {
                if (null == instance) {
                    instance = new MRTCEngine();
                }
            }
        }

        return instance;
    }

    private MRTCEngine() {
        mRtcEngineNative = new MRTCEngineNative();

        // The thread must be started before getLooper can return its looper for the handler.
        HandlerThread mWorkThread = new HandlerThread("MRTCEngine");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    public void initStatsManager(Application application) {
        AmberStatsManager.initAmber(application);
    }

    /**
     * Built on first request; later calls return the same object.
     */
    public MRTCCaptureInfo getCaptureInfo() {
        if (null == mRtcCameraInfo) {
            mRtcCameraInfo = new MRTCCaptureInfo();
        }

        return mRtcCameraInfo;
    }

    /**
     * Native setup is posted to the work thread, while audio and device info are set up on the
     * calling thread, so those two steps can finish before the native setup runs.
     */
    public void init(Context appContext, int streamLevel) {
        mWorkHandler.post(() -> {
            // A handle left by an earlier init without destroy is only logged here, then reused
            // below instead of creating a new engine.
            if (rtcEngine != -1) {
                Log.e("RtcEngine", "!!!!!!!!!!!!!!!! init -- pls check the rtcEngine release process.");
            }

            // Maps streamLevel to the limit given to native init. For example, 2 gives 1280, the
            // long side of the level-2 camera preset; 0 gives 1000000, and unknown levels keep
            // 100000.
            int maxVideoSizeLimit = 100000;
            switch (streamLevel) {
                case 0:
                    maxVideoSizeLimit = 1000000;
                    break;
                case 1:
                    maxVideoSizeLimit = 640;
                    break;
                case 2:
                    maxVideoSizeLimit = 1280;
                    break;
                case 3:
                    maxVideoSizeLimit = 1920;
                    break;
                default:
                    break;
            }

            if (rtcEngine == -1) {
                rtcEngine = mRtcEngineNative.getMRTCEngineFac();
            }
            mRtcEngineNative.init(appContext, maxVideoSizeLimit, rtcEngine);

            if (null == mPeerConnectionClient) {
                // Built once with a new EGL context and default parameters; after destroy clears
                // it, the next init builds a fresh one.
                mPeerConnectionClient = new PeerConnectionClient(appContext, EglBase.create(), new PeerConnectionClient.PeerConnectionParameters());
            }

        });

        if (null == mAudioManager) {
            mAudioManager = AppRTCAudioManager.create(appContext);

            // Device changes are delivered here but ignored.
            mAudioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
                @Override
                public void onAudioDeviceChanged(
                        AppRTCAudioManager.AudioDevice selectedAudioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                }
            });

        }

        MRTCAndroidDeviceInfo.setContext(appContext);
    }

    /**
     * Runs after any tasks already queued. It closes the client and releases the native engine,
     * then sets the handle back to -1 so the next init creates a new engine.
     */
    public void destroy() {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("unInit");
            if (mPeerConnectionClient != null) {
                mPeerConnectionClient.close();
            }
            mPeerConnectionClient = null;

            mRtcEngineNative.destroy(rtcEngine);
            rtcEngine = -1;
        });
    }

    /**
     * Runs on the caller's thread, unlike most calls. It is silently dropped if init's posted task
     * has not yet created the client.
     */
    public void setDeviceOrientation(int deviceOrientation) {
        if (mPeerConnectionClient != null) {
            mPeerConnectionClient.setDeviceOrientation(deviceOrientation);
        }
    }

    /**
     * Only logs; callers still pass -1 to native code afterwards.
     */
    private void checkRtcEngineObj(String operatorType) {
        if (rtcEngine == -1) {
            Log.e("RtcEngine", "!!!!!!!!!!!!!!!!" + operatorType + "  pls check hte rtcEngine pointer object ,cur it is null");
        }
    }

    public void setUserInfo(final String pszPeerId, final String pszDisplayName, final String pszRoomId, String pszToken) {
        mWorkHandler.post(() -> {

            checkRtcEngineObj("setUserInfo");

            mRtcEngineNative.setUserInfo(pszPeerId, pszDisplayName, pszRoomId, rtcEngine);
        });
    }

    public void registerListener(MRTCAdapter.MRTCListenerType eType) {
        mWorkHandler.post(() -> {

            checkRtcEngineObj("RegisterListener");

            mRtcEngineNative.registerListener(eType.getType(), rtcEngine);
        });
    }


    public void registerVideoListener(MRTCAdapter.MRTCVideoListenerType eListenerType, MRTCAdapter.MRTCVideoDataType eDataType, String pszPeerId) {

        // An empty or null id triggers the assert, which acts only when assertions are enabled,
        // and a log entry. The listener is still registered.
        if (TextUtils.isEmpty(pszPeerId)) {
            assert false;
            Log.e("RtcEngine", "pszPeerId is null, pls check it ");
        }

        mWorkHandler.post(() -> {
            checkRtcEngineObj("RegisterVideoListener");
            mRtcEngineNative.registerVideoListener(eListenerType.getType(), eDataType.getType(), pszPeerId, rtcEngine);
        });
    }

    public void joinRoom(MRTCAdapter.LoginConfigParams configParams) {
        mWorkHandler.post(() -> {

            checkRtcEngineObj("JoinRoom");

            mRtcEngineNative.joinRoom(configParams, rtcEngine);

            // Registering the report-monitor listener in the same task makes it active after every
            // join without a separate call.
            mRtcEngineNative.registerListener(MRTCAdapter.MRTCListenerType.TYPE_LISTENER_REPORT_MONITOR.getType(), rtcEngine);
        });
    }

    public void leaveRoom() {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("leaveRoom");
            mRtcEngineNative.leaveRoom(rtcEngine);
        });
    }


    public void startScreenSharing(MRTCAdapter.MRTCScreenOption videoOption, int eVideoType, String level) {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("StartScreen");

            // level must be a decimal string; anything else throws NumberFormatException inside
            // the task on the work thread. Levels 1 to 3 set portrait sizes, so "2" gives
            // 720x1280, while "0" and other values keep the caller's size.
            int streamLevel = Integer.parseInt(level);

            switch (streamLevel) {
                case 0:
                    assert false;
                    break;
                case 1:
                    videoOption.m_nWidth = 360;
                    videoOption.m_nHeight = 640;
                    break;
                case 2:
                    videoOption.m_nWidth = 720;
                    videoOption.m_nHeight = 1280;
                    break;
                case 3:
                    videoOption.m_nWidth = 1080;
                    videoOption.m_nHeight = 1920;
                    break;
                default:
                    break;
            }

            // The client is read when the task runs, so it is null if init has not run yet or
            // destroy has.
            videoOption.cameraProxyObj = mPeerConnectionClient;

            mRtcEngineNative.startScreenSharing(videoOption, eVideoType, rtcEngine);
        });
    }

    public void stopScreenSharing() {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("stopScreen");
            mRtcEngineNative.stopScreenSharing(rtcEngine);
        });
    }

    public void startLocalPreview(MRTCAdapter.MRTCCameraOption videoOption, int eVideoType, String level) {
        mWorkHandler.post(() -> {

            Log.i("PCRTCClient", "jni startCamera peerConnectionClient = " + mPeerConnectionClient);

            checkRtcEngineObj("startCamera");

            int streamLevel = Integer.parseInt(level);

            // Same levels as screen sharing but in landscape: "3" gives 1920x1080 and "1" gives
            // 640x360.
            switch (streamLevel) {
                case 0:
                    assert false;
                    break;
                case 1:
                    videoOption.m_nWidth = 640;
                    videoOption.m_nHeight = 360;
                    break;
                case 2:
                    videoOption.m_nWidth = 1280;
                    videoOption.m_nHeight = 720;
                    break;
                case 3:
                    videoOption.m_nWidth = 1920;
                    videoOption.m_nHeight = 1080;
                    break;
                default:
                    break;
            }

            videoOption.cameraProxyObj = mPeerConnectionClient;

            mRtcEngineNative.startLocalPreview(videoOption, eVideoType, rtcEngine);
        });
    }


    public void startPublishing(MRTCAdapter.MRTCPublishOption videoOption, String level) {
        mWorkHandler.post(() -> {
            Log.i("PCRTCClient", "jni startPublishing peerConnectionClient = " + mPeerConnectionClient);

            checkRtcEngineObj("startPublishing");

            int streamLevel = Integer.parseInt(level);
            // The level picks the maximum video bandwidth, so "1" gives 800000. The two fields
            // below are always zeroed, overriding whatever the caller set.
            switch (streamLevel) {
                case 0:
                    assert false;
                    break;
                case 1:
                    videoOption.m_nMaxVideoBW = 800000;
                    break;
                case 2:
                    videoOption.m_nMaxVideoBW = 1800000;
                    break;
                case 3:
                    videoOption.m_nMaxVideoBW = 2500000;
                    break;
                default:
                    break;
            }

            videoOption.m_nNoLayersBW = 0;
            videoOption.m_MinVideoBW = 0;

            mRtcEngineNative.startPublishing(videoOption, rtcEngine);
        });
    }

    public void stopCameraStreaming() {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("stopCamera");
            mRtcEngineNative.stopCameraStreaming(rtcEngine);
        });

    }

    public void setMode(MRTCAdapter.MRTCModeType mode) {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("setMode");
            mRtcEngineNative.setMode(mode.getType(), rtcEngine);
        });
    }

    public void startMicStreaming(MRTCAdapter.MRTCAudioOption option) {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("startMic");
            mRtcEngineNative.startMicStreaming(option, rtcEngine);
        });
    }

    public void stopMicStreaming() {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("stopMic");
            mRtcEngineNative.stopMicStreaming(rtcEngine);
        });
    }

    public void muteAudio(String peerId, boolean bEnable) {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("startAudio");
            mRtcEngineNative.muteAudio(peerId, bEnable, rtcEngine);
        });
    }

    public void muteVideo(String peerId, boolean bEnable) {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("muteVideo");
            mRtcEngineNative.muteVideo(peerId, bEnable, rtcEngine);
        });
    }

    public void setReConnectLimit(int maxTimes, int maxSeconds) {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("setReConnectLimit");
            MRTCEngineNative.setReConnectLimit(maxTimes, maxSeconds, rtcEngine);
        });
    }

    public void setPlayStreamVideoType(String targetId, int nVideoType, int videoDataType) {
        mWorkHandler.post(() -> {
            checkRtcEngineObj("setReConnectLimit");
            mRtcEngineNative.setPlayStreamVideoType(targetId, nVideoType, videoDataType, rtcEngine);
        });
    }

    public static String getGitVersion() {
        return MRTCEngineNative.getGitVersion();
    }

    public static String getBuildTime() {
        return MRTCEngineNative.getBuildTime();
    }

    public static String getSDKVersion() {
        return MRTCEngineNative.getSDKVersion();
    }

    public static void setSDKLogDirectory(String sdkLogSaveDirectoryPath) {
        MRTCEngineNative.setSDKLogDirectory(sdkLogSaveDirectoryPath);
    }

    /**
     * Needs no engine handle and starts a new thread for each call. The listener, if given,
     * receives the native result on that thread, not the main thread.
     */
    public static void analyzePerformance(String name, String path, MRTCAdapter.MRTCUploadLogListener listener) {
        new Thread() {
            @Override
            public void run() {
                boolean isupload = MRTCEngineNative.analyzePerformance(name, path);
                if (listener != null) {
                    listener.uploadLogCallBack(isupload);
                }
            }
        }.start();
    }

    /**
     * The data is stored through a static setter, but only once the client exists, so a call made
     * before init's task runs is dropped.
     */
    public void setMediaProjectionPermissionResultData(Intent data){
        if (mPeerConnectionClient != null){
            PeerConnectionClient.setsMediaProjectionPermissionResultData(data);
        }
    }

    public void setLocalVideoProcessListener(MRTCAdapter.MRTCVideoFrameType type, MRTCAdapter.MRTCVideoFrameListener listener){
        // No handle check here; the task does nothing if the client does not exist when it runs.
        mWorkHandler.post(()->{
            if (mPeerConnectionClient != null){
                mPeerConnectionClient.setLocalVideoProcessListener(type, listener);
            }
        });
    }

    public void setAudioFrameListener(MRTCAdapter.MRTCAudioFrameType type, MRTCAdapter.MRTCAudioFrameListener listener){
        mWorkHandler.post(()->{

            // The nested post queues the real work behind any tasks added before the outer task
            // ran. A null listener removes the plugin for player 0; otherwise a raw pre-effect
            // recording plugin is added for player 0.
            mWorkHandler.post(()->{
                checkRtcEngineObj("setAudioFrameListener");
                if (listener == null){
                    MRTCEngineNative.removeEffectPlugin(0, rtcEngine);
                }else {
                    MRTCEngineNative.addEffectPlugin(0
                            , MRTCAdapter.MRTCPluginType.TYPE_PLUGIN_AUDIO_RECORD_EFFECT_RAW_BEFORE.getType(), listener, rtcEngine);
                }
            });

        });
    }

    public void setInEarMonitoring(boolean enable) {
        mWorkHandler.post(()->{
            checkRtcEngineObj("setInearMonitoring");
            mRtcEngineNative.setInearMonitoring(enable, rtcEngine);
        });
    }

    public void setInEarMonitoringVolume(int volume) {
        mWorkHandler.post(()->{
            checkRtcEngineObj("setInEarMonitoringVolume");
            mRtcEngineNative.setInEarMonitoringVolume(volume, rtcEngine);
        });
    }


    /**
     * The music calls only forward to native code in post order, so a pause, resume or stop issued
     * after start always runs after it.
     */
    public void startPlayMusic(String path) {
        mWorkHandler.post(()->{
            checkRtcEngineObj("startPlayMusic");
            mRtcEngineNative.startPlayMusic(path, rtcEngine);
        });
    }

    public void pausePlayMusic() {
        mWorkHandler.post(()->{
            checkRtcEngineObj("pausePlayMusic");
            mRtcEngineNative.pausePlayMusic(rtcEngine);
        });
    }

    public void resumePlayMusic() {
        mWorkHandler.post(()->{
            checkRtcEngineObj("resumePlayMusic");
            mRtcEngineNative.resumePlayMusic(rtcEngine);
        });
    }

    public void stopPlayMusic() {
        mWorkHandler.post(()->{
            checkRtcEngineObj("stopPlayMusic");
            mRtcEngineNative.stopPlayMusic(rtcEngine);
        });
    }

    public void setMusicPlayOutVolume(int volume) {
        mWorkHandler.post(()->{
            checkRtcEngineObj("setMusicPlayoutVolume");
            mRtcEngineNative.setMusicPlayoutVolume(volume, rtcEngine);
        });
    }

    public void setMusicPublishVolume(int volume) {
        mWorkHandler.post(()->{
            checkRtcEngineObj("setMusicPublishVolume");
            mRtcEngineNative.setMusicPublishVolume(volume, rtcEngine);
        });
    }
}
