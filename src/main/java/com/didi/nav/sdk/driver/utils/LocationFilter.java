package com.didi.nav.sdk.driver.utils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * 过滤无效定位：定位 SDK 判为无效、经纬度越界或为 (0,0) 的点不用于导航
 */
public class LocationFilter {
    public static boolean isValid(DIDILocation location) {
        if (location == null || !location.isValid()) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (lat == 0 && lng == 0) {
            return false;
        }
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }
}
