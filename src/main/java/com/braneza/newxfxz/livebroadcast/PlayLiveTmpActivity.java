/*
 * Live playback screen that loads a room's details and then a viewer token before showing the
 * stream. onChildViewCreated reads the room from the intent, starts the IM and RTC engines and
 * calls onReloadData. On success getToken stores the token on the app-wide live manager, adds the
 * video fragment to the flmain container and shows the layer fragment over it. A home-key receiver
 * is registered in onResume and removed in onStop. The floating-window path checks overlay
 * permission, opening system settings when it is missing and finishing in onActivityResult;
 * onDestroy then decides whether to tear down the engines and leave the room.
 */
package com.braneza.newxfxz.livebroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zendarel.tsg.IMEngine;
import cn.zendarel.tsg.MRTCEngine;

import com.cn.draberex.util.CNToast;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.cn.BaseActivity;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveRoomDetailsBean;
import com.braneza.newxfxz.livebroadcast.bean.LiveTokenBean;
import com.braneza.newxfxz.livebroadcast.fragment.LayerFragment;
import com.braneza.newxfxz.livebroadcast.fragment.LiveViewFragment;
import com.braneza.newxfxz.livebroadcast.tools.LiveEvent;
import com.braneza.newxfxz.livebroadcast.tools.LiveEventType;
import com.braneza.newxfxz.livebroadcast.tools.MyLiveManager;
import com.braneza.newxfxz.utils.request.ResponseListener;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;

import im.zego.zegoexpress.ZegoExpressEngine;

/**
 * 直播播放页
 */
public class PlayLiveTmpActivity extends BaseActivity implements MyLiveManager.OnFloatingWindowListener {
    ZegoExpressEngine engine;
    MyLiveManager myLiveManager;
    /**
     * Request code for the overlay-permission settings screen; onActivityResult acts only when it
     * gets this code back.
     */
    private static final int REQUEST_OVERLAY_CODE = 1;
    private FloatingWindow mFloatingWindow;
    FrameLayout viewById;
    private SurfaceView surface;
    LiveViewFragment liveViewFragment;
    LayerFragment layerFragment;

    /**
     * Set to true when onFloatingWindow receives a FLOAT_WINDOW_LIVING event.
     */
    boolean needJson = false;
    /**
     * Cleared on every onResume and exposed through the getter and setter below.
     */
    boolean needDisplayFloating = false;


    /**
     * Stays true until destroyIM runs; onDestroy destroys the engines only while it is true, so
     * they are not destroyed twice.
     */
    private boolean imDestroy = true;


    /**
     * Null means no receiver is registered; the register and unregister helpers use this as their
     * guard.
     */
    private HomeWatcherReceiver mHomeKeyReceiver = null;


    @Override
    protected int onGetChildView() {
        return R.layout.activity_play_live;
    }

    @Override
    protected void onBindChildViews() {
        surface = findViewById(R.id.surface);
    }

    @Override
    protected void onBindChildListeners() {

    }

    LiveRoomBean liveRoomBean;

    @Override
    protected void onChildViewCreated() {
        isShowTitle(false);
        // The room must be read before onReloadData, which uses its id in the request.
        liveRoomBean = (LiveRoomBean) getSerializableExtra();

        viewById = findViewById(R.id.flmain);
        IMEngine.getDefault().init();
        MRTCEngine.getDefault().init(this, 1);

        // Content stays hidden until getToken succeeds and calls isShowContent(true).
        isShowContent(false);
        onReloadData(false);
    }

    LiveRoomDetailsBean liveRoomDetailsBean;

    /**
     * First step of the loading chain: fetch room details, then request a token for the anchor. On
     * success the bar is left up because getToken shows it again; on error the bar is closed and
     * the message is shown.
     */
    @Override
    protected void onReloadData(boolean b) {
        showBar();
        //获取房间信息
        String roomId = liveRoomBean.getId();
        request(getRequest().getLiveRoomDetailsList(roomId, getCurrentUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                liveRoomDetailsBean = new Gson().fromJson(data, LiveRoomDetailsBean.class);
                // The anchor's tripartite user id from the details becomes the user id for the
                // token request.
                getToken(liveRoomDetailsBean.getAnchor_info().getTripartite_user_id());

            }

            @Override
            public void onNetError(int reload, String error) {
                closeBar();
                CNToast.error(error);
            }
        });
    }

    private void getToken(String tripartite_user_id) {
        showBar();
        request(getRequest().getToken(liveRoomBean.getId(), tripartite_user_id, "202108"), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                isShowContent(true);

                LiveTokenBean liveTokenBean = new Gson().fromJson(data, LiveTokenBean.class);
                // The manager comes from the application object, so the fragments and the floating
                // window all share the same instance and token.
                myLiveManager = XZApp.getInstance().getMyLiveManager();
                myLiveManager.setUserToken(liveTokenBean.getToken());
                myLiveManager.setLiveTokenBean(liveTokenBean);

                liveViewFragment = new LiveViewFragment();
                liveViewFragment.setMyLiveManager(myLiveManager);
                liveViewFragment.setLiveRoomDetailsBean(liveRoomDetailsBean);
                liveViewFragment.setLiveRoomBean(liveRoomBean);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.flmain, liveViewFragment)
                        .commit();
                // The layer fragment gets the same flmain container that the video fragment was
                // added to.
                layerFragment = new LayerFragment(viewById);
                layerFragment.setLiveRoomBean(liveRoomBean);
                layerFragment.setMyLiveManager(myLiveManager);
                layerFragment.setLiveRoomDetailsBean(liveRoomDetailsBean);


                layerFragment.show(getSupportFragmentManager(), "MainDialogFragment");

            }

            @Override
            public void onNetError(int reload, String error) {
                closeBar();
                CNToast.error(error);
            }
        });
    }

    /**
     * The receiver helper ignores repeat calls, so resuming many times registers it once. Any
     * floating window is dismissed because the activity is visible again. The fragments get
     * onResume forwarded by hand and exist only after a token has arrived, hence the null checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerHomeKeyReceiver(this);
        needDisplayFloating = false;
        if (mFloatingWindow != null) {
            mFloatingWindow.dismiss();
        }
        if (liveViewFragment != null) {
            liveViewFragment.onResume();
        }
        if (layerFragment != null) {
            layerFragment.onResume();
        }
    }

    public boolean isNeedDisplayFloating() {
        return needDisplayFloating;
    }

    public void setNeedDisplayFloating(boolean needDisplayFloating) {
        this.needDisplayFloating = needDisplayFloating;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the registration in onResume, so the receiver is live only while the activity
        // is visible.
        unregisterHomeKeyReceiver(this);

        if (needDisplayFloating) {
        }

    }

    /**
     * requestOverlayPermission returns true when it had to open settings; the stream is stopped
     * and the window shown only when permission is already present. myLiveManager must already be
     * set by a successful getToken.
     */
    private void startFloatWindow() {
        boolean askedForPermission = requestOverlayPermission();
        if (!askedForPermission) {
            myLiveManager.stopPlaying();
            showFloatingWindow();
        } else {
            Toast.makeText(this, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onFloatingWindow(LiveEvent liveEvent) {
        // Only FLOAT_WINDOW_LIVING is handled; other event types are ignored.
        switch (liveEvent.getType()) {
            case LiveEventType.FLOAT_WINDOW_LIVING:
                needJson = true;
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skipped after destroyIM, which has already destroyed both engines.
        if (imDestroy) {
            MRTCEngine.getDefault().destroy();
            IMEngine.getDefault().destroy();
        }

        // A non-null window means initFloatView ran, which already needed myLiveManager. If the
        // window is no longer showing, the room is left; if it is still showing, the room is kept
        // so floating playback continues.
        if (mFloatingWindow != null && mFloatingWindow.isShow() == false) {
            myLiveManager.logoutRoom(liveRoomBean.getId());
        }
    }

    //不退出房间
    public void destroyIM() {
        // Tears the engines down now and clears imDestroy so onDestroy does not destroy them
        // again; the room itself is kept.
        MRTCEngine.getDefault().destroy();
        IMEngine.getDefault().destroy();
        imDestroy = false;
    }

    private void showFloatingWindow() {
        // The field is assigned before the view is built, so the click handlers in initFloatView
        // see this window.
        mFloatingWindow = new FloatingWindow();
        //预先初始化
        View view = initFloatView();
        mFloatingWindow.showFloatingWindowView(this, view);

    }

    private View initFloatView() {
        View view = View.inflate(this, R.layout.view_floating_window, null);
        ImageView thumbView = view.findViewById(R.id.thumb_floating_view);
        view.findViewById(R.id.close_floating_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFloatingWindow.dismiss();
            }
        });
        view.findViewById(R.id.back_floating_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the activity recorded by the floating window to the front, then closes
                // the window.
                mFloatingWindow.setTopApp(PlayLiveTmpActivity.this, mFloatingWindow.getActivityName());
                if (mFloatingWindow != null) {
                    mFloatingWindow.dismiss();
                }
            }
        });

        SurfaceView videoView = view.findViewById(R.id.surfaceView);
        // The manager renders the stream into the floating view's SurfaceView.
        myLiveManager.floatWindow(videoView);

        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after the settings screen opened by requestOverlayPermission; permission is
        // checked again and the window is shown only if it was granted.
        if (requestCode == REQUEST_OVERLAY_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    showFloatingWindow();
                } else {
                    Toast.makeText(this, "获取悬浮窗权限失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 返回true表示尚无悬浮窗权限，已跳转去申请
    public boolean requestOverlayPermission() {
        // Below API 23 overlay permission is granted at install, so this returns false without
        // checking.
        boolean finishActivity = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                //启动Activity让用户授权
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_CODE);
                finishActivity = true;
            }
        }
        return finishActivity;
    }


    //注册home监听
    private void registerHomeKeyReceiver(Context context) {
        // Prevents registering a second receiver while one is already registered.
        if (mHomeKeyReceiver != null) {
            return;
        }
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    //解注册
    private void unregisterHomeKeyReceiver(Context context) {
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
            // Reset to null so the next onResume registers again.
            mHomeKeyReceiver = null;
        }
    }

    //创建Home监听广播
    class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Key of the intent extra that carries why system dialogs were closed, and the reason
         * values compared against it.
         */
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        /**
         * Only logs the close reason and takes no other action. Each comparison calls equals on
         * the constant, so a missing reason falls through without error.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Log.i(LOG_TAG, "homekey");
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(LOG_TAG, "lock");
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    // 长按Home键
                    Log.i(LOG_TAG, "assist");
                }
            }
        }
    }
}
