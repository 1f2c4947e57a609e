/*
 * Wraps two live services: a Zego Express engine for camera preview, publishing and playing video
 * streams, and an IMEngine room for chat-style messages. initConfig must run before any method
 * that touches engine, because engine stays null until then. The five-argument LoginRoom logs into
 * a Zego room and plays a stream, and startPlay records that stream in currentSteamID so
 * floatWindow and stopPlaying can act on it later. The four-argument LoginRoom joins the IM room
 * with settings from liveTokenBean and turns each incoming message into a LiveEvent for the layer
 * and live-view listeners. logoutRoom leaves both rooms, and the fragment, surface and listener
 * fields are holders that callers fill in.
 */
package com.braneza.newxfxz.livebroadcast.tools;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import cn.zendarel.tsg.IMAdapter;
import cn.zendarel.tsg.IMEngine;
import cn.zendarel.tsg.MRTCVideoFrame;
import cn.zendarel.tsg.OnMRTCSDKListener;
import cn.zendarel.tsg.RoomListener;

import com.google.gson.Gson;
import com.braneza.newxfxz.livebroadcast.LiveConfig;
import com.braneza.newxfxz.livebroadcast.bean.LiveTokenBean;
import com.braneza.newxfxz.livebroadcast.bean.MessageBean;
import com.braneza.newxfxz.livebroadcast.fragment.LayerFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveViewFragment;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyLiveManager {

    /**
     * Supplies the app id, IM port and address read by the four-argument LoginRoom, so it must be
     * set before that call.
     */
    private LiveTokenBean liveTokenBean;
    /**
     * Last message forwarded by onMessager, kept so that an exact repeat of it can be dropped.
     */
    MessageBean lastMessageBean;

    public LiveTokenBean getLiveTokenBean() {
        return liveTokenBean;
    }

    public void setLiveTokenBean(LiveTokenBean liveTokenBean) {
        this.liveTokenBean = liveTokenBean;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Starts as an empty string rather than null; within this class it is only read back through
     * getUserToken.
     */
    public String userToken = "";
    Context mContext;

    public String getCurrentSteamID() {
        return currentSteamID;
    }

    public void setCurrentSteamID(String currentSteamID) {
        this.currentSteamID = currentSteamID;
    }

    /**
     * Id of the stream being played, written by startPlay or setCurrentSteamID and read by
     * floatWindow and stopPlaying.
     */
    String currentSteamID;

    public OnFloatingWindowListener getOnFloatingWindowListener() {
        return onFloatingWindowListener;
    }

    public void setOnFloatingWindowListener(OnFloatingWindowListener onFloatingWindowListener) {
        this.onFloatingWindowListener = onFloatingWindowListener;
    }

    OnFloatingWindowListener onFloatingWindowListener;

    public boolean isLoginRoom() {
        return isLoginRoom;
    }

    /**
     * Set by either LoginRoom as soon as the login request is issued, not on a confirming
     * callback, and cleared by logoutRoom.
     */
    private boolean isLoginRoom = false;

    public MyLiveManager(Context context) {
        this.mContext = context;
    }

    /**
     * Starts playing the stored currentSteamID on another surface, such as a small floating view,
     * without changing currentSteamID. ASPECT_FILL fills the view and crops whatever overflows.
     */
    public void floatWindow(SurfaceView surfaceView) {
        ZegoCanvas zegoCanvas = new ZegoCanvas(surfaceView);
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        engine.startPlayingStream(currentSteamID, zegoCanvas);
    }

    LiveViewFragment liveViewFragment;

    public LiveViewFragment getLiveViewFragment() {
        return liveViewFragment;
    }

    public void setLiveViewFragment(LiveViewFragment liveViewFragment) {
        this.liveViewFragment = liveViewFragment;
    }

    LayerFragment layerFragment;

    public LayerFragment getLayerFragment() {
        return layerFragment;
    }

    public void setLayerFragment(LayerFragment layerFragment) {
        this.layerFragment = layerFragment;
    }

    public OnLiveViewListener getOnLiveViewListener() {
        return onLiveViewListener;
    }

    public void setOnLiveViewListener(OnLiveViewListener onLiveViewListener) {
        this.onLiveViewListener = onLiveViewListener;
    }

    public OnLayerListener getOnLayerListener() {
        return onLayerListener;
    }

    public void setOnLayerListener(OnLayerListener onLayerListener) {
        this.onLayerListener = onLayerListener;
    }

    OnLiveViewListener onLiveViewListener;
    OnLayerListener onLayerListener;

    public SurfaceView getLittleSurface() {
        return littleSurface;
    }

    public void setLittleSurface(SurfaceView littleSurface) {
        this.littleSurface = littleSurface;
    }

    private SurfaceView littleSurface;

    /**
     * Null until initConfig runs; every preview, play, publish and logout call goes through it.
     */
    ZegoExpressEngine engine;
    // appid
    public static final String APP_ID = "YOUR_APP_ID";
    // AppSign
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Builds the engine from LiveConfig.appID and LiveConfig.appSign, not from the APP_ID and
     * APP_KEY constants above. The event handler installed here only logs what it receives.
     */
    public void initConfig(Application application) {

        engine = ZegoExpressEngine.createEngine(LiveConfig.appID, LiveConfig.appSign, true, ZegoScenario.GENERAL, application, null);
        engine.setEventHandler(new IZegoEventHandler() {
            @Override
            public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
                super.onIMRecvBroadcastMessage(roomID, messageList);
                Log.i("mu", " onIMRecvBroadcastMessage = " + messageList.toString());
            }

            @Override
            public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
                super.onIMRecvBarrageMessage(roomID, messageList);
                Log.i("mu", " onIMRecvBarrageMessage = " + messageList.toString());

            }

            @Override
            public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
                // Only the stream id is logged; the player state, errorCode and extendedData are
                // not examined.
                Log.i("streamID", " streamID = " + streamID);
            }

        });
    }


    /**
     * Logs into roomID as userId and then plays steamId on the surface, which also records steamId
     * as currentSteamID. initConfig must have run first.
     */
    public void LoginRoom(String userId, String roomID, String steamId, SurfaceView surface) throws Exception {
        ZegoUser user = new ZegoUser(userId);
        engine.loginRoom(roomID, user);
        isLoginRoom = true;
        startPlay(steamId, surface);
    }

    /**
     * 直播登录
     */
    public void LoginRoom(String userid, String username, String roomid, String token) {
        // The flag is set before any IM call is made, so it reads true even while the join is
        // still in progress.
        isLoginRoom = true;
        IMEngine.getDefault().setUserInfo(userid, username, roomid);
        IMAdapter.IMLoginConfigParams configParams = new IMAdapter.IMLoginConfigParams();
        // liveTokenBean must be non-null here; app id, port and address all come from it, while
        // the token comes from the argument.
        configParams.mAppId = liveTokenBean.getAppid();
        configParams.mToken = token;
        //端口
        configParams.mPort = liveTokenBean.getIm_port();
        //接口地址
        configParams.mAddress = liveTokenBean.getAddress();
        //传输等级
        configParams.mStreamLevel = 3;
        IMEngine.getDefault().registerListener(IMAdapter.IMListenerType.TYPE_LISTENER_ROOM);
        IMEngine.getDefault().registerListener(IMAdapter.IMListenerType.TYPE_LISTENER_MESSAGER);
        IMEngine.getDefault().joinRoom(configParams);
        RoomListener listener = new RoomListener();
        listener.setOnDorySDKListener(new OnMRTCSDKListener() {
            @Override
            public void onRoom(int i, int i1) {

            }

            @Override
            public void onProducer(int i, int i1) {

            }

            @Override
            public void onConsumer(int i, String s, Object o) {

            }

            @Override
            public void callBackMessage(int code, int times) {

            }

            @Override
            public void onDataProducer(int code, int times) {

            }

            @Override
            public void onDataConsumer(int code, int times) {

            }

            @Override
            public void onRender(String s, int i, int i1, MRTCVideoFrame mrtcVideoFrame) {

            }

            @Override
            public void onMonitorData(String s, String s1) {

            }

            @Override
            public void onMessager(String s, String s1, String message, String name) {
                // The message payload is parsed as MessageBean JSON, and the name argument is
                // stored in the bean as its time.
                MessageBean bean = new Gson().fromJson(message, MessageBean.class);
                bean.setTime(name);
                // skip a message identical to the previous one
                if (lastMessageBean == null || !new Gson().toJson(lastMessageBean).equals(new Gson().toJson(bean))) {
                    lastMessageBean = bean;
                    // Every new message reaches onLayerListener, with the bean's tag used as the
                    // event type; both listeners must already be set.
                    LiveEvent liveEvent = new LiveEvent(bean.getTag(), bean);
                    onLayerListener.onLayer(liveEvent);
                    // Tag 10 maps to connect-other, 12 to disconnect-other, 5 to finish, 6 to
                    // pause and 8 to replay; any other tag reaches only the layer listener.
                    if (bean.getTag() == 10) {
                        LiveEvent liveEvent1 = new LiveEvent(LiveEventType.FLOAT_LIVE_CONNECT_OTHER, bean);
                        onLiveViewListener.onLiveView(liveEvent1);
                    } else if (bean.getTag() == 12) {
                        LiveEvent liveEvent1 = new LiveEvent(LiveEventType.FLOAT_LIVE_DISCONNECT_OTHER, bean);
                        onLiveViewListener.onLiveView(liveEvent1);
                    } else if (bean.getTag() == 5) {
                        LiveEvent liveEvent1 = new LiveEvent(LiveEventType.FLOAT_LIVE_FINISH, bean);
                        onLiveViewListener.onLiveView(liveEvent1);
                    } else if (bean.getTag() == 6) {
                        LiveEvent liveEvent1 = new LiveEvent(LiveEventType.FLOAT_LIVE_PAUSE, bean);
                        onLiveViewListener.onLiveView(liveEvent1);
                    } else if (bean.getTag() == 8) {
                        LiveEvent liveEvent1 = new LiveEvent(LiveEventType.FLOAT_LIVE_REPLAY, bean);
                        onLiveViewListener.onLiveView(liveEvent1);
                    }
                }
            }
        });
    }

    /**
     * Shows the local camera preview on the surface, filling it and cropping any overflow.
     */
    public void startPreview(SurfaceView surface) {
        ZegoCanvas zegoCanvas = new ZegoCanvas(surface);
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        engine.startPreview(zegoCanvas);
    }

    /**
     * Behaves like the single-argument overload: the preview is drawn on the surface with
     * ASPECT_FILL.
     */
    public void startPreview(String steamId, SurfaceView surface) {
        ZegoCanvas zegoCanvas = new ZegoCanvas(surface);
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        engine.startPreview(zegoCanvas);
    }


    /**
     * The id is stored before playback starts, so stopPlaying and floatWindow target this stream.
     */
    public void startPlay(String steamId, SurfaceView surface) {
        currentSteamID = steamId;
        ZegoCanvas zegoCanvas = new ZegoCanvas(surface);
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        engine.startPlayingStream(steamId, zegoCanvas);
    }

    /**
     * Publishes under steamId; preview is started separately through startPreview.
     */
    public void startPublishSteam(String steamId) {
        engine.startPublishingStream(steamId);
    }

    /**
     * Stops publishing, leaves the Zego room, clears the login flag and then leaves the IM room;
     * roomId should match the id that was passed to LoginRoom.
     */
    public void logoutRoom(String roomId) {
        engine.stopPublishingStream();
        engine.logoutRoom(roomId);
        isLoginRoom = false;
        IMEngine.getDefault().leaveRoom();
    }

    public void sendMessage(String type, String message) {
        IMEngine.getDefault().sendMessage(type, message);
    }

    public void stopPreview() {
        engine.stopPreview();
    }

    /**
     * Stops whichever stream currentSteamID names; if startPlay has not run, that id is null.
     */
    public void stopPlaying() {
        engine.stopPlayingStream(currentSteamID);
    }

    public interface OnFloatingWindowListener {
        void onFloatingWindow(LiveEvent liveEvent);
    }

    /**
     * Receives every deduplicated IM message, tagged with its raw tag value.
     */
    public interface OnLayerListener {
        void onLayer(LiveEvent liveEvent);
    }

    /**
     * Receives only the mapped tags (10, 12, 5, 6, 8), translated into LiveEventType values.
     */
    public interface OnLiveViewListener {
        void onLiveView(LiveEvent liveEvent);
    }
}
