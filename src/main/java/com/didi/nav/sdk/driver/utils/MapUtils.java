package com.didi.nav.sdk.driver.utils;

public class MapUtils {
    public static Object setRouteVisible(android.content.Context p0, boolean p1, String p2, boolean p3) { return null; }
    public static class MapCallback {
        public Object onComplete() { return null; }
        public Object onLocated(com.didi.map.outer.model.LatLng p0) { return null; }
    }
}
