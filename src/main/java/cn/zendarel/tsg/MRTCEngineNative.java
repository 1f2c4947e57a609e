/*
 * Declares the JNI entry points of the MRTCEngine native library. Instance methods take the handle
 * from getMRTCEngineFac as their last argument, engineObj, so they are meant to be used between
 * MRTCEngine.init and destroy. The static methods for versions, log directory and performance
 * upload take no handle. The static methods for reconnect limits and effect plugins still take
 * one.
 */
package cn.zendarel.tsg;

import android.content.Context;


public class MRTCEngineNative {

    public MRTCEngineNative() {
        // Runs on every construction, and it is the only place in these files where the library is
        // loaded. The static natives therefore depend on an instance having been created first, as
        // MRTCEngine.getDefault does.
        System.loadLibrary("MRTCEngine");
    }

    /**
     * MRTCEngine keeps the result as rtcEngine and treats -1 as meaning no engine.
     */
    public native long getMRTCEngineFac();
    /**
     * MRTCEngine passes its level-mapped size limit here as startBW, for example 1280 for level 2.
     */
    public native void init(Context appContext,int startBW,long engineObj);
    public native void setUserInfo(String peerId, String displayName, String roomId, long engineObj);
    public native void registerListener(int eListenerType, long engineObj);
    public native void registerVideoListener(int videoListenerType, int videoDataType, String pszPeerId, long engineObj);
    public native void joinRoom(MRTCAdapter.LoginConfigParams configParams, long engineObj);
    public native void leaveRoom(long engineObj);
    public native void startLocalPreview(MRTCAdapter.MRTCCameraOption videoOption, int eVideoType, long engineObj);
    public native void startScreenSharing(MRTCAdapter.MRTCScreenOption videoOption, int eVideoType, long engineObj);
    public native void stopScreenSharing(long engineObj);
    public native void startPublishing(MRTCAdapter.MRTCPublishOption videoOption, long engineObj);
    public native void stopCameraStreaming(long engineObj);
    public native void setMode(int eModeType, long engineObj);
    public native void startMicStreaming(MRTCAdapter.MRTCAudioOption audioOption, long engineObj);
    public native void stopMicStreaming(long engineObj);
    public native void muteAudio(String peerId, boolean bEnable, long engineObj);
    public native void muteVideo(String peerId, boolean bEnable, long engineObj);
    public native static void setReConnectLimit(int maxTimes, int maxSecond, long engineObj);
    public native void destroy(long engineObj);
    public native void setPlayStreamVideoType(String peerId, int sourceType, int videoType, long engineObj);
    public native static String getGitVersion();
    public native static String getBuildTime();
    public native static String getSDKVersion();
    public native static void setSDKLogDirectory(String sdkLogSaveDirectoryPath);

    public native static boolean analyzePerformance(String rtcUrl, String targetDirectory);
    /**
     * MRTCEngine always passes player id 0 to both this and removeEffectPlugin, so an add and its
     * remove pair up on that id.
     */
    public native static void addEffectPlugin(int nPlayerId, int nRenderType, MRTCAdapter.MRTCAudioFrameListener listener, long engineObj);
    public native static void removeEffectPlugin(int nPlayerId, long engineObj);

    public native void setInearMonitoring(boolean enable, long engineObj);

    public native void setInEarMonitoringVolume(int v, long engineObj);
    public native void startPlayMusic(String path, long engineObj);
    public native void pausePlayMusic(long engineObj);
    public native void resumePlayMusic(long engineObj);
    public native void stopPlayMusic(long engineObj);
    public native void setMusicPlayoutVolume(int v, long engineObj);
    public native void setMusicPublishVolume(int v, long engineObj);
}
