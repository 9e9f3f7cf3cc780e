package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.common.map.model.LatLng;

/**
 * 导航前的检查
 */
public class RouteUtil {
    /**
     * 终点没有坐标时无法导航，拦下
     */
    public static boolean isNavIntercepted(Context context, LatLng destination, String naviType) {
        return destination == null;
    }
}
