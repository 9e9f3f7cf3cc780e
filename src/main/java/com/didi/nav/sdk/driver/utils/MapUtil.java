package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.navi.outer.navigation.NavigationUtil;

/**
 * 地图准备工具。
 */
public class MapUtil {
    /** Before a route is drawn: the navigation engine draws the route with traffic colours. */
    public static void prepare(Context context) {
        NavigationUtil.setTrafficEnabled(true);
    }
}
