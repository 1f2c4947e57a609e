/*
 * Process-wide singleton that holds the signed-in user and the Retrofit service for the app's
 * common API. The user is cached in memory and mirrored as JSON under user_info in a CNXmlUtil
 * store. It is read lazily on first access and rewritten on each set. The request service and its
 * interceptor are built on the first getCommonRequest call, so getRequestInterceptor returns null
 * before that call. Access to activities goes through the XZApp instance.
 */
package com.galmenex;

import android.app.Activity;

import com.cn.draberex.common.CNCommonEvent;
import com.cn.draberex.retrofit.CNRetrofitManager;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.util.CNXmlUtil;
import com.galmenex.activity.MainActivity;
import com.galmenex.common.CommonEvent;
import com.galmenex.common.request.CommonRequest;
import com.galmenex.common.request.RequestInterceptor;
import com.google.gson.Gson;
import com.braneza.newxfxz.login.bean.UserInfo;
import com.braneza.xfxz.XZApp;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class GalmeNexManager {
    private UserInfo userInfo;
    private CommonRequest commonRequest;
    private RequestInterceptor requestInterceptor;
    private static GalmeNexManager galmeNexManager;

    private GalmeNexManager() {

    }

    public UserInfo getUserInfo() {
        try {
            // Reads storage only while nothing is cached, so a missing or invalid stored string
            // causes a fresh read on the next call.
            if (userInfo == null) {
                CNXmlUtil xmlUtil = new CNXmlUtil("user_info");
                String user = xmlUtil.getString("user_info");
                if (CNValidatorUtil.isValidString(user)) {
                    userInfo = new Gson().fromJson(user, UserInfo.class);
                }
            }
        } catch (Exception e) {
            // Any failure, such as stored JSON that no longer parses into UserInfo, clears the
            // stored user and posts a LOGOUT_EVENT on the default EventBus. The method then
            // returns null.
            e.printStackTrace();
            setUserInfo(null);
            EventBus.getDefault().post(new CommonEvent(CNCommonEvent.LOGOUT_EVENT));
        }

        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        CNXmlUtil xmlUtil = new CNXmlUtil("user_info");
        // Null removes the stored entry. Otherwise the user is saved as JSON, so getUserInfo can
        // restore it after the in-memory cache is lost.
        if (userInfo == null) {
            xmlUtil.remove("user_info");
        } else {
            xmlUtil.put("user_info", new Gson().toJson(userInfo));
        }
        this.userInfo = userInfo;
    }

    //通用接口
    private Retrofit getCommonRetrofit() {
        // The interceptor is created once and reused for every Retrofit lookup.
        if (requestInterceptor == null) {
            requestInterceptor = new RequestInterceptor();
        }
        return CNRetrofitManager.getInstance().getRetrofit("http://selfmall.example", requestInterceptor);
    }

    public CommonRequest getCommonRequest() {
        if (commonRequest == null) {
            // Built once from the common Retrofit and reused for the rest of the process.
            commonRequest = getCommonRetrofit().create(CommonRequest.class);
        }
        return this.commonRequest;
    }

    public static GalmeNexManager getInstance() {
        if (galmeNexManager == null) {
            synchronized (GalmeNexManager.class) {
                if (galmeNexManager == null) {
                    galmeNexManager = new GalmeNexManager();
                }
            }
        }
        return galmeNexManager;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public void removeAllActivityWithoutMain() {
        // Finishes every activity on the app's stack that is not a MainActivity, so only main
        // screens stay open.
        for (Activity activity : XZApp.getInstance().getStackActivity()) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    public Activity getTopActivity() {
        return XZApp.getInstance().getTopActivity();
    }

    public String getString(int resId) {
        return XZApp.getInstance().getString(resId);
    }
}
