// Stand-in for the maker's map/navigation SDK class MapUtil (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

public class MapUtil {
    public static Object bimMapCach;
    public static Object m_Context;
    public static Object suid;
    public static android.graphics.Bitmap adaptFromXhResource(android.graphics.Bitmap p0) { return null; }
    public static Object decodeBitmapFromRes(Object p0, int p1) { return null; }
    public static android.graphics.Bitmap getBitmapFromAsset(android.content.Context p0, String p1) { return null; }
    public static com.didi.map.core.point.GeoPoint getGeoPointFromLatLng(com.didi.map.outer.model.LatLng p0) { return null; }
    public static String getIMei(android.content.Context p0) { return null; }
    public static com.didi.map.outer.model.LatLng getLatLngFromGeoPoint(com.didi.map.core.point.GeoPoint p0) { return null; }
    public static Object getScreenType(android.content.Context p0) { return null; }
    public static Object getUrlMarkInfo(String p0) { return null; }
    public static Object getUserAgent() { return null; }
    public static Object initBasicInfo(android.content.Context p0) { return null; }
}
