// Stand-in for the Zego Express engine: no media or server here; room login, publishing and playing succeed
// at once and raise the matching state callbacks on the main looper; preview and rendering draw nothing.
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

public class ZegoExpressEngine {
    private static ZegoExpressEngine engine;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoEventHandler handler;
    private String publishing;

    /**
     * appID, appSign, isTestEnv, scenario and application are ignored here, while the real engine
     * uses them to set itself up and sign in to its service; this stub only stores the handler.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario,
                                                 Application application, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine();
        }
        engine.handler = eventHandler;
        return engine;
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        handler = eventHandler;
    }

    private void post(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    r.run();
                }
            }
        });
    }

    private void room(final String roomID, final ZegoRoomState s) {
        post(new Runnable() {
            @Override
            public void run() {
                // Callbacks here always carry error code 0 and an empty JSON object; the real
                // engine reports connection or stream failures through these codes.
                handler.onRoomStateUpdate(roomID, s, 0, new JSONObject());
            }
        });
    }

    private void publisher(final String streamID, final ZegoPublisherState s) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onPublisherStateUpdate(streamID, s, 0, new JSONObject());
            }
        });
    }

    private void player(final String streamID, final ZegoPlayerState s) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onPlayerStateUpdate(streamID, s, 0, new JSONObject());
            }
        });
    }

    public void loginRoom(String roomID, ZegoUser user) {
        room(roomID, ZegoRoomState.CONNECTING);
        room(roomID, ZegoRoomState.CONNECTED);
    }

    public void logoutRoom(String roomID) {
        room(roomID, ZegoRoomState.DISCONNECTED);
    }

    public void startPreview(ZegoCanvas canvas) {
    }

    public void stopPreview() {
    }

    public void startPublishingStream(String streamID) {
        publishing = streamID;
        publisher(streamID, ZegoPublisherState.PUBLISH_REQUESTING);
        publisher(streamID, ZegoPublisherState.PUBLISHING);
    }

    public void stopPublishingStream() {
        if (publishing != null) {
            publisher(publishing, ZegoPublisherState.NO_PUBLISH);
            publishing = null;
        }
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        player(streamID, ZegoPlayerState.PLAY_REQUESTING);
        player(streamID, ZegoPlayerState.PLAYING);
    }

    public void stopPlayingStream(String streamID) {
        player(streamID, ZegoPlayerState.NO_PLAY);
    }
}
