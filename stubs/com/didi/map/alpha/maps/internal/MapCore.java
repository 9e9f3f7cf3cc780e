// Stand-in for the maker's map/navigation SDK class MapCore (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MapCore {
    public Object addRouteNameSegmentsForMultiRouteBubble(java.util.List p0, long p1, java.util.List p2, int p3, int p4, String p5, String p6, int p7, int p8) { return null; }
    public Object addSpecialBubble(java.util.List p0, java.util.List p1, long p2, int p3) { return null; }
    public Object clearActions() { return null; }
    public Object clearRouteNameSegments() { return null; }
    public Object clearTrafficEvents() { return null; }
    public Object deleteRouteNameSegments(long p0) { return null; }
    public Object destroy() { return null; }
    public java.util.List getInfoWindowBoderPoints(com.didi.map.outer.model.Marker p0) { return null; }
    public int getLanguage() { return 0; }
    public float getLocationRadius(double p0, com.didi.map.outer.model.LatLng p1) { return 0; }
    public Object getMapContainer() { return null; }
    public Object getMapContext() { return null; }
    public Object getMapImpl() { return null; }
    public int getMapType() { return 0; }
    public com.didi.map.core.point.GeoPoint getMarkerGeoPoint(com.didi.map.outer.model.Marker p0) { return null; }
    public com.didi.map.core.point.DoublePoint getMarkerScreenPoint(com.didi.map.outer.model.Marker p0) { return null; }
    public int getPaddingBottom() { return 0; }
    public int getPaddingLeft() { return 0; }
    public int getPaddingRight() { return 0; }
    public int getPaddingTop() { return 0; }
    public float getRotate() { return 0; }
    public Object getScaleInfo() { return null; }
    public float getScaleLevel() { return 0; }
    public float getSkew() { return 0; }
    public Object removeSpecialBubble(long p0) { return null; }
    public Object setCompassMarkerHidden(boolean p0) { return null; }
    public Object setDarkMode(boolean p0) { return null; }
    public Object setDisplayFishBoneGrayBubbleOnly(boolean p0) { return null; }
    public Object setDrawPillarWith2DStyle(boolean p0) { return null; }
    public Object setExtendEventData(byte[] p0) { return null; }
    public Object setLanguage(int p0) { return null; }
    public Object setLocationInfo(com.didi.map.core.point.GeoPoint p0, float p1, float p2, boolean p3) { return null; }
    public Object setMapCenterAndScale(float p0, float p1, float p2) { return null; }
    public Object setMapPadding(int p0, int p1, int p2, int p3, boolean p4) { return null; }
    public Object setMapType() { return null; }
    public Object setNavMode(boolean p0) { return null; }
    public Object setNavigationLineMargin(float p0, float p1, float p2, float p3) { return null; }
    public Object setOnTop(boolean p0) { return null; }
    public Object setRouteNameVisible(boolean p0) { return null; }
    public Object setScaleCenter(float p0, float p1) { return null; }
    public Object setShowTrafficEvent(boolean p0) { return null; }
    public Object setTrafficEventData(byte[] p0) { return null; }
    public com.didi.map.core.point.DoublePoint toScreentLocation(com.didi.map.core.point.GeoPoint p0) { return null; }
    public Object updateLocalTrafficIcon(com.didi.map.base.TrafficEventModel[] p0) { return null; }
    public Object updateSpecialBubble(java.util.List p0, long p1) { return null; }
}
