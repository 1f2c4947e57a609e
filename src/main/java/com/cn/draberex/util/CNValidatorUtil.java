/*
 * Null-safe checks for text, lists and mobile numbers; each returns false for null.
 */
package com.cn.draberex.util;

import java.util.List;

public class CNValidatorUtil {

    public static boolean isValidString(String str) {
        // Text made only of whitespace counts as invalid.
        return str != null && str.trim().length() > 0;
    }

    public static boolean isValidList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String phone) {
        // matches must cover the whole string, so "+8613800000000" or a number with spaces fails.
        return phone != null && phone.matches("1\\d{10}");
    }
}
