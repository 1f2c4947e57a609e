/*
 * Formats a date with the given pattern under the Chinese locale, using a new SimpleDateFormat on
 * each call.
 */
package com.braneza.newxfxz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
