/*
 * Turns engine events, which arrive as primitive codes, arrays, strings and buffers, into the
 * SDK's enum, list, JSON and parameter types, and hands them to whichever listeners are currently
 * stored in static fields of ZegoExpressEngineInternalImpl. Most methods post a Runnable to the
 * Handler in mUIHandler and read the listener only when it runs. Those events are therefore
 * delivered on that Handler's thread, in posting order, and are dropped when no Handler is set.
 * Methods that carry media data or must return a value call their listener directly on the calling
 * thread. One-shot results are matched to callbacks stored in static maps under a sequence number,
 * channel or stream ID, and those entries are removed once a result is handled.
 */
package im.zego.zegoexpress.internal;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoAudioMixingHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoNetworkProbeResultCallback;
import im.zego.zegoexpress.callback.IZegoPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoPublisherSetStreamExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoTestNetworkConnectivityCallback;
import im.zego.zegoexpress.callback.IZegoUploadLogResultCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.constants.ZegoDataRecordType;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoNetworkMode;
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoEncodedFrameFormat;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoAudioMixingData;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordProgress;
import im.zego.zegoexpress.entity.ZegoNetworkProbeResult;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality;
import im.zego.zegoexpress.entity.ZegoPerformanceStatus;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import im.zego.zegoexpress.entity.ZegoTestNetworkConnectivityResult;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;
import im.zego.zegoexpress.utils.ZegoDebugLevel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own: every method reads, and a few write, static fields of
 * ZegoExpressEngineInternalImpl. A listener registered, replaced or cleared there applies to the
 * next event. It also applies to an event that was already posted, if the change happens before
 * that event's Runnable runs.
 */
class ZegoExpressEngineJniCallback {

    /**
     * Delivers the start notification and only then marks custom capture as running.
     * isCustomVideoCapturing therefore becomes true only if a capture handler was set when the
     * Runnable ran, and onCustomVideoCaptureWillStop depends on that flag.
     */
    static void onCustomVideoCaptureWillStart(final int channel) {
        // The Handler is read once on the calling thread; when it is null the event is dropped
        // here, with no other delivery path.
        final Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The capture handler is read inside the Runnable rather than before posting,
                    // so the handler stored at run time is the one that is called, even if it
                    // changed after the post.
                    Object handler = ZegoExpressEngineInternalImpl.mCustomVideoCaptureHandler;
                    if (handler != null) {
                        // The raw channel number goes through the getZegoPublishChannel lookup
                        // instead of indexing the enum array.
                        ZegoCallbackHelpers.callCustomVideoCaptureOnStartMethod(handler, ZegoPublishChannel.getZegoPublishChannel(channel));
                        ZegoExpressEngineInternalImpl.isCustomVideoCapturing = true;
                    }
                }
            });
        }
    }

    /**
     * A stop is delivered only after a delivered start. If the flag is false, because no start
     * arrived yet or because this is a second stop in a row, nothing is called. Example: start on
     * channel 0, then stop, then stop gives one onStart and one onStop call.
     */
    public static void onCustomVideoCaptureWillStop(final int channel) {
        final Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Object handler = ZegoExpressEngineInternalImpl.mCustomVideoCaptureHandler;
                    if (handler != null && ZegoExpressEngineInternalImpl.isCustomVideoCapturing) {
                        // This channel is converted by indexing values(). A channel number outside
                        // the enum's range throws ArrayIndexOutOfBoundsException inside the
                        // Runnable, before the flag is reset, so isCustomVideoCapturing stays true
                        // in that case.
                        ZegoCallbackHelpers.callCustomVideoCaptureOnStopMethod(handler, ZegoPublishChannel.values()[channel]);
                        ZegoExpressEngineInternalImpl.isCustomVideoCapturing = false;
                    }
                }
            });
        }
    }

    /**
     * Copies the array into a new ArrayList on the calling thread before posting, so later writes
     * to the array do not reach the listener's list. The ZegoStream objects themselves are shared,
     * not copied. A null streamList throws NullPointerException here, before anything is posted.
     */
    public static void onRoomStreamUpdate(final String roomID, final int updateType, final ZegoStream[] streamList, final String extendedData) {
        final ArrayList<ZegoStream> streamArrayList = new ArrayList<>();
        for (int i = 0; i < streamList.length; i++) {
            streamArrayList.add(streamList[i]);
        }
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        // One event produces two listener calls in a fixed order: first the
                        // overload with the parsed extended data, then the one without it. A
                        // listener that implements both sees every update twice. updateType is
                        // used as an ordinal, so 0 selects the first declared ZegoUpdateType
                        // constant.
                        mEventHandler.onRoomStreamUpdate(roomID, ZegoUpdateType.values()[updateType], streamArrayList, getJsonObject(extendedData));
                        mEventHandler.onRoomStreamUpdate(roomID, ZegoUpdateType.values()[updateType], streamArrayList);
                    }
                }
            });
        }
    }

    /**
     * Runs synchronously because the value goes back to the caller. The mixing handler supplies a
     * ZegoAudioMixingData sized for dataLength, and the caller gets null when no handler is
     * registered.
     */
    public static ZegoAudioMixingData onAudioMixingCopyData(int dataLength) {
        IZegoAudioMixingHandler handler = ZegoExpressEngineInternalImpl.iZegoAudioMixingHandler;
        if (handler != null) {
            return handler.onAudioMixingCopyData(dataLength);
        }
        return null;
    }

    /**
     * Logs a disconnect that carries a nonzero error code before posting, so the log entry is
     * written even when mUIHandler is null. A disconnect with errorCode 0, or any other state, is
     * not logged.
     */
    public static void onRoomStateUpdate(final String roomID, final int state, final int errorCode, final String extendedData) {
        if (state == ZegoRoomState.DISCONNECTED.value() && errorCode != 0) {
            ZegoExpressEngineInternalImpl.printDebugInfo(ZegoDebugLevel.INFO, 2, "onRoomStateUpdate", errorCode);
        }

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        // state is converted by ordinal and must lie within
                        // ZegoRoomState.values(). extendedData is parsed on the Handler thread,
                        // once per delivered event.
                        mEventHandler.onRoomStateUpdate(roomID, ZegoRoomState.values()[state], errorCode, getJsonObject(extendedData));
                    }
                }
            });
        }

    }

    /**
     * The extra info array is copied into a list before posting, as with stream updates, and a
     * null array fails here on the calling thread.
     */
    public static void onRoomExtraInfoUpdate(final String roomID, final ZegoRoomExtraInfo[] roomExtraInfoList) {
        final ArrayList<ZegoRoomExtraInfo> infoArrayList = new ArrayList<>();
        for (int i = 0; i < roomExtraInfoList.length; i++) {
            infoArrayList.add(roomExtraInfoList[i]);
        }

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onRoomExtraInfoUpdate(roomID, infoArrayList);
                    }
                }
            });
        }
    }

    /**
     * Delivers a one-shot result to the callback stored under seq and removes the entry even when
     * no callback was found there. Lookup and removal both happen while holding the lock on
     * ZegoExpressEngineInternalImpl.class, so code synchronized on that class cannot change the
     * map between them. Example: seq 5 with errorCode 0 calls the stored callback with 0 and
     * deletes key 5; a repeated result for seq 5 then finds nothing.
     */
    public static void onRoomSetRoomExtraInfoResult(final String roomID, final String key, final int errorCode, final int seq) {

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineInternalImpl.class) {
                        IZegoRoomSetRoomExtraInfoCallback callback = ZegoExpressEngineInternalImpl.sRoomSetExtraInfoHandler.get(seq);
                        if (callback != null) {
                            callback.onRoomSetRoomExtraInfoResult(errorCode);
                        }
                        ZegoExpressEngineInternalImpl.sRoomSetExtraInfoHandler.remove(seq);
                    }
                }
            });
        }
    }

    public static void onStreamExtraInfoUpdate(final ZegoStream[] streamList, final int streamInfoCount, final String roomID) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineInternalImpl.class) {
                    }
                }
            });
        }
    }

    /**
     * Called directly, not posted, so the process handler's start hook has finished before this
     * method returns. When no handler is registered the method does nothing.
     */
    public static void onCustomVideoProcessStart(int channel) {

        Object handler = ZegoExpressEngineInternalImpl.mCustomVideoProcessHandler;
        if (handler != null) {
            ZegoCallbackHelpers.callCustomVideoProcessOnStartMethod(handler, ZegoPublishChannel.getZegoPublishChannel(channel));
        }
    }

    /**
     * Mirrors onCustomVideoProcessStart: the stop hook runs synchronously with the channel looked
     * up by getZegoPublishChannel.
     */
    public static void onCustomVideoProcessStop(int channel) {
        Object handler = ZegoExpressEngineInternalImpl.mCustomVideoProcessHandler;
        if (handler != null) {
            ZegoCallbackHelpers.callCustomVideoProcessOnStopMethod(handler, ZegoPublishChannel.getZegoPublishChannel(channel));
        }
    }

    /**
     * Forwards each unprocessed texture frame synchronously. Texture ID, size and timestamp pass
     * through unchanged; only the channel is converted, by ordinal, so an out-of-range channel
     * throws ArrayIndexOutOfBoundsException on the caller's thread.
     */
    public static void onCapturedUnprocessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond, int channel) {
        Object handler = ZegoExpressEngineInternalImpl.mCustomVideoProcessHandler;
        if (handler != null) {
            ZegoCallbackHelpers.onCapturedUnprocessedTextureData(ZegoExpressEngineInternalImpl.mCustomVideoProcessHandler, textureID, width, height, referenceTimeMillisecond, ZegoPublishChannel.values()[channel]);
        }
    }


    /**
     * Returns the SurfaceTexture that the process handler provides for this width, height and
     * channel, or null when no process handler is registered. Because the call is synchronous, the
     * caller waits for the handler's answer.
     */
    public static SurfaceTexture getCustomVideoProcessInputSurfaceTexture(int width, int height, int channel) {
        Object handler = ZegoExpressEngineInternalImpl.mCustomVideoProcessHandler;
        if (handler != null) {
            return ZegoCallbackHelpers.getCustomVideoProcessInputSurfaceTexture(ZegoExpressEngineInternalImpl.mCustomVideoProcessHandler
                    , width
                    , height
                    , ZegoPublishChannel.values()[channel]);
        }
        return null;
    }

    /**
     * Hands the caller's ByteBuffer object, its length, the frame parameters and the stream ID
     * straight to the custom audio process handler on the calling thread. Any writes the handler
     * makes go into that same buffer.
     */
    public static void onProcessRemoteAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param,
                                                String streamID) {
        IZegoCustomAudioProcessHandler handler = ZegoExpressEngineInternalImpl.iZegoCustomAudioProcessHandler;
        if (handler != null) {
            handler.onProcessRemoteAudioData(data, dataLength, param, streamID);
        }
    }

    /**
     * Same as the remote variant, but for locally captured audio, so no stream ID is involved.
     */
    public static void onProcessCapturedAudioData(ByteBuffer data, int dataLength,
                                                  ZegoAudioFrameParam param) {
        IZegoCustomAudioProcessHandler handler = ZegoExpressEngineInternalImpl.iZegoCustomAudioProcessHandler;
        if (handler != null) {
            handler.onProcessCapturedAudioData(data, dataLength, param);
        }
    }

    /**
     * Copies the user array into a list before posting, so a null array fails on the calling
     * thread. updateType is converted by ordinal when the Runnable runs.
     */
    public static void onRoomUserUpdate(final String roomID, final int updateType, final ZegoUser[] userList) {
        final ArrayList<ZegoUser> userArrayList = new ArrayList<>();
        for (int i = 0; i < userList.length; i++) {
            userArrayList.add(userList[i]);
        }

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onRoomUserUpdate(roomID, ZegoUpdateType.values()[updateType], userArrayList);
                    }
                }
            });
        }
    }

    /**
     * Follows the same logging rule as room and player state updates: only NO_PUBLISH with a
     * nonzero error code is logged, before posting, and the three methods differ only in the
     * numeric argument and method name passed to printDebugInfo.
     */
    public static void onPublisherStateUpdate(final String streamID, final int state, final int errorCode, final String extendedData) {
        if (state == ZegoPublisherState.NO_PUBLISH.value() && errorCode != 0) {
            ZegoExpressEngineInternalImpl.printDebugInfo(ZegoDebugLevel.INFO, 3, "onPublisherStateUpdate", errorCode);
        }
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {

                        // state indexes ZegoPublisherState.values(), so it must be a valid
                        // ordinal.
                        mEventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.values()[state], errorCode, getJsonObject(extendedData));
                    }
                }
            });
        }
    }

    /**
     * Parses extendedData into a JSONObject. Text that org.json rejects is reported through
     * printStackTrace and replaced by a new empty JSONObject, so a parse failure never yields
     * null. Each call builds its own object, so listeners of different events never share a parsed
     * instance.
     */
    private static JSONObject getJsonObject(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * The CDN URL callback under seq is removed only when one is found, and the removal comes
     * after the callback returns. If the callback throws, the entry stays in the map.
     */
    public static void onPublisherUpdateCdnUrlResult(final String streamID, final int errorCode, final int seq) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoPublisherUpdateCdnUrlCallback handler = ZegoExpressEngineInternalImpl.sPublisherUpdateCDNURLHandler.get(seq);
                    if (handler != null) {
                        handler.onPublisherUpdateCdnUrlResult(errorCode);
                        ZegoExpressEngineInternalImpl.sPublisherUpdateCDNURLHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * The listener receives streamID and the byte array object as the caller passed it.
     */
    public static void onPlayerRecvSEI(final String streamID, final byte[] data, final int dataLength) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPlayerRecvSEI(streamID, data);
                    }
                }
            });
        }
    }

    /**
     * Matches the result to a callback by seq like the CDN URL result: the entry is deleted only
     * after a callback was found and has returned.
     */
    public static void onPublisherUpdateStreamExtraInfoResult(final int errorCode, final int seq) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoPublisherSetStreamExtraInfoCallback handler = ZegoExpressEngineInternalImpl.sPublisherUpdateStreamExtraInfoHandler.get(seq);
                    if (handler != null) {
                        handler.onPublisherSetStreamExtraInfoResult(errorCode);
                        ZegoExpressEngineInternalImpl.sPublisherUpdateStreamExtraInfoHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * The quality object is passed to the listener as received, so the caller and the listener
     * hold the same instance.
     */
    public static void onPublisherQualityUpdate(final String streamID, final ZegoPublishStreamQuality quality) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPublisherQualityUpdate(streamID, quality);
                    }
                }
            });
        }
    }

    public static void onPublisherMediaEvent(final int media_event, final int reason, final String streamID) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                }
            });
        }
    }

    /**
     * The first captured audio frame is reported through onPublisherCapturedAudioFirstFrame, which
     * takes no arguments.
     */
    public static void onPublisherRecvAudioFirstFrame() {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPublisherCapturedAudioFirstFrame();
                    }
                }
            });
        }
    }

    /**
     * Video first-frame events reach the listener through ZegoCallbackHelpers, with the channel
     * looked up by ordinal, instead of through a direct call on IZegoEventHandler.
     */
    public static void onPublisherRecvVideoFirstFrame(final int zegoPublishChannel) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoCallbackHelpers.callOnPublisherCapturedVideoFirstFrameMethod(mEventHandler, ZegoPublishChannel.values()[zegoPublishChannel]);
                    }
                }
            });
        }
    }

    /**
     * Same delivery path as the captured-frame event, for the first rendered frame.
     */
    public static void onPublisherRenderVideoFirstFrame(final int zegoPublishChannel) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoCallbackHelpers.callOnPublisherRenderVideoFirstFrameMethod(mEventHandler, ZegoPublishChannel.values()[zegoPublishChannel]);
                    }
                }
            });
        }
    }

    /**
     * Width and height pass through unchanged; only the channel is converted, by ordinal, when the
     * Runnable runs.
     */
    public static void onPublisherVideoSizeChanged(final int width, final int height, final int channel) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoCallbackHelpers.callOnPublisherVideoSizeChangedMethod(mEventHandler, width, height, ZegoPublishChannel.values()[channel]);
                    }
                }
            });
        }
    }

    /**
     * The relay CDN info array is copied into a list on the calling thread; the info objects
     * themselves are shared.
     */
    public static void onPublisherRelayCDNStateUpdate(final String streamID, final ZegoStreamRelayCDNInfo[] infoList) {
        final ArrayList<ZegoStreamRelayCDNInfo> infoArrayList = new ArrayList<>();
        for (int i = 0; i < infoList.length; i++) {
            infoArrayList.add(infoList[i]);
        }

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPublisherRelayCDNStateUpdate(streamID, infoArrayList);
                    }
                }
            });
        }
    }

    /**
     * Logs only NO_PLAY with a nonzero errorCode, before posting, so the entry is written even if
     * delivery is dropped.
     */
    public static void onPlayerStateUpdate(final String streamID, final int state, final int errorCode, final String extendedData) {
        if (state == ZegoPlayerState.NO_PLAY.value() && errorCode != 0) {
            ZegoExpressEngineInternalImpl.printDebugInfo(ZegoDebugLevel.INFO, 4, "onPlayerStateUpdate", errorCode);
        }

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoExpressEngineInternalImpl.eventHandler.onPlayerStateUpdate(streamID,
                                ZegoPlayerState.values()[state], errorCode, getJsonObject(extendedData));
                    }
                }
            });
        }
    }

    /**
     * The quality object is forwarded as received, with no conversion.
     */
    public static void onPlayerQualityUpdate(final String streamID, final ZegoPlayStreamQuality quality) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPlayerQualityUpdate(streamID, quality);
                    }
                }
            });
        }
    }

    /**
     * mediaEvent is an ordinal into ZegoPlayerMediaEvent.values(); a value outside that range
     * throws when the Runnable runs.
     */
    public static void onPlayerMediaEvent(final String streamID, final int mediaEvent) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPlayerMediaEvent(streamID, ZegoPlayerMediaEvent.values()[mediaEvent]);
                    }
                }
            });
        }
    }

    /**
     * Plain forward of the stream ID to the listener on the Handler thread.
     */
    public static void onPlayerRecvAudioFirstFrame(final String streamID) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPlayerRecvAudioFirstFrame(streamID);
                    }
                }
            });
        }
    }

    /**
     * Goes through ZegoCallbackHelpers with the listener and the stream ID, like the publisher's
     * first-frame events.
     */
    public static void onPlayerRecvVideoFirstFrame(final String streamID) {

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoCallbackHelpers.callOnPlayerRecvVideoFirstFrameMethod(mEventHandler, streamID);
                    }
                }
            });
        }
    }

    /**
     * Same helper-based delivery, for the first rendered frame of a played stream.
     */
    public static void onPlayerRenderVideoFirstFrame(final String streamID) {

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoCallbackHelpers.callOnPlayerRenderVideoFirstFrameMethod(mEventHandler, streamID);
                    }
                }
            });
        }
    }

    /**
     * Stream ID, width and height reach the helper unchanged.
     */
    public static void onPlayerVideoSizeChanged(final String streamID, final int width, final int height) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoCallbackHelpers.callOnPlayerVideoSizeChangedMethod(mEventHandler, streamID, width, height);
                    }
                }
            });
        }
    }

    /**
     * Copies the stream array into a list before posting, as onRoomStreamUpdate does, but delivers
     * a single listener call with no update type or extended data.
     */
    public static void onRoomStreamExtraInfoUpdate(final String roomID, final ZegoStream[] streamList) {
        final ArrayList<ZegoStream> streamArrayList = new ArrayList<>();
        for (int i = 0; i < streamList.length; i++) {
            streamArrayList.add(streamList[i]);
        }
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onRoomStreamExtraInfoUpdate(roomID, streamArrayList);
                    }
                }
            });
        }
    }

    /**
     * The message array is copied into a list on the calling thread; a null array throws there.
     */
    public static void onIMRecvBroadcastMessage(final String roomID, final ZegoBroadcastMessageInfo[] messageList) {
        final ArrayList<ZegoBroadcastMessageInfo> messageArrayList = new ArrayList<>();
        for (int i = 0; i < messageList.length; i++) {
            messageArrayList.add(messageList[i]);
        }
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onIMRecvBroadcastMessage(roomID, messageArrayList);
                    }
                }
            });
        }
    }

    /**
     * The sender object and the command text are passed on as received.
     */
    public static void onIMRecvCustomCommand(final String roomID, final ZegoUser fromUser, final String command) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onIMRecvCustomCommand(roomID, fromUser, command);
                    }
                }
            });
        }
    }

    /**
     * Uses the same locked lookup-then-remove pattern as the room extra info result. The entry is
     * removed whether or not a callback was stored, and the numeric messageID is delivered
     * together with errorCode.
     */
    public static void onIMSendBroadcastMessageResult(final String roomID, final int errorCode, final int seq, final long messageID) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineInternalImpl.class) {
                        IZegoIMSendBroadcastMessageCallback callback = ZegoExpressEngineInternalImpl.sIMSendBoradcastMssageHandler.get(seq);
                        if (callback != null) {
                            callback.onIMSendBroadcastMessageResult(errorCode, messageID);
                        }
                        ZegoExpressEngineInternalImpl.sIMSendBoradcastMssageHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * Arrays.asList wraps the array and addAll copies its elements into the new list. The listener
     * gets the same kind of snapshot the explicit loops build elsewhere, and a null messageList
     * throws before anything is posted.
     */
    public static void onIMRecvBarrageMessage(final String roomID, final ZegoBarrageMessageInfo[] messageList) {
        final ArrayList<ZegoBarrageMessageInfo> messageArrayList = new ArrayList<>();
        messageArrayList.addAll(Arrays.asList(messageList));
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onIMRecvBarrageMessage(roomID, messageArrayList);
                    }
                }
            });
        }
    }

    /**
     * seq comes first in this signature, unlike the broadcast result. The entry is removed even
     * when no callback was found, and the messageID here is a String.
     */
    public static void onIMSendBarrageMessageResult(final int seq, final int errorCode, final String messageID) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoIMSendBarrageMessageCallback callback = ZegoExpressEngineInternalImpl.sIMSendBarragetMssageHandler.get(seq);
                    if (callback != null) {
                        callback.onIMSendBarrageMessageResult(errorCode, messageID);
                    }
                    ZegoExpressEngineInternalImpl.sIMSendBarragetMssageHandler.remove(seq);
                }
            });
        }
    }

    /**
     * The custom command callback under seq is called with errorCode only, and its entry is
     * deleted in every case.
     */
    public static void onIMSendCustomCommandResult(final String roomID, final int errorCode, final int seq) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoIMSendCustomCommandCallback callback = ZegoExpressEngineInternalImpl.sIMSendCustomCommandHandler.get(seq);
                    if (callback != null) {
                        callback.onIMSendCustomCommandResult(errorCode);
                    }
                    ZegoExpressEngineInternalImpl.sIMSendCustomCommandHandler.remove(seq);
                }
            });
        }
    }

    /**
     * The camera state is an ordinal into ZegoRemoteDeviceState.values() and is delivered through
     * ZegoCallbackHelpers.
     */
    public static void onRemoteCameraStateUpdate(final String streamID, final int state) {

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoCallbackHelpers.callOnRemoteCameraStateUpdateMethod(mEventHandler, streamID, ZegoRemoteDeviceState.values()[state]);
                    }
                }
            });
        }
    }

    /**
     * The microphone state uses the same ordinal conversion but calls onRemoteMicStateUpdate on
     * the listener directly.
     */
    public static void onRemoteMICStateUpdate(final String streamID, final int state) {

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoExpressEngineInternalImpl.eventHandler.onRemoteMicStateUpdate(streamID, ZegoRemoteDeviceState.values()[state]);

                    }
                }
            });
        }
    }

    /**
     * The engine state goes through the getZegoEngineState lookup rather than an array index.
     */
    public static void onEngineStateUpdate(final int zegoEngineState) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        ZegoExpressEngineInternalImpl.eventHandler.onEngineStateUpdate(ZegoEngineState.getZegoEngineState(zegoEngineState));
                    }
                }
            });
        }
    }

    /**
     * Synchronous and one-shot: the stored destroy callback runs on the caller's thread and is
     * then cleared, so a second call does nothing until a new callback is stored. The field is
     * nulled only after onDestroyCompletion returns, so if it throws, the callback stays stored.
     */
    public static void onEngineUninitUpdate() {
        IZegoDestroyCompletionCallback handler = ZegoExpressEngineInternalImpl.iZegoDestroyCompletionCallback;
        if (handler != null) {
            handler.onDestroyCompletion();
            ZegoExpressEngineInternalImpl.iZegoDestroyCompletionCallback = null;
        }
    }

    /**
     * Error code and device name are forwarded unchanged.
     */
    public static void onDeviceError(final int errorCode, final String deviceName) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onDeviceError(errorCode, deviceName);
                    }
                }
            });
        }
    }

    /**
     * audioRoute indexes ZegoAudioRoute.values(); a value outside that range throws
     * ArrayIndexOutOfBoundsException on the Handler thread.
     */
    public static void onAudioRouteChange(final int audioRoute) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onAudioRouteChange(ZegoAudioRoute.values()[audioRoute]);
                    }
                }
            });
        }
    }

    /**
     * The Integer-keyed map is handed over as the same object that was received, unlike array
     * arguments, which are copied into lists before posting.
     */
    public static void onMixerSoundLevelUpdate(final HashMap<Integer, Float> soundLevelHashMap) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onMixerSoundLevelUpdate(soundLevelHashMap);
                    }
                }
            });
        }
    }

    /**
     * Player sound levels are delivered through onRemoteSoundLevelUpdate, keyed by stream ID, and
     * the map object is shared with the caller.
     */
    public static void onPlayerSoundLevelUpdate(final HashMap<String, Float> soundLevelHashMap) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onRemoteSoundLevelUpdate(soundLevelHashMap);
                    }
                }
            });
        }
    }

    /**
     * The single captured level is boxed into the Runnable and forwarded unchanged.
     */
    public static void onCapturedSoundLevelUpdate(final float soundLevel) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onCapturedSoundLevelUpdate(soundLevel);
                    }
                }
            });
        }
    }

    /**
     * Forwards to onCapturedAudioSpectrumUpdate with the caller's float array itself, so the
     * listener and the caller hold the same array.
     */
    public static void onCapturedFrequencySpectrumUpdate(final float[] frequencySpectrum) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onCapturedAudioSpectrumUpdate(frequencySpectrum);
                    }
                }
            });
        }
    }

    /**
     * Remote spectra go to onRemoteAudioSpectrumUpdate as the same map of per-stream arrays the
     * caller passed.
     */
    public static void onPlayerFrequencySpectrumUpdate(final HashMap<String, float[]> frequencySpectrums) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onRemoteAudioSpectrumUpdate(frequencySpectrums);
                    }
                }
            });
        }
    }

    /**
     * The mixer start callback under seq receives errorCode and the parsed extendedData. Parsing
     * happens only when a callback exists, and the entry is removed in every case. Example: seq 3
     * with errorCode 0 calls the callback with 0 and a JSONObject, then deletes key 3.
     */
    public static void onMixerStartResult(final int seq, final int errorCode, final String extendedData) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoMixerStartCallback callback = ZegoExpressEngineInternalImpl.sMixerStartResultHandler.get(seq);
                    if (callback != null) {
                        callback.onMixerStartResult(errorCode, getJsonObject(extendedData));
                    }
                    ZegoExpressEngineInternalImpl.sMixerStartResultHandler.remove(seq);
                }
            });
        }
    }

    /**
     * Same one-shot pattern as the start result, without extended data.
     */
    public static void onMixerStopResult(final int seq, final int errorCode) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoMixerStopCallback callback = ZegoExpressEngineInternalImpl.sMixerStopResultHandler.get(seq);
                    if (callback != null) {
                        callback.onMixerStopResult(errorCode);
                    }
                    ZegoExpressEngineInternalImpl.sMixerStopResultHandler.remove(seq);
                }
            });
        }
    }

    /**
     * Room ID and count are forwarded unchanged.
     */
    public static void onRoomOnlineUserCountUpdate(final String roomID, final int count) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onRoomOnlineUserCountUpdate(roomID, count);
                    }
                }
            });
        }
    }

    /**
     * The listener takes taskID first and the copied info list second, the reverse of this
     * method's own parameter order.
     */
    public static void onMixerRelayCDNStateUpdate(ZegoStreamRelayCDNInfo[] infoList, final String taskID) {
        final ArrayList<ZegoStreamRelayCDNInfo> infoArrayList = new ArrayList<>();
        for (int i = 0; i < infoList.length; i++) {
            infoArrayList.add(infoList[i]);
        }

        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onMixerRelayCDNStateUpdate(taskID, infoArrayList);
                    }
                }
            });
        }

    }

    /**
     * Builds a fresh ZegoAudioFrameParam on each call, filling only sampleRate and channel through
     * their lookup methods, and calls the audio data handler on the caller's thread. No parameter
     * object is created when no handler is registered.
     */
    public static void onCapturedAudioData(ByteBuffer data, int dataLength, int sampleRate,
                                           int channel) {
        IZegoAudioDataHandler handler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (handler != null) {
            ZegoAudioFrameParam zegoCaptureAudioFrameParam = new ZegoAudioFrameParam();
            zegoCaptureAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoCaptureAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            handler.onCapturedAudioData(data, dataLength, zegoCaptureAudioFrameParam);
        }
    }

    /**
     * Same conversion as the captured variant; the stream ID moves to the last position in the
     * handler call.
     */
    public static void onPlayerAudioData(ByteBuffer data, int dataLength, String streamID,
                                         int sampleRate, int channel) {
        IZegoAudioDataHandler handler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (handler != null) {
            ZegoAudioFrameParam zegoCaptureAudioFrameParam = new ZegoAudioFrameParam();
            zegoCaptureAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoCaptureAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            handler.onPlayerAudioData(data, dataLength, zegoCaptureAudioFrameParam, streamID);
        }
    }

    /**
     * Playback audio uses the same per-call parameter object and synchronous handler call.
     */
    public static void onPlaybackAudioData(ByteBuffer data, int dataLength,
                                           int sampleRate, int channel) {
        IZegoAudioDataHandler handler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (handler != null) {
            ZegoAudioFrameParam zegoPlaybackAudioFrameParam = new ZegoAudioFrameParam();
            zegoPlaybackAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoPlaybackAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            handler.onPlaybackAudioData(data, dataLength, zegoPlaybackAudioFrameParam);
        }
    }

    /**
     * Mixed audio follows the same pattern: the buffer is passed as given, with a new parameter
     * object holding the converted sample rate and channel.
     */
    public static void onMixedAudioData(ByteBuffer data, int dataLength,
                                        int sampleRate, int channel) {
        IZegoAudioDataHandler handler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (handler != null) {
            ZegoAudioFrameParam zegoMixedAudioFrameParam = new ZegoAudioFrameParam();
            zegoMixedAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoMixedAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            handler.onMixedAudioData(data, dataLength, zegoMixedAudioFrameParam);
        }
    }

    /**
     * Packs the frame description into a new ZegoVideoEncodedFrameParam, while the frame buffer,
     * its length, the timestamp and the stream ID go to the helper as separate arguments. SEIData
     * is the caller's buffer object, with SEIDataLength beside it.
     */
    public static void onRemoteVideoFrameEncodedData(ByteBuffer buffers, int dataLen, int format,
                                                     boolean isKeyFrame, int width, int height,
                                                     ByteBuffer SEIData, int SEIDataLength,
                                                     long referenceTimeMillisecond, String streamID) {
        Object handler = ZegoExpressEngineInternalImpl.mCustomVideoRenderHandler;
        if (handler != null) {
            ZegoVideoEncodedFrameParam param = new ZegoVideoEncodedFrameParam();
            param.isKeyFrame = isKeyFrame;
            param.format = ZegoVideoEncodedFrameFormat.getZegoVideoEncodedFrameFormat(format);
            param.width = width;
            param.height = height;
            param.SEIData = SEIData;
            param.SEIDataLength = SEIDataLength;
            ZegoCallbackHelpers.callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(handler, buffers, dataLen, param, referenceTimeMillisecond, streamID);
        }
    }

    /**
     * The record config given to the handler is rebuilt inside the Runnable from the event alone,
     * so only filePath and recordType are set on it. State, record type and channel go through
     * their lookup methods.
     */
    public static void onCapturedDataRecordStateUpdate(final int state, final int errorCode,
                                                       final String filePath, final int recordType, final int channel) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoDataRecordEventHandler handler = ZegoExpressEngineInternalImpl.iZegoDataRecordEventHandler;
                    if (handler != null) {
                        ZegoDataRecordConfig zegoDataRecordConfig = new ZegoDataRecordConfig();
                        zegoDataRecordConfig.filePath = filePath;
                        zegoDataRecordConfig.recordType = ZegoDataRecordType.getZegoDataRecordType(recordType);
                        handler.onCapturedDataRecordStateUpdate(ZegoDataRecordState.getZegoDataRecordState(state), errorCode, zegoDataRecordConfig, ZegoPublishChannel.getZegoPublishChannel(channel));
                    }
                }
            });
        }
    }

    /**
     * Wraps duration and current file size in a new progress object and pairs it with a config
     * that carries only filePath and recordType.
     */
    public static void onCapturedDataRecordProgressUpdate(final long duration,
                                                          final long currentFileSize, final String filePath, final int recordType, final int channel) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoDataRecordEventHandler handler = ZegoExpressEngineInternalImpl.iZegoDataRecordEventHandler;
                    if (handler != null) {
                        ZegoDataRecordProgress zegoDataRecordProgress = new ZegoDataRecordProgress();
                        zegoDataRecordProgress.currentFileSize = currentFileSize;
                        zegoDataRecordProgress.duration = duration;
                        ZegoDataRecordConfig zegoDataRecordConfig = new ZegoDataRecordConfig();
                        zegoDataRecordConfig.filePath = filePath;
                        zegoDataRecordConfig.recordType = ZegoDataRecordType.getZegoDataRecordType(recordType);
                        handler.onCapturedDataRecordProgressUpdate(zegoDataRecordProgress, zegoDataRecordConfig, ZegoPublishChannel.getZegoPublishChannel(channel));
                    }
                }
            });
        }
    }

    /**
     * Copies each stride into the param's own strides array. strides must not have more entries
     * than that array, or ArrayIndexOutOfBoundsException is thrown; with three strides, indexes 0
     * to 2 are filled and any later entries keep their initial values. The buffers and dataLen
     * arrays pass through unchanged. Format, flip mode and channel are converted by ordinal, and
     * the whole call runs synchronously on the caller's thread.
     */
    public static void onCustomVideoRenderCapturedFrameData(ByteBuffer[] buffers, int[] dataLen,
                                                            int[] strides, int width, int height, int videoPixelFormat, int videoFlipMode, int channel) {
        Object handler = ZegoExpressEngineInternalImpl.mCustomVideoRenderHandler;
        if (handler != null) {
            final ZegoVideoFrameParam zegoVideoFrameParam = new ZegoVideoFrameParam();
            for (int i = 0; i < strides.length; i++) {
                zegoVideoFrameParam.strides[i] = strides[i];
            }
            zegoVideoFrameParam.format = ZegoVideoFrameFormat.values()[videoPixelFormat];
            zegoVideoFrameParam.width = width;
            zegoVideoFrameParam.height = height;

            ZegoCallbackHelpers.callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(handler, buffers, dataLen, zegoVideoFrameParam, ZegoVideoFlipMode.values()[videoFlipMode], ZegoPublishChannel.values()[channel]);
        }
    }

    /**
     * Same stride copy and ordinal format conversion as the captured-frame path, but with no flip
     * mode or channel; the stream ID identifies the frame's source instead.
     */
    public static void onCustomVideoRenderRemoteFrameData(ByteBuffer[] buffers, int[] dataLen,
                                                          int[] strides, int width, int height, int videoPixelFormat, String streamID) {
        Object handler = ZegoExpressEngineInternalImpl.mCustomVideoRenderHandler;
        if (handler != null) {
            final ZegoVideoFrameParam zegoVideoFrameParam = new ZegoVideoFrameParam();
            for (int i = 0; i < strides.length; i++) {
                zegoVideoFrameParam.strides[i] = strides[i];
            }
            zegoVideoFrameParam.format = ZegoVideoFrameFormat.values()[videoPixelFormat];
            zegoVideoFrameParam.width = width;
            zegoVideoFrameParam.height = height;

            ZegoCallbackHelpers.callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(handler, buffers, dataLen, zegoVideoFrameParam, streamID);
        }
    }

    /**
     * Delivers the traffic control hint to the capture handler and then sets
     * isCustomVideoCapturing to true. A later onCustomVideoCaptureWillStop is therefore delivered
     * even if no start was delivered before it.
     */
    public static void onEncodedDataTrafficControl(final int width, final int height, final int fps, final int bitrate, final int channel) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Object handler = ZegoExpressEngineInternalImpl.mCustomVideoCaptureHandler;
                    if (handler != null) {

                        ZegoCallbackHelpers.callCustomVideoCaptureOnEncodedDataTrafficControlMethod(handler, width, height, fps, bitrate, ZegoPublishChannel.getZegoPublishChannel(channel));
                        ZegoExpressEngineInternalImpl.isCustomVideoCapturing = true;
                    }
                }
            });
        }
    }

    /**
     * The pending snapshot callback is keyed by the raw channel number, not by a sequence number.
     * A result for channel 0 goes to the callback stored under key 0, and that entry is removed
     * only when a callback is found there.
     */
    public static void onPublisherTakeSnapshotResult(final int channel, final int errorCode, final Bitmap bitmap) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoPublisherTakeSnapshotCallback handler = ZegoExpressEngineInternalImpl.sPublisherTakeSnapshotResultHandler.get(channel);
                    if (handler != null) {
                        handler.onPublisherTakeSnapshotResult(errorCode, bitmap);
                        ZegoExpressEngineInternalImpl.sPublisherTakeSnapshotResultHandler.remove(channel);
                    }
                }
            });
        }
    }

    /**
     * Player snapshot callbacks are keyed by stream ID string, and the entry is removed only after
     * a callback was found and has returned.
     */
    public static void onPlayerTakeSnapshotResult(final String streamId, final int errorCode, final Bitmap bitmap) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoPlayerTakeSnapshotCallback handler = ZegoExpressEngineInternalImpl.sPlayerTakeSnapshotResultHandler.get(streamId);
                    if (handler != null) {
                        handler.onPlayerTakeSnapshotResult(errorCode, bitmap);
                        ZegoExpressEngineInternalImpl.sPlayerTakeSnapshotResultHandler.remove(streamId);
                    }
                }
            });
        }
    }

    /**
     * The status object is forwarded as received, with no conversion.
     */
    public static void onPerformanceStatusUpdate(final ZegoPerformanceStatus status) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onPerformanceStatusUpdate(status);
                    }
                }
            });
        }
    }

    /**
     * mode indexes ZegoNetworkMode.values(), so it must be a valid ordinal when the Runnable runs.
     */
    public static void onNetworkModeChanged(final int mode) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onNetworkModeChanged(ZegoNetworkMode.values()[mode]);
                    }
                }
            });
        }
    }

    /**
     * The connectivity callback under seq receives errorCode and the result object, and is removed
     * only when it was found.
     */
    public static void onTestNetworkConnectivityCallback(final int seq, final int errorCode, final ZegoTestNetworkConnectivityResult result) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoTestNetworkConnectivityCallback handler = ZegoExpressEngineInternalImpl.sTestNetworkConnectivityHandler.get(seq);
                    if (handler != null) {
                        handler.onTestNetworkConnectivityCallback(errorCode, result);
                        ZegoExpressEngineInternalImpl.sTestNetworkConnectivityHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * The speed test type is an ordinal into ZegoNetworkSpeedTestType.values(); the error code
     * passes through unchanged.
     */
    public static void onNetworkSpeedTestError(final int error_code, final int type) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onNetworkSpeedTestError(error_code, ZegoNetworkSpeedTestType.values()[type]);
                    }
                }
            });
        }
    }

    /**
     * The quality object is shared with the caller; the type is converted by ordinal.
     */
    public static void onNetworkSpeedTestQualityUpdate(final ZegoNetworkSpeedTestQuality quality, final int type) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
                    if (mEventHandler != null) {
                        mEventHandler.onNetworkSpeedTestQualityUpdate(quality, ZegoNetworkSpeedTestType.values()[type]);
                    }
                }
            });
        }
    }

    /**
     * The probe callback under seq gets errorCode and the result, and its entry is deleted after
     * it returns.
     */
    public static void onNetworkProbeResultCallback(final int seq, final int errorCode, final ZegoNetworkProbeResult result) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoNetworkProbeResultCallback handler = ZegoExpressEngineInternalImpl.sNetworkProbeResultHandler.get(seq);
                    if (handler != null) {
                        handler.onNetworkProbeResult(errorCode, result);
                        ZegoExpressEngineInternalImpl.sNetworkProbeResultHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * The upload log callback under seq is called with errorCode only, and its entry is removed
     * only when one was stored.
     */
    public static void onUploadLogResultCallback(final int seq, final int errorCode) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoUploadLogResultCallback handler = ZegoExpressEngineInternalImpl.sUploadLogResultHandler.get(seq);
                    if (handler != null) {
                        handler.onUploadLogResult(errorCode);
                        ZegoExpressEngineInternalImpl.sUploadLogResultHandler.remove(seq);
                    }
                }
            });
        }
    }
}
