/*
 * Receives media player events and raw frames from native code and hands each one to the Java
 * ZegoMediaPlayer whose native index matches. Each entry point scans
 * ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler, a shared static map from each
 * player to its index and registered handlers. It skips entries with another index and stops at
 * the first match that lacks the needed handler. Video and audio frames go to their handlers at
 * once on the calling thread. State, network, progress, SEI, load and seek results are posted to
 * ZegoMediaPlayerInternalImpl.mUIHandler, and snapshots to
 * ZegoExpressEngineInternalImpl.mUIHandler. Native enum codes are turned into Java constants
 * before dispatch.
 */
package im.zego.zegoexpress.internal;

import android.graphics.Bitmap;
import android.os.Handler;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 Called from JNI code
*/
class ZegoMediaPlayerJniCallback {

    /**
     * Builds one ZegoVideoFrameParam from the native frame description before the scan, so the
     * same object is shared by any matching entry.
     */
    public static void onMediaPlayerVideoHandlerCallback(final int idx, ByteBuffer[] buffer, int[] datalength, int[] strides, int format, int width, int height) {

        ZegoVideoFrameParam videoFrameParam = new ZegoVideoFrameParam();
        videoFrameParam.height = height;
        // Strides are copied one by one into the array already held by the new param, so that
        // array must be at least as long as strides or the copy throws.
        for (int i = 0; i < strides.length; i++) {
            videoFrameParam.strides[i] = strides[i];
        }
        videoFrameParam.width = width;
        // Treats format as an ordinal of ZegoVideoFrameFormat: 0 selects the first declared
        // constant. An out-of-range code throws before any handler is reached.
        videoFrameParam.format = ZegoVideoFrameFormat.values()[format];
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }
            // The video handler is held as Object and dispatched through ZegoCallbackHelpers,
            // which chooses the method to call. It runs synchronously on the native calling thread
            // with the buffers as given, unlike the posted event callbacks below.
            Object mediaPlayerVideoHandler = Item.getValue().videoHandler;
            if (mediaPlayerVideoHandler == null) {
                break;
            }
            ZegoCallbackHelpers.callMediaVideoFrameMethod(mediaPlayerVideoHandler, Item.getKey(), buffer, datalength, videoFrameParam);
        }
    }

    /**
     * Audio frames are delivered the same way as video frames: synchronously, with the native
     * ByteBuffer and its length passed straight through.
     */
    public static void onMediaPlayerAudioHandlerCallback(final int idx, ByteBuffer buffer, int buffer_len, int channel, int samples_per_sec) {

        ZegoAudioFrameParam audioFrame = new ZegoAudioFrameParam();
        // Channel is decoded by ordinal, while samples_per_sec is passed to getZegoAudioSampleRate
        // rather than used as an index into values().
        audioFrame.channel = ZegoAudioChannel.values()[channel];
        audioFrame.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(samples_per_sec);
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }

            IZegoMediaPlayerAudioHandler mediaPlayerAudioHandler = Item.getValue().audioHandler;
            if (mediaPlayerAudioHandler == null) {
                break;
            }
            mediaPlayerAudioHandler.onAudioFrame(Item.getKey(), buffer, buffer_len, audioFrame);
        }
    }

    /**
     * Delivers the load result to the player's single loadResourceCallback field. Unlike seek
     * results, it is not keyed by a sequence number, and this method does not clear it after
     * delivery.
     */
    public static void onLoadResourceCallback(int idx, final int errorcode) {
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();

        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }
            final IZegoMediaPlayerLoadResourceCallback mediaPlayerLoadResourceCallback = Item.getValue().loadResourceCallback;
            if (mediaPlayerLoadResourceCallback == null) {
                break;
            }
            // errorcode is final so the posted Runnable can read it after this method returns.
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mediaPlayerLoadResourceCallback.onLoadResourceCallback(errorcode);
                }
            });
        }
    }

    /**
     * Looks up the seek callback by sequence number in the matching player's map. A missing entry
     * stops the scan without delivering anything.
     */
    public static void onSeekToTimeCallback(final int seq, int idx, final int errorcode) {
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();

        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }
            final IZegoMediaPlayerSeekToCallback seekToTimeCallback = Item.getValue().seekToTimeCallbackHashMap.get(seq);
            if (seekToTimeCallback == null) {
                break;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    seekToTimeCallback.onSeekToTimeCallback(errorcode);
                    // Removal happens on the handler thread after the callback runs, so the
                    // pending entry stays in the map until the Runnable executes.
                    Item.getValue().seekToTimeCallbackHashMap.remove(seq);
                }
            });
        }
    }

    /**
     * The argument order differs from the other callbacks here: state and error code come before
     * the player index.
     */
    public static void onMediaPlayerStateUpdateCallback(int state, final int errorcode, int idx) {
        // state is an ordinal of ZegoMediaPlayerState, so 0 picks the first declared state. The
        // conversion happens once, before the scan, and an out-of-range value throws there.
        final ZegoMediaPlayerState zegoMediaPlayerState = ZegoMediaPlayerState.values()[state];
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();

        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }
            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = Item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                break;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    iZegoMediaPlayerEventHandler.onMediaPlayerStateUpdate(Item.getKey(), zegoMediaPlayerState, errorcode);
                }
            });
        }
    }

    /**
     * Network events follow the same route as state updates, with event decoded as an ordinal of
     * ZegoMediaPlayerNetworkEvent.
     */
    public static void onMediaPlayerNetWorkEventCallback(int event, int idx) {
        final ZegoMediaPlayerNetworkEvent zegoMediaPlayerNetworkEvent = ZegoMediaPlayerNetworkEvent.values()[event];
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();

        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }
            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = Item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                break;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    iZegoMediaPlayerEventHandler.onMediaPlayerNetworkEvent(Item.getKey(), zegoMediaPlayerNetworkEvent);
                }
            });
        }
    }

    /**
     * Reports the playback position in milliseconds through the matching player's event handler,
     * posted to mUIHandler.
     */
    public static void onMediaPlayerPlayingProgressCallback(int idx, final long millisecond) {
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();

        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }
            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = Item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                break;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    iZegoMediaPlayerEventHandler.onMediaPlayerPlayingProgress(Item.getKey(), millisecond);
                }
            });
        }
    }

    /**
     * SEI bytes reach the event handler as the same array received from native code; no copy is
     * made here.
     */
    public static void onMediaPlayerRecvSEICallback(int idx, final byte[] data) {
        ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();

        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
            if (Item.getValue().kMediaPlayerIdx != idx) {
                continue;
            }
            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = Item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                break;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    iZegoMediaPlayerEventHandler.onMediaPlayerRecvSEI(Item.getKey(), data);
                }
            });
        }
    }

    public static void onTakeSnapshotResult(int idx, final int errorCode, final Bitmap image) {
        // Snapshots are posted through the engine's mUIHandler rather than the media player's.
        // When that handler is null, the result is dropped and no player entry is looked up.
        final Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            ConcurrentHashMap<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> mMediaplayerToIdxAndEventhandler = ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler;
            Set<Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler>> getIterator = mMediaplayerToIdxAndEventhandler.entrySet();

            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> Item : getIterator) {
                if (Item.getValue().kMediaPlayerIdx != idx) {
                    continue;
                }
                // The snapshot callback is held as Object and invoked via ZegoCallbackHelpers.
                // This method leaves it in place after delivery.
                final Object takeSnapshotHandler = Item.getValue().mediaPlayerTakeSnapshotCallback;
                if (takeSnapshotHandler == null) {
                    break;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ZegoCallbackHelpers.callMediaPlayerSnapshotMethod(takeSnapshotHandler, errorCode, image);
                    }
                });
            }
        }
    }
}
