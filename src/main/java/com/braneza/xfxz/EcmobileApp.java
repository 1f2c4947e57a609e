/*
 * Application entry point that sets up shared libraries once per process: the HTTP client, two
 * image display presets, the image loader and, in selected processes, the instant messaging
 * client. It also keeps the application context in a static field and registers a listener that
 * turns incoming friend-request messages into a sticky event plus a system notification. The
 * process name lookup decides whether messaging is initialised.
 */
package com.braneza.xfxz;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.braneza.BeeFramework.BeeFrameworkApp;
import com.braneza.xfxz.activity.RequestMessageActivity;
import com.braneza.xfxz.bean.ConversationFriendBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;

import org.greenrobot.eventbus.EventBus;

public class EcmobileApp extends BeeFrameworkApp {

    public static DisplayImageOptions options;
    public static DisplayImageOptions options_head;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        // OkGo must be initialised with the application before its singleton is configured below;
        // any configuration exception is only printed, leaving the rest of startup to continue.
        OkGo.init(this);
        try {
            // Connect, read and write timeouts are each 60 * 1000 = 60000 ms, and responses are
            // never cached.
            OkGo.getInstance()
                    .debug("OkGo")
                    .setConnectTimeout(60 * 1000)  //全局的连接超时时间
                    .setReadTimeOut(60 * 1000)     //全局的读取超时时间
                    .setWriteTimeOut(60 * 1000)    //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Universal ImageLoader Setting
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.default_image)
                .showImageForEmptyUri(R.mipmap.default_image)
                .showImageOnFail(R.mipmap.default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Avatar preset uses the no-avatar icon for loading, empty and failed images, and leaves
        // the bitmap config at the library default, unlike the general preset's RGB_565.
        options_head = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.profile_no_avarta_icon)
                .showImageForEmptyUri(R.mipmap.profile_no_avarta_icon)
                .showImageOnFail(R.mipmap.profile_no_avarta_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);

        //仅在主进程或推送进程初始化融云
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {

            // Reached only when the current process name equals the package name (main process) or
            // "io.rong.push", so the messaging client and its receive listener are set up at most
            // once per such process.
            RongIM.init(this);
            RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        }

        // Assigned last, so getContext returns null until onCreate has finished.
        context = getApplicationContext();

    }

    public static Context getContext() {
        return context;
    }

    /**
     * Finds the running process whose pid matches this one and returns its name, or null when no
     * entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;

            }

        }

        return null;

    }




    /**
     * Handles incoming messages. It returns true only when a friend-request notification has been
     * posted, and false for other content, missing content or a missing or empty sender name.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {


        @Override
        public boolean onReceived(Message message, int i) {


            boolean result = false;

            MessageContent content = message.getContent();
            if(content ==null){
                return false;
            }
            if (content instanceof ContactNotificationMessage) {

                if(content.getUserInfo()==null)return false;
                if(TextUtils.isEmpty(content.getUserInfo().getName()))return false;
                Log.e("RRR", "onReceived: ContactNotificationMessage，username = "+content.getUserInfo().getName() );
                Log.e("RRR", "onReceived: Operation = "+((ContactNotificationMessage) content).getOperation() );
                // Only the "Request" operation is handled; other contact notifications fall
                // through with false.
                if(TextUtils.equals(((ContactNotificationMessage) content).getOperation(),"Request")){


                        ConversationFriendBean.InfoBean data= new ConversationFriendBean.InfoBean();
                        data.setUser_name(content.getUserInfo().getName());
                        data.setUser_id(content.getUserInfo().getUserId());
                        // Posted sticky, so a subscriber that registers later, such as the opened
                        // screen, still receives the latest request.
                        EventBus.getDefault().postSticky(data);


                        // Uses the static context, which is the application context once onCreate
                        // has run.
                        Intent intent = new Intent(context,RequestMessageActivity.class);
                        intent.putExtra("data",data);

                        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent
                        // with request code 1111 with this request's data, and FLAG_ONE_SHOT lets
                        // it fire only once.
                        PendingIntent pIntent = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


                        Notification mNotification = new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.applogo)
                                .setContentTitle("幸福小站")
                                .setContentText(content.getUserInfo().getName()+"请求添加为好友，点击查看")
                                .setDefaults(Notification.DEFAULT_VIBRATE)
                                .setAutoCancel(true)
                                //设置点击通知时的响应事件
                                .setContentIntent(pIntent).build();

                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Fixed id 1 means a newer friend request replaces the previous
                        // notification instead of stacking.
                        mNotificationManager.notify(1, mNotification);
                        result = true;





                }



            }


            return result;
        }
    }
}
