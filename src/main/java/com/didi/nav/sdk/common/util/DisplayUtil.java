package com.didi.nav.sdk.common.util;

public class DisplayUtil {
    public static Object getDistance(Object p0, Object p1, Object p2, Object p3) { return null; }
    public static Object isValid(com.didi.map.outer.model.LatLng p0) { return null; }
}
