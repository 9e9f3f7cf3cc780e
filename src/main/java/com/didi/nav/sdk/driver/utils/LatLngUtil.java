package com.didi.nav.sdk.driver.utils;

public class LatLngUtil {
    public static com.didi.map.outer.model.LatLng getSymmetricPoint(com.didi.map.outer.model.LatLng p0, com.didi.map.outer.model.LatLng p1) { return null; }
}
