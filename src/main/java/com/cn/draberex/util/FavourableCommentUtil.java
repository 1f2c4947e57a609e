/*
 * Decides when to ask the user for an app-store review and shows the dialog, keeping all state in
 * a CNXmlUtil store named FavourableComment. The prompt is allowed only after setUsed has run and
 * while the current version code has shown it fewer than three times. Once the user answers, the
 * choice and the time are stored and the prompt waits DAYS days. Each showing raises the
 * per-version counter before the dialog opens, and the OK button opens this app's store page.
 */
package com.cn.draberex.util;

import android.content.Context;
import android.content.DialogInterface;

import com.cn.draberex.CNApp;
import com.cn.draberex.view.AlertWidget;

/**
 * 好评设置执行本类
 *
 * 1.APP中的 Application class 中调用 FavourableCommentUtil.setUsed();
 *
 * 2.APP中适合的地方调用 FavourableCommentUtil.showFavourableComment(this);
 */

public class FavourableCommentUtil {

    private static final String FAVOURABLE_COMMENT_SETTING = "FavourableComment";
    private static final String CLICK_COMMENT_TIME = "CLICK_COMMENT";
    private static final String CLICK_COMMENT_STATUS = "COMMENT_STATUS";
    private static final String VERSION_SHOW_TIMES = "FC_TIMES";
    private static final String USED = "USED";
    private static final int PER_VERSION_MAX_SHOW_TIMES = 3;//每个版本展示次数
    private static final int YES = 2;
    private static final int NO = 1;

    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    private static int DAYS = 3;//多久时间后弹出

    private static final CNXmlUtil xmlUtil = new CNXmlUtil(CNApp.getInstance(), FAVOURABLE_COMMENT_SETTING);

    /**
     * Example: version code 12 gives "FC_TIMES12", so the show count starts again for each new
     * version.
     */
    public static String getShowTimesKey() {
        return VERSION_SHOW_TIMES + CNUtil.getVersionCode();
    }

    public static void setUsed() {
        xmlUtil.put(USED, true);
    }

    /**
     * DAYS is static and not stored, so the change lasts only for this process and has to be set
     * again on each launch.
     */
    public static void setShowDays(int days){
        DAYS = days;
    }

    /**
     * 是否开启好评设置
     *
     * @return 是否可以弹出好评
     */
    public static boolean isCanShowFavourableComment() {
        if (xmlUtil.getInt(getShowTimesKey()) < PER_VERSION_MAX_SHOW_TIMES && xmlUtil.getBoolean(USED)) {
            // Example: with DAYS 3 the wait is 3 * 86,400,000 = 259,200,000 ms; an answer stored
            // two days ago gives 172,800,000, which is less, so the prompt is refused.
            long spaceTime = System.currentTimeMillis() - xmlUtil.getLong(CLICK_COMMENT_TIME);
            switch (xmlUtil.getInt(CLICK_COMMENT_STATUS)) {
                case NO:
                    return spaceTime >= DAYS * ONE_DAY;
                case YES:
                    // This is the same test as the NO branch, so both answers wait the same number
                    // of days.
                    return !(spaceTime < DAYS * ONE_DAY);
            }
            // A status other than YES or NO allows the prompt with no time check.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 展示默认好评
     */
    public static void showFavourableComment(Context context) {
        showFavourableComment(context, null, null, null, null);
    }

    /**
     * 展示新定义的好评
     */
    public static void showFavourableComment(final Context context, String title, String content, String ok, String cancel) {
        if (isCanShowFavourableComment()) {
            // The counter rises before the dialog is built, so any dialog shown counts toward the
            // limit of three even if it is never answered.
            xmlUtil.put(getShowTimesKey(), xmlUtil.getInt(getShowTimesKey()) + 1);
            final AlertWidget alertWidget = new AlertWidget(context);
            // Neither an outside touch nor the back key dismisses it, so the dialog closes only
            // through a button, which records an answer.
            alertWidget.setCanceledOnTouchOutside(false);
            alertWidget.setCancelable(false);
            // A null title, content or button text falls back to built-in Chinese defaults.
            alertWidget.setTitle(title == null ? "亲，赏个好评吧！" : title);
            alertWidget.setContent(content == null ? "小的日夜努力写此应用，用过的爷赏个五星好评可好？" : content);
            alertWidget.setOKListener(ok == null ? "赏好评" : ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertWidget.close();
                    // Stores YES and the time, then opens the store page for this app's own
                    // package name.
                    xmlUtil.put(CLICK_COMMENT_STATUS,YES);
                    xmlUtil.put(CLICK_COMMENT_TIME,System.currentTimeMillis());
                    CNUtil.launchAppStoreDetail(context, CNApp.getInstance().getPackageName(), null);
                }
            });

            alertWidget.setCancelListener(cancel == null ? "不赏，我就看看" : cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertWidget.close();
                    // Declining stores NO and the time, which starts the same wait as accepting.
                    xmlUtil.put(CLICK_COMMENT_STATUS,NO);
                    xmlUtil.put(CLICK_COMMENT_TIME,System.currentTimeMillis());
                }
            });
            alertWidget.show();
        }
    }
}
