package com.didi.nav.sdk.driver.utils;

/**
 * 坐标工具。
 */
public class CoordUtil {
    /** NaN, infinite and 0 coordinates are not usable positions. */
    public static boolean isInvalid(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) || value == 0;
    }
}
