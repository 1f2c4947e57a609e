/*
 * Converts a timestamp or date-time string to epoch milliseconds.
 */
package com.cn.draberex.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CNDateUtil {

    /**
     * 时间转毫秒：支持秒/毫秒时间戳和 yyyy-MM-dd HH:mm:ss，无法解析返回0
     */
    public static long getDateLong(String date) {
        if (!CNValidatorUtil.isValidString(date)) {
            return 0;
        }
        try {
            if (date.matches("\\d+")) {
                long time = Long.parseLong(date);
                // Digit strings of up to 10 characters are read as seconds, so 1600000000 becomes
                // 1600000000000; longer ones are read as milliseconds.
                return date.length() <= 10 ? time * 1000 : time;
            }
            // Uses the device's default time zone; any parse failure, including digits too long
            // for a long, returns 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
