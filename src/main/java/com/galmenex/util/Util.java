/*
 * Adds mall-side static helpers on top of the inherited Util: decimal math on strings through
 * BigDecimal, countdown text for TextViews, search history per key in the "search" CNXmlUtil
 * store, OSS image URLs, and an empty view that also shows recommended goods.
 */
package com.galmenex.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenex.BaseActivity;
import com.galmenex.activity.GoodsDetailActivity;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.common.OSSManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.utils.SpUtils;
import com.cn.draberex.util.CNXmlUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The mall's helpers; everything shared with the takeout side comes from the Util it extends.
 */
public class Util extends com.braneza.newxfxz.utils.Util {

    /**
     * Null or blank counts as zero; any other non-numeric text makes BigDecimal throw
     * NumberFormatException.
     */
    private static BigDecimal num(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * Works in decimal, so the only rounding is the final conversion to double.
     */
    public static double sub(String v1, String v2) {
        return num(v1).subtract(num(v2)).doubleValue();
    }

    /**
     * Multiplies exactly in decimal; only the final conversion to double rounds.
     */
    public static double mul(String v1, String v2) {
        return num(v1).multiply(num(v2)).doubleValue();
    }

    /** v1 / v2 rounded half-up to scale decimals; 0 when v2 is 0. */
    public static double div(String v1, String v2, int scale) {
        // Returns 0 instead of letting BigDecimal throw ArithmeticException; for example,
        // div("10", "3", 2) gives 3.33.
        if (num(v2).signum() == 0) return 0;
        return num(v1).divide(num(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static void callPhoneDial(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is missing, nothing is copied and no error is raised.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void setLaunched() {
        SpUtils.saveBool("launched", true);
    }

    /** Milliseconds left of a window of the given minutes that opened at startTime (ms). */
    public static long getRemainTime(long startTime, int minutes) {
        // minutes * 60000L is computed as a long, avoiding int overflow; the result goes negative
        // once the window has passed.
        return startTime + minutes * 60000L - System.currentTimeMillis();
    }

    /** Milliseconds as "mm:ss", e.g. 1799000 gives "29:59". */
    public static String formatRemainTime(long millis) {
        // Negative input shows 00:00; minutes are not capped at 59, so 3600000 shows "60:00".
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    private static String dhms(long millis) {
        // The day prefix appears only from one day up; for example, 90061000 ms is 90061 s and
        // shows "1天01:01:01".
        long s = Math.max(0, millis / 1000), d = s / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return d > 0 ? d + "天" + hms : hms;
    }

    /**
     * Both getDuration overloads write the same text; they differ only in argument order.
     */
    public static void getDuration(TextView textView, long millis) {
        textView.setText(dhms(millis));
    }

    public static void getDuration(long millis, TextView textView) {
        textView.setText(dhms(millis));
    }

    /** Hours (all of them), minutes and seconds, two digits each, into three views. */
    public static void getDuration(long millis, TextView hours, TextView minutes, TextView seconds) {
        // Hours do not wrap at 24; for example, 90061000 ms gives "25", "01" and "01".
        long s = Math.max(0, millis / 1000);
        hours.setText(String.format(Locale.CHINA, "%02d", s / 3600));
        minutes.setText(String.format(Locale.CHINA, "%02d", s % 3600 / 60));
        seconds.setText(String.format(Locale.CHINA, "%02d", s % 60));
    }

    /** e.g. "剩余1天02小时03分04秒". */
    public static void getTime(long millis, TextView textView) {
        // Negative input is clamped, so a finished countdown shows zero for every unit.
        long s = Math.max(0, millis / 1000);
        textView.setText(String.format(Locale.CHINA, "剩余%d天%02d小时%02d分%02d秒", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60));
    }

    public static void setProgressDrawable(ProgressBar progressBar, int drawableId) {
        Drawable old = progressBar.getProgressDrawable();
        Drawable drawable = ContextCompat.getDrawable(progressBar.getContext(), drawableId);
        progressBar.setProgressDrawable(drawable);
        // Copies the old drawable's bounds onto the new one so it takes the same area as the
        // drawable it replaces.
        if (old != null && drawable != null) drawable.setBounds(old.getBounds());
    }

    public static void showBigImg(Activity activity, int position, List<String> imgList) {
        // Delegates to the inherited five-argument overload, passing null for the last two
        // arguments.
        showBigImg(activity, position, imgList, null, null);
    }

    /** Search history under its own key (e.g. "orangeTake"): newest first, no repeats, at most 10. */
    public static void saveSearchContent(String searchContent, String key) {
        // Same move-to-front rule as HistoryUtil but without trimming; for example, [a, b] plus
        // "a" stays [a, b].
        List<String> list = getSearchContent(key);
        list.remove(searchContent);
        list.add(0, searchContent);
        while (list.size() > 10) list.remove(list.size() - 1);
        new CNXmlUtil("search").put(key, new Gson().toJson(list));
    }

    public static List<String> getSearchContent(String key) {
        // A null result from Gson becomes a new empty list, so callers can always add to it.
        List<String> list = new Gson().fromJson(new CNXmlUtil("search").getString(key), new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public static void clearSearchContent(String key) {
        // Removes only this key's list; other keys in the "search" store stay.
        new CNXmlUtil("search").remove(key);
    }

    public static String getOSSImgUrl(String objName) {
        // objName is the name OSSManager passes to onSuccess, such as images/123_a.jpg.
        return OSSManager.BASE_URL + objName;
    }

    /** The "recommendGoods" of a list answer, given as {"list":[...]} or as a bare array; empty if absent. */
    public static List<GoodsInfo> getRecommendGoodsList(String data) {
        try {
            // Malformed JSON, or a top level that is not an object, throws a RuntimeException that
            // is caught below and yields an empty list.
            JsonElement recommend = new JsonParser().parse(data).getAsJsonObject().get("recommendGoods");
            // Accepts both {"recommendGoods":{"list":[...]}} and {"recommendGoods":[...]}.
            if (recommend != null && recommend.isJsonObject()) recommend = ((JsonObject) recommend).get("list");
            if (recommend != null && recommend.isJsonArray())
                return new Gson().fromJson(recommend, new TypeToken<List<GoodsInfo>>() {}.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** The empty text, then the recommended goods in two columns; tapping one opens its detail. */
    public static View getGoodsEmptyView(final BaseActivity activity, final List<GoodsInfo> recommendGoodsList, int paddingLeft, int paddingRight) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        TextView empty = new TextView(activity);
        empty.setText("暂无数据");
        empty.setGravity(Gravity.CENTER);
        // 30 dp above and below the empty text, converted to pixels by the inherited dip2px.
        int pad = dip2px(30);
        empty.setPadding(0, pad, 0, pad);
        layout.addView(empty);
        // The title and grid are added only when there is something to recommend.
        if (recommendGoodsList != null && !recommendGoodsList.isEmpty()) {
            TextView title = new TextView(activity);
            title.setText("为你推荐");
            title.setGravity(Gravity.CENTER);
            layout.addView(title);
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setPadding(paddingLeft, 0, paddingRight, 0);
            // With nested scrolling off, the grid scrolls together with the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            GoodsGridAdp adp = new GoodsGridAdp(activity, recommendGoodsList);
            adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter is built from this same list with no header, so position indexes
                    // it directly.
                    activity.startActivity(recommendGoodsList.get(position).getId(), GoodsDetailActivity.class);
                }
            });
            recyclerView.setAdapter(adp);
            layout.addView(recyclerView);
        }
        return layout;
    }
}
