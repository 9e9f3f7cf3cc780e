package com.didi.nav.sdk.driver.utils;

public class GeoUtils {
    public static com.didi.map.outer.model.LatLng offset(com.didi.map.outer.model.LatLng p0, com.didi.map.outer.model.LatLng p1) { return null; }
}
