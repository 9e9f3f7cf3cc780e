package com.didi.map.poiconfirm.util;

public class PoiMapHelper {
    public static com.sdk.poibase.model.dropoff.DropOffPointParam buildDropOffParam(com.didi.map.poiconfirm.PoiConfirmOption p0, com.didi.map.poiconfirm.model.LatLngLabel p1, com.didi.map.poiconfirm.model.MapViewState p2, String p3) { return null; }
    public static android.graphics.Bitmap captureViewBitmap(android.view.View p0) { return null; }
    public static android.graphics.Bitmap captureViewBitmap(com.didi.map.poiconfirm.widget.PoiConfirmTargetMarkerView p0) { return null; }
    public static boolean containsPoi(java.util.List p0, com.sdk.poibase.model.RpcPoi p1) { return false; }
    public static Object containsSamePoi(java.util.List p0, com.sdk.poibase.model.RpcPoi p1) { return null; }
    public static double distanceBetween(Object p0, Object p1, Object p2, Object p3) { return 0; }
    public static float dpToPx(android.content.Context p0, float p1) { return 0; }
    public static float dpToPx(android.content.Context p0, int p1) { return 0; }
    public static CharSequence ellipsizeText(String p0, int[] p1) { return null; }
    public static int getLevelScale(int p0) { return 0; }
    public static int getScreenWidth(android.content.Context p0) { return 0; }
    public static boolean isSameLocation(com.didi.common.map.model.LatLng p0, com.didi.common.map.model.LatLng p1) { return false; }
    public static Object moveMapCamera(com.didi.common.map.Map p0, com.didi.common.map.model.LatLng p1, boolean p2, float p3) { return null; }
    public static Object moveMapCamera(java.util.Map p0, com.didi.common.map.model.LatLng p1, boolean p2, int p3) { return null; }
    public static Object scheduleMarkerArrival(com.didi.common.map.Map p0, com.didi.map.poiconfirm.pin.PinMarkerManager p1, com.didi.map.poiconfirm.overlay.RecommendMarker p2, long p3) { return null; }
    public static Float zoomToFitPoints(com.didi.common.map.model.LatLng p0, com.didi.map.poiconfirm.recommend.RecommendListManager p1, com.didi.map.poiconfirm.recommend.TargetMarker p2, com.didi.common.map.Map p3, Object p4) { return null; }
    public static Float zoomToFitPoints(com.didi.common.map.model.LatLng p0, com.didi.map.poiconfirm.recommend.RecommendListManager p1, com.didi.map.poiconfirm.recommend.TargetMarker p2, com.didi.common.map.Map p3, com.didi.common.map.model.w p4) { return null; }
}
