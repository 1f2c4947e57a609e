/*
 * Receives audio effect player events from native code and routes each one to the Java player it
 * belongs to. Every entry point scans the shared static map in ZegoAudioEffectPlayerInternalImpl,
 * which pairs each ZegoAudioEffectPlayer with its native instance index and its registered
 * handlers, and acts on entries whose index matches the one passed in. Handlers are not called
 * directly; a Runnable is posted to ZegoAudioEffectPlayerInternalImpl.mUIHandler, so user code
 * runs on that Handler's thread. Seek and load results are looked up by a sequence number and
 * removed from their per-player map once delivered.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioEffectPlayState;
import im.zego.zegoexpress.utils.ZegoDebugLevel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 Called from JNI code
*/
class ZegoAudioEffectPlayerJniCallback {

    /**
     * Reports a play state change for one effect on one player instance. The log level is INFO for
     * a zero error code and ERROR otherwise.
     */
    public static void onAudioEffectPlayerPlayStateUpdate(int audio_effect_id, int state, int error_code, int instance_index) {

        ZegoExpressEngineInternalImpl.printDebugInfo(error_code == 0 ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 14, "audio effect player onAudioEffectPlayerPlayStateUpdate", error_code);

        // The native state is used as an ordinal: state 1 selects the second declared
        // ZegoAudioEffectPlayState. A value past the last constant throws
        // ArrayIndexOutOfBoundsException before any handler is looked at.
        final ZegoAudioEffectPlayState zegoAudioEffectPlayerState = ZegoAudioEffectPlayState.values()[state];
        ConcurrentHashMap<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler> mAudioEffectPlayerToIdxAndEventhandler = ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerToIdxAndEventhandler;
        Set<Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler>> iterator = mAudioEffectPlayerToIdxAndEventhandler.entrySet();

        for (final Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler> item : iterator) {
            if (item.getValue().kAudioEffectPlayerIdx != instance_index) {
                continue;
            }
            final IZegoAudioEffectPlayerEventHandler iZegoAudioEffectPlayerEventHandler = item.getValue().eventHandler;

            // A matching player with no event handler ends the whole scan, so no later entry is
            // examined.
            if (iZegoAudioEffectPlayerEventHandler == null) {
                break;
            }
            // The captured values are final so the posted Runnable can read them after this native
            // callback has returned.
            ZegoAudioEffectPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    iZegoAudioEffectPlayerEventHandler.onAudioEffectPlayStateUpdate(item.getKey(), audio_effect_id, zegoAudioEffectPlayerState, error_code);
                }
            });
        }
    }

    public static void onSeekToTimeCallback(final int seq, int idx, final int errorcode) {
        // Holds the lock on ZegoAudioEffectPlayerInternalImpl.class during the lookup, so it does
        // not interleave with other code that locks the same class object.
        synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
            ZegoExpressEngineInternalImpl.printDebugInfo(errorcode == 0 ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 14, "audio effect player onSeekToTimeCallback", errorcode);

            ConcurrentHashMap<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler> mAudioEffectPlayerToIdxAndEventhandler = ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerToIdxAndEventhandler;
            Set<Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler>> iterator = mAudioEffectPlayerToIdxAndEventhandler.entrySet();
            for (final Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler> item : iterator) {
                if (item.getValue().kAudioEffectPlayerIdx != idx) {
                    continue;
                }
                // Callbacks are stored per player under the sequence number issued for that seek,
                // so seq picks out one pending request. An unknown seq finds null and stops the
                // scan without delivering anything.
                final IZegoAudioEffectPlayerSeekToCallback seekToTimeCallback = item.getValue().seekToTimeCallbackHashMap.get(seq);
                if (seekToTimeCallback == null) {
                    break;
                }
                ZegoAudioEffectPlayerInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        seekToTimeCallback.onSeekToCallback(errorcode);
                        // The entry is removed only after the callback has run on the handler
                        // thread, outside the lock taken above, so it stays registered until then.
                        item.getValue().seekToTimeCallbackHashMap.remove(seq);
                    }
                });
            }
        }
    }

    /**
     * Follows the same flow as the seek result, but uses the per-player load-resource map, also
     * keyed by sequence number.
     */
    public static void onLoadResourceCallback(final int seq, int idx, final int errorcode) {
        synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
            ZegoExpressEngineInternalImpl.printDebugInfo(errorcode == 0 ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 14, "audio effect player onLoadResourceCallback", errorcode);

            ConcurrentHashMap<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler> mAudioEffectplayerToIdxAndEventhandler = ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerToIdxAndEventhandler;
            Set<Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler>> iterator = mAudioEffectplayerToIdxAndEventhandler.entrySet();
            for (final Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler> item : iterator) {
                if (item.getValue().kAudioEffectPlayerIdx != idx) {
                    continue;
                }
                final IZegoAudioEffectPlayerLoadResourceCallback iZegoAudioEffectPlayerLoadResourceCallback = item.getValue().loadResourceCallbackHashMap.get(seq);
                if (iZegoAudioEffectPlayerLoadResourceCallback == null) {
                    break;
                }
                ZegoAudioEffectPlayerInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iZegoAudioEffectPlayerLoadResourceCallback.onLoadResourceCallback(errorcode);
                        item.getValue().loadResourceCallbackHashMap.remove(seq);
                    }
                });
            }
        }
    }
}
