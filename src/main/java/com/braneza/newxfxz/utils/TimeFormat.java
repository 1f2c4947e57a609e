package com.braneza.newxfxz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {

    /** A unix time in seconds, e.g. "1600000000", as "yyyy-MM-dd HH:mm:ss". */
    public static String stampToDate(String stamp) {
        if (stamp == null || stamp.trim().isEmpty()) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(stamp.trim()) * 1000L));
    }
}
