/*
 * Entry points for a crash and event agent. init runs its setup through c only in the app's main
 * process, guarded by mCrashInitStarted, which is set after the setup calls return. onEvent
 * forwards a named event only when its arguments are present and two checks on the context both
 * return nonzero. Both methods catch every Exception, so neither throws to the caller.
 */
package com.zendarel.uem.crash;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashAgent {
    /**
     * Once true, later init calls pass "crash has init" to d.a and return false.
     */
    private static AtomicBoolean mCrashInitStarted = new AtomicBoolean(false);

    public static boolean init(Application application, String appKey, String appSecret, boolean preloadImei) {
        // 初始化结果
        boolean result = false;
        try {
            if (!mCrashInitStarted.get()) {
                if (application != null && !TextUtils.isEmpty(appKey)) {
                    // 获取当前正在运行的进程名。
                    String processName = null;
                    // The current process name comes from matching this pid among the running app
                    // processes; it stays null if the list is null or has no match.
                    int pid = android.os.Process.myPid();
                    ActivityManager mActivityManager = (ActivityManager) application
                            .getSystemService(Context.ACTIVITY_SERVICE);

                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
                    if (runningAppProcesses != null) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                            if (appProcess.pid == pid) {
                                processName = appProcess.processName;
                                break;
                            }
                        }
                    }

                    // Setup runs when the name is unknown or equals the package name with no
                    // colon. A name with a colon, or any other name, returns true without setup
                    // and without setting the flag.
                    if (!(processName == null || (!processName.contains(":") && application.getPackageName().equals(processName)))) {
                        result = true;// 非主进程，不做初始化
                    } else {
                        c.a().a(appKey);
                        c.a().a(application, appSecret);
                        c.a();
                        // This call's result becomes init's return value. The flag is set only
                        // after it returns, so an exception during setup leaves the flag false and
                        // a later init can try again.
                        result = c.a(application, preloadImei);
                        mCrashInitStarted.set(true);
                    }
                } else {
                    result = false;
                }
            } else {
                d.a("crash has init");
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean init(Application application, String appKey, String appSecret) {
        // preloadImei defaults to true in this overload.
        return init(application, appKey, appSecret, true);
    }

    public static void onEvent(String eventName, String eventValue, Context context) {
        try {
            // An empty name or value, or a null context, returns without doing anything.
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventValue) && context != null) {
                f agent = f.a();
                try {
                    if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventValue) && context != null) {
                        int firstState = h.a(context);
                        int secondState = h.b(context);
                        // The event goes to e.a only when neither h.a nor h.b returns 0 for this
                        // context.
                        if (!(firstState == 0 || secondState == 0)) {
                            e.a(new g(agent, context, eventName, eventValue));
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
    }
}
