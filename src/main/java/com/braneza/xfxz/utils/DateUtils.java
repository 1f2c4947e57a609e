/*
 * Each method builds a new SimpleDateFormat per call, so no formatter is shared between threads.
 * Output uses the device's default time zone.
 */
package com.braneza.xfxz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's unix times, given in seconds.
 */
public class DateUtils {

    public static String getDate(long seconds, String pattern) {
        // The 1000L multiplier keeps the millisecond product in long arithmetic.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** e.g. "2020-09-13 20:26:40" */
    public static String getSecondDate(long seconds) {
        return getDate(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /** e.g. "2020-09-13" */
    public static String getDayDate(long seconds) {
        return getDate(seconds, "yyyy-MM-dd");
    }

    /** A number of seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String getHMS(long seconds) {
        long s = Math.max(0, seconds);
        // Negatives are clamped to 0 first, and hours are not wrapped at 24, e.g. 90000 gives
        // "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    public static String getHMS(String seconds) {
        // Null or blank text gives "00:00:00", while non-numeric text throws NumberFormatException
        // from parseLong.
        return getHMS(seconds == null || seconds.trim().isEmpty() ? 0 : Long.parseLong(seconds.trim()));
    }
}
