package com.didi.nav.sdk.driver.utils;

import com.didi.map.outer.model.LatLng;

/**
 * 地理计算工具。
 */
public class GeoUtils {
    /**
     * The point mirrored through the center: center + (center - point). Framing a point together
     * with its mirror keeps the center in the middle of the view. Null when either is missing.
     */
    public static LatLng offset(LatLng point, LatLng center) {
        if (point == null || center == null) {
            return null;
        }
        return new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude);
    }
}
