/*
 * Sets up the application by storing instance, running the parent set-up, initialising SpUtils and
 * the CN library, and tracking activities through lifecycle callbacks. The privacy-gated SDK
 * set-up runs at launch if "initUm" was saved, or later when initatUserAgree is called, and it
 * runs only once. The Retrofit service and the live manager are built lazily on first use. The
 * signed-in user's details are written to and removed from SpUtils under one fixed set of keys and
 * are mirrored to GalmeNexManager.
 */
package com.braneza.xfxz;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.MapsInitializer;
import com.braneza.newxfxz.livebroadcast.tools.MyLiveManager;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.newxfxz.utils.request.XZRequest;
import com.cn.draberex.CNManager;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.galmenex.GalmeNexManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The application: runs the old set-up of EcmobileApp, keeps the activity stack, the located
 * position, the XZ Retrofit service and the signed-in user.
 */
public class XZApp extends EcmobileApp {
    //新接口(XZRequest)的站点根
    public static final String XZ_BASE_URL = "https://www.shop.example/";
    /**
     * Assigned at the start of onCreate; null before the application is created.
     */
    private static XZApp instance;
    /**
     * Living activities in creation order, so the newest is last.
     */
    private final LinkedList<Activity> stackActivity = new LinkedList<>();
    private Map<String, String> mLocationMap;
    private XZRequest request;
    private MyLiveManager myLiveManager;
    /**
     * Guards initatUserAgree so the privacy-gated calls run only once per process.
     */
    private boolean userAgreed;

    public static XZApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that the parent set-up and the calls below can already
        // reach getInstance.
        instance = this;
        super.onCreate();
        // Must run before SpUtils.getBool reads "initUm" below.
        SpUtils.newInstance(this);
        CNManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Added in creation order, which lets getTopActivity take the last entry as the
                // newest.
                stackActivity.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                stackActivity.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
        //用户已同意过隐私政策
        if (SpUtils.getBool("initUm")) {
            // Runs only when an earlier agreement was stored; otherwise a later explicit call does
            // this.
            initatUserAgree();
        }
    }

    /**
     * 用户同意隐私政策后才可初始化的部分
     */
    public void initatUserAgree() {
        if (userAgreed) {
            return;
        }
        userAgreed = true;
        // Tells the map SDK that the privacy notice was shown, included its terms, and was agreed
        // to.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        // Turns off Umeng's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
    }

    public XZRequest getRequest() {
        if (request == null) {
            // Built on the first call; the interceptor passes each request on unchanged.
            request = CNRetrofitManager.getInstance().getRetrofit(XZ_BASE_URL, new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request());
                }
            }).create(XZRequest.class);
        }
        return request;
    }

    public Map<String, String> getmLocationMap() {
        return mLocationMap;
    }

    public void setmLocationMap(Map<String, String> mLocationMap) {
        this.mLocationMap = mLocationMap;
    }

    public void saveUserInfo(UserInfo userInfo) {
        // These keys are the same ones that logout deletes.
        Map<String, String> map = new HashMap<>();
        map.put("userid", userInfo.getUser_id());
        map.put("user_name", userInfo.getUser_name());
        map.put("userhead", userInfo.getHeadimg());
        map.put("userphone", userInfo.getMobile_phone());
        map.put("useremail", userInfo.getEmail());
        map.put("usersex", userInfo.getSex());
        map.put("super_members", userInfo.getIs_vip());
        map.put("promoters_level", userInfo.getIs_promotor());
        map.put("promoters_code", userInfo.getPromo_code());
        SpUtils.saveMoreobj(map);
        SpUtils.saveBool("login", true);
        // Keeps GalmeNexManager's user in step with the saved values; logout sets it to null.
        GalmeNexManager.getInstance().setUserInfo(userInfo);
    }

    public void logout() {
        for (String key : new String[]{"userid", "user_name", "userhead", "userphone", "useremail", "usersex",
                "super_members", "promoters_level", "promoters_code"}) {
            SpUtils.deleteStr(key);
        }
        SpUtils.saveBool("login", false);
        GalmeNexManager.getInstance().setUserInfo(null);
    }

    public String getCurrentUserId() {
        return SpUtils.getStr("userid");
    }

    public List<Activity> getStackActivity() {
        // Returns a copy, so callers can iterate it while activities are created or destroyed.
        return new LinkedList<>(stackActivity);
    }

    public Activity getTopActivity() {
        // Null when no activity is alive; otherwise the most recently created one, which is not
        // necessarily the one in front.
        return stackActivity.isEmpty() ? null : stackActivity.getLast();
    }

    public MyLiveManager getMyLiveManager() {
        // The first call builds the manager and configures it with the application context.
        if (myLiveManager == null) {
            myLiveManager = new MyLiveManager(this);
            myLiveManager.initConfig(this);
        }
        return myLiveManager;
    }
}
