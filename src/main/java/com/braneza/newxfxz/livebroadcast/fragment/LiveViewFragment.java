/*
 * Plays a live room's HLS streams, either in one video view or in a two-view connect layout that
 * shows host and guest side by side. setLiveRoomDetailsBean and setMyLiveManager must run before
 * the view is created, because the sticky EventBus handler and onResume both dereference the
 * details and the manager. onResume picks the layout from the room's connect data and, while
 * needStart is true, logs into the room and starts playback. A sticky message of type 1020 repeats
 * that login and playback, or plays the manager's current stream onto the surface when already
 * logged in. Manager callbacks are turned into message codes 5, 10 and 12 for a Handler that stops
 * playback, enters connect mode or returns to the single view.
 */
package com.braneza.newxfxz.livebroadcast.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galmenex.GalmeNexManager;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.livebroadcast.bean.MessageBean;
import com.braneza.newxfxz.livebroadcast.tools.LiveEvent;
import com.braneza.newxfxz.livebroadcast.tools.LiveEventType;
import com.braneza.newxfxz.livebroadcast.tools.MyLiveManager;
import com.braneza.newxfxz.livebroadcast.tools.MyVideoView;
import com.braneza.newxfxz.livebroadcast.tools.MyVideoView1;
import com.braneza.xfxz.R;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveViewFragment extends BaseDialogFragment implements MyLiveManager.OnLiveViewListener {

    /**
     * Render target for myLiveManager.startPlay, used only when the room is already logged in.
     */
    private SurfaceView surface;
    /**
     * Single-stream player, shown when no guest is connected.
     */
    private MyVideoView videoView;
    LiveRoomBean liveRoomBean;
    private RelativeLayout videoLayout;
    /**
     * Its visibility is the test every playback path uses to choose between the two-view and the
     * single-view player.
     */
    private RelativeLayout videoLayout1;
    private View videoViewhead;
    private View videoViewhead1;
    /**
     * In connect mode this plays the room's own pull url, while videoView2 plays the guest's url.
     */
    private MyVideoView1 videoView1;
    private MyVideoView1 videoView2;
    private int width, height;
    ZegoExpressEngine engine;

    public boolean isNeedStart() {
        return needStart;
    }

    public void setNeedStart(boolean needStart) {
        this.needStart = needStart;

    }

    /**
     * Set to true in onViewCreated, so every onResume logs in and restarts playback until
     * setNeedStart(false) is called.
     */
    boolean needStart = false;

    public LiveRoomDetailsBean getLiveRoomDetailsBean() {
        return liveRoomDetailsBean;
    }

    public void setLiveRoomDetailsBean(LiveRoomDetailsBean liveRoomDetailsBean) {
        this.liveRoomDetailsBean = liveRoomDetailsBean;
    }

    LiveRoomDetailsBean liveRoomDetailsBean;

    public MyLiveManager getMyLiveManager() {
        return myLiveManager;
    }

    public void setMyLiveManager(MyLiveManager myLiveManager) {
        this.myLiveManager = myLiveManager;
        // Registering here routes the manager's events into onLiveView.
        this.myLiveManager.setOnLiveViewListener(this);
    }

    MyLiveManager myLiveManager;

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    public void setLiveRoomBean(LiveRoomBean liveRoomBean) {
        this.liveRoomBean = liveRoomBean;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liveview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the subscriber is sticky, a 1020 event posted before this call is delivered
        // right away, so liveRoomDetailsBean and myLiveManager must already be set.
        EventBus.getDefault().register(this);
        needStart = true;
        surface = getView().findViewById(R.id.surface);
        videoLayout = getView().findViewById(R.id.videoLayout);
        videoView = getView().findViewById(R.id.videoView);
        videoLayout1 = getView().findViewById(R.id.videoLayout1);
        videoView1 = getView().findViewById(R.id.videoView1);
        videoView2 = getView().findViewById(R.id.videoView2);
        videoViewhead =  getView().findViewById(R.id.videoViewhead);
        videoViewhead1 =  getView().findViewById(R.id.videoViewhead1);

        try {

            // Writes STREAM_MUSIC back at its current level with flags 0, so the volume does not
            // change and no volume UI is shown; a missing activity or service only prints a stack
            // trace.
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only type 1020 is handled; its payload is a JSON string that is parsed into a
        // LiveRoomBean only when none was set through setLiveRoomBean.
        switch (event.getMessageType()) {
            case 1020:
                if (liveRoomBean == null)
                    liveRoomBean = new Gson().fromJson((String) event.getMessageInfo(), LiveRoomBean.class);

                // When not logged in, it logs in and starts HLS playback; on any exception it runs
                // initConfig with the application and retries once, and a second failure is
                // silently dropped.
                if (!myLiveManager.isLoginRoom()) {
                    try {

                        myLiveManager.LoginRoom(liveRoomDetailsBean.getAnchor_info().getTripartite_user_id(), GalmeNexManager.getInstance().getUserInfo().getNickname(),
                                liveRoomDetailsBean.getRoom_info().getId(), myLiveManager.getUserToken());

                        // The layout that onResume chose decides the path: two players with the
                        // host and guest urls, or the single player with the host url.
                        if (videoLayout1.getVisibility() == View.VISIBLE) {
                            videoView1.setVideoPath(liveRoomDetailsBean.getRoom_info().getPull_url_hls());
                            videoView1.start();
                            videoView2.setVideoPath(liveRoomDetailsBean.getRoom_info().getConnect_push_data().getPull_url_hls());
                            videoView2.start();
                        } else {
                            videoView.setVideoPath(liveRoomDetailsBean.getRoom_info().getPull_url_hls());
                            videoView.start();
                        }

                    } catch (Exception e) {
                        myLiveManager.initConfig(getActivity().getApplication());
                        try {
                            myLiveManager.LoginRoom(liveRoomDetailsBean.getAnchor_info().getTripartite_user_id(), GalmeNexManager.getInstance().getUserInfo().getNickname(),
                                    liveRoomDetailsBean.getRoom_info().getId(), myLiveManager.getUserToken());
                            String url;
                            if (videoLayout1.getVisibility() == View.VISIBLE) {
                                videoView1.setVideoPath(liveRoomDetailsBean.getRoom_info().getPull_url_hls());
                                videoView1.start();
                                videoView2.setVideoPath(liveRoomDetailsBean.getRoom_info().getConnect_push_data().getPull_url_hls());
                                videoView2.start();
                            } else {
                                url = liveRoomDetailsBean.getRoom_info().getPull_url_hls();
                                videoView.setVideoPath(url);
                                videoView.start();
                            }
                        } catch (Exception e1) {

                        }
                    }

                } else {
                    // When already logged in, it plays the manager's current stream onto the
                    // SurfaceView instead of the HLS views.
                    myLiveManager.startPlay(myLiveManager.getCurrentSteamID(), surface);

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connect mode needs connect_push_data to be present with a non-empty pull url; handler
        // case 12 clears that url to an empty string, so the next resume falls back to the single
        // view.
        if (liveRoomDetailsBean.getRoom_info().getConnect_push_data() != null && !TextUtils.isEmpty(liveRoomDetailsBean.getRoom_info().getConnect_push_data().getPull_url_hls())) {
            videoLayout.setVisibility(View.VISIBLE);
            videoViewhead.setVisibility(View.VISIBLE);
            videoViewhead1.setVisibility(View.VISIBLE);
            videoLayout1.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoViewhead.setVisibility(View.GONE);
            videoViewhead1.setVisibility(View.GONE);
            videoLayout1.setVisibility(View.GONE);
        }
        if (needStart) {

            try {
                // Login comes before playback in the same try block, so if login throws, neither
                // player is started.
                myLiveManager.LoginRoom(liveRoomDetailsBean.getAnchor_info().getTripartite_user_id(), GalmeNexManager.getInstance().getUserInfo().getNickname(),
                        liveRoomDetailsBean.getRoom_info().getId(), myLiveManager.getUserToken());
                String url;
                if (videoLayout1.getVisibility() == View.VISIBLE) {
                    videoView1.setVideoPath(liveRoomDetailsBean.getRoom_info().getPull_url_hls());
                    videoView1.start();
                    videoView2.setVideoPath(liveRoomDetailsBean.getRoom_info().getConnect_push_data().getPull_url_hls());
                    videoView2.start();

                } else {
                    url = liveRoomDetailsBean.getRoom_info().getPull_url_hls();
                    videoView.setVideoPath(url);
                    // The listener returns false, which reports the playback error as not handled
                    // by this listener.
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public  boolean onError(MediaPlayer mp, int what, int extra) {

                            return false;
                        }
                    });
                    videoView.start();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLiveView(LiveEvent event) {
        // Only four event types are acted on; any other type is ignored.
        switch (event.getType()) {
            case LiveEventType.START_LIVING:

                // START_LIVING publishes under the stream id from the room details.
                myLiveManager.startPublishSteam(liveRoomDetailsBean.getRoom_info().getStream_id());
                break;
            case LiveEventType.FLOAT_LIVE_CONNECT_OTHER:

                // The guest url is written into liveRoomDetailsBean so a later onResume picks
                // connect mode. A room whose details carried no connect_push_data gets an empty
                // one first. Message 10 carries the url under the bundle key "url".
                MessageBean messageBean = (MessageBean) event.getData();
                Message m = new Message();
                m.what = 10;
                Bundle b = new Bundle();
                b.putString("url", messageBean.getPush_data().getPull_url_hls());
                if (liveRoomDetailsBean.getRoom_info().getConnect_push_data() == null) {
                    liveRoomDetailsBean.getRoom_info().setConnect_push_data(new LiveRoomDetailsBean.RoomInfoBean.ConnectPushData());
                }
                liveRoomDetailsBean.getRoom_info().getConnect_push_data().setPull_url_hls(messageBean.getPush_data().getPull_url_hls());
                liveRoomDetailsBean.getRoom_info().getConnect_push_data().setRoomID(messageBean.getPush_data().getRoomID());
                m.setData(b);
                // The view changes for message 10 run in handleMessage on the handler's thread,
                // not in this callback.
                handler.sendMessage(m);

                break;
            case LiveEventType.FLOAT_LIVE_DISCONNECT_OTHER:
                // Code 12 restores the single view; code 5 stops all players.
                handler.sendEmptyMessage(12);
                break;
            case LiveEventType.FLOAT_LIVE_FINISH:
                handler.sendEmptyMessage(5);
                break;
        }
    }

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stops all three players but leaves the visibility of every view as it was.
                case 5:
                    videoView1.stopPlayback();
                    videoView2.stopPlayback();
                    videoView.stopPlayback();

                    break;
                // The host url comes from the room details and the guest url from the message
                // bundle, so the guest player does not depend on the details having been updated.
                case 10:
                    // 参与连线
                    videoView1.setVisibility(View.VISIBLE);
                    videoLayout1.setVisibility(View.VISIBLE);
                    videoViewhead1.setVisibility(View.VISIBLE);

                    videoViewhead.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();
                    videoView.setVisibility(View.GONE);
                    videoView1.setVideoPath(liveRoomDetailsBean.getRoom_info().getPull_url_hls());
                    videoView1.start();
                    videoView2.setVideoPath(msg.getData().getString("url"));
                    videoView2.start();
                    break;
                case 12:

                    videoView1.stopPlayback();
                    videoView2.stopPlayback();
                    videoLayout.setVisibility(View.GONE);
                    videoViewhead.setVisibility(View.GONE);
                    videoViewhead1.setVisibility(View.GONE);
                    videoLayout1.setVisibility(View.GONE);
                    // The empty url makes the check in onResume choose the single view again; this
                    // line relies on connect_push_data having been created by an earlier connect
                    // event.
                    liveRoomDetailsBean.getRoom_info().getConnect_push_data().setPull_url_hls("");
                    // 断开连线
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(liveRoomDetailsBean.getRoom_info().getPull_url_hls());
                    videoView.start();
                    break;
                default:
                    break;
            }
        }
    };
}
