/*
 * Does double arithmetic through BigDecimal.valueOf, which uses each double's shortest decimal
 * text, so sub(0.3, 0.1) gives 0.2 rather than 0.19999999999999998.
 */
package com.cn.draberex.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算
 */
public class CNArithUtil {
    private static final int DEF_DIV_SCALE = 10;

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Keeps 10 decimal places rounded half up, so div(1, 3) gives 0.3333333333; a zero divisor
        // throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留scale位小数
     */
    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
