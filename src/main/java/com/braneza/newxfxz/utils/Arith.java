package com.braneza.newxfxz.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on money strings; results are rounded half-up to the given scale.
 */
public class Arith {

    private static BigDecimal num(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    public static String add(String v1, String v2, int scale) {
        return num(v1).add(num(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String sub(String v1, String v2, int scale) {
        return num(v1).subtract(num(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String mul(String v1, String v2, int scale) {
        return num(v1).multiply(num(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String div(String v1, String v2, int scale) {
        return num(v1).divide(num(v2), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** v1 > v2 */
    public static boolean greaterThan(String v1, String v2) {
        return num(v1).compareTo(num(v2)) > 0;
    }

    /** v1 >= v2, e.g. an amount that reaches a reduction threshold. */
    public static boolean compare(String v1, String v2) {
        return num(v1).compareTo(num(v2)) >= 0;
    }
}
