// Stand-in for the maker's map/navigation SDK class LableMarkerManager (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class LableMarkerManager {
    public Object bitmaps;
    public com.didi.map.outer.model.Marker collideMarker;
    public Object didiMap;
    public Object drawLables;
    public Object isHaveMultiRouteBubble;
    public Object isHaveMultiRouteBubbleApollo;
    public Object mCacheBitmap;
    public Object markers;
    public Object naviMapMode;
    public Object preLableMarker;
    public Object visible;
    public static Object addOtherMarker(com.didi.map.outer.model.Marker p0) { return null; }
    public boolean checkCurMarkerCondition(com.didi.map.base.TextLableOnRoute p0) { return false; }
    public boolean checkMarkerCollide(android.graphics.Rect p0, android.graphics.Rect p1) { return false; }
    public Object checkMarkerCollideRecoverVisible(com.didi.map.outer.model.Marker p0) { return null; }
    public Object checkOtherMarkerCollideRecoverVisible(com.didi.map.outer.model.Marker p0) { return null; }
    public Object checkshowIcon(com.didi.map.base.TextLableOnRoute p0) { return null; }
    public Object clearMarker() { return null; }
    public Object createMarker(com.didi.map.base.TextLableOnRoute p0) { return null; }
    public android.graphics.Bitmap getMarkerBitmap(String p0, Object p1, String p2, int p3, Object p4, int p5) { return null; }
    public android.graphics.Rect getMarkerBound(com.didi.map.outer.model.Marker p0) { return null; }
    public String getMarkerFileName(int p0, int p1, String p2) { return null; }
    public Object getPosition(com.didi.map.base.TextLableOnRoute p0) { return null; }
    public android.graphics.Rect getPreprocessingMarkerBound(android.graphics.Bitmap p0, com.didi.map.core.point.GeoPoint p1, float p2, int p3) { return null; }
    public Object getTextColor(int p0, String p1) { return null; }
    public Object handlLablesMarkerCollide() { return null; }
    public Object handlOtherMarkerCollide() { return null; }
    public Object handlShowMarkerCount() { return null; }
    public Object handleBlockLable(java.util.List p0) { return null; }
    public Object handleNoParkLable(java.util.List p0) { return null; }
    public Object isBlueMarker(com.didi.map.outer.model.Marker p0) { return null; }
    public Object isIgnoreCollide(Object p0) { return null; }
    public Object isLableMarkerVisibleForMapScaleChanged(Object p0) { return null; }
    public boolean isMultiRouteBubble(Object p0) { return false; }
    public boolean isOnClickMarker(Object p0) { return false; }
    public Object markerAnimationIn(com.didi.map.outer.model.Marker p0) { return null; }
    public com.didi.map.core.point.GeoPoint pixel20ToGeo(com.didi.map.core.point.DoublePoint p0, Object p1) { return null; }
    public com.didi.map.outer.model.LatLng pixel20ToLatLng(com.didi.map.core.point.DoublePoint p0, Object p1) { return null; }
    public Object processMarker(java.util.List p0) { return null; }
    public Object refeshMultiRouteBubble() { return null; }
    public Object removeMarker(com.didi.map.outer.model.Marker p0) { return null; }
    public Object setBubblesSwitch(Object p0) { return null; }
}
