package com.braneza.newxfxz.utils;

import java.util.Locale;

public class TimeTools {

    /** Milliseconds left as "HH:mm:ss"; hours are not capped at 24. */
    public static String getCountTimeByLong(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * Time left until endTime (a unix time; seconds, or milliseconds if that large) as days, hours
     * and minutes with the given units, e.g. "2天 3小时 15分".
     */
    public static String getCountTimeByLong(long endTime, String dayUnit, String hourUnit, String minuteUnit) {
        long end = endTime < 100000000000L ? endTime * 1000 : endTime;
        long m = Math.max(0, (end - System.currentTimeMillis()) / 60000);
        return m / 1440 + dayUnit + m % 1440 / 60 + hourUnit + m % 60 + minuteUnit;
    }
}
