package com.didi.map.destinationselector.util;

public class DensityUtils {
    public static Object containsMarkerForPoi(java.util.List p0, com.sdk.poibase.model.RpcPoi p1) { return null; }
    public static Object containsPoi(java.util.List p0, com.sdk.poibase.model.RpcPoi p1) { return null; }
    public static float dip2px(android.content.Context p0, float p1) { return 0; }
    public static double getDistance(Object p0, Object p1, Object p2, Object p3) { return 0; }
    public static boolean isSameLatLng(com.didi.common.map.model.LatLng p0, com.didi.common.map.model.LatLng p1) { return false; }
    public static boolean isSameLocation(com.didi.common.map.model.LatLng p0, com.didi.common.map.model.LatLng p1) { return false; }
    public static boolean isSamePoint(com.didi.common.map.model.LatLng p0, com.didi.common.map.model.LatLng p1) { return false; }
    public static Object moveMapTo(com.didi.common.map.Map p0, com.didi.common.map.model.LatLng p1) { return null; }
    public static Object moveMapTo(java.util.Map p0, com.didi.common.map.model.LatLng p1) { return null; }
    public static Object updatePinMarkerDelayed(com.didi.common.map.Map p0, com.didi.map.destinationselector.pinmarker.PinMarkerManager p1, com.didi.map.destinationselector.pin.RecommendMarker p2, int p3) { return null; }
}
