// Stand-in for the maker's map/navigation SDK class CameraControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class CameraControl {
    public Object addMapAllGestureListener(com.didi.map.outer.model.MapAllGestureListener p0) { return null; }
    public Object addMapGestureListener(com.didi.map.outer.model.MapGestureListener p0) { return null; }
    public Object addModeListener(com.didi.map.core.base.impl.OnMapModeListener p0) { return null; }
    public Object animateCamera(com.didi.map.outer.map.CameraUpdate2 p0, long p1, Object p2) { return null; }
    public Object animateToNaviPosition(com.didi.map.outer.model.LatLng p0, float p1, float p2, boolean p3) { return null; }
    public Object animateToNaviPosition2(com.didi.map.outer.model.LatLng p0, float p1, float p2, float p3, boolean p4) { return null; }
    public Object animateToNaviPositionFull(com.didi.map.outer.model.LatLng p0, float p1, float p2, float p3, float p4, boolean p5, boolean p6) { return null; }
    public Object animateToNaviPositionWithZoom(com.didi.map.outer.model.LatLng p0, float p1, float p2, float p3, boolean p4) { return null; }
    public float calNaviLevel(com.didi.map.outer.model.NaviParam p0, float p1, int p2, boolean p3) { return 0; }
    public float calNaviLevel2(com.didi.map.outer.model.LatLng p0, com.didi.map.outer.model.LatLng p1, float p2, float p3, int p4, int p5, boolean p6) { return 0; }
    public float calNaviLevel3(com.didi.map.outer.model.LatLng p0, com.didi.map.outer.model.LatLng p1, float p2, float p3, int p4, int p5, boolean p6, float p7) { return 0; }
    public com.didi.map.outer.model.CameraPosition calculateZoomToSpanLevel(java.util.List p0, java.util.List p1, int p2, int p3, int p4, int p5) { return null; }
    public float calcuteZoomToSpanLevel(int p0, int p1, int p2, int p3, com.didi.map.outer.model.LatLng p4, com.didi.map.outer.model.LatLng p5, com.didi.map.outer.model.LatLng p6) { return 0; }
    public com.didi.map.outer.model.CameraPosition getCameraPosition() { return null; }
    public String getCityName(com.didi.map.outer.model.LatLng p0) { return null; }
    public java.util.List getElementScreenBound(java.util.List p0) { return null; }
    public int getMapType() { return 0; }
    public float getMaxZoomLevel() { return 0; }
    public float getMinZoomLevel() { return 0; }
    public Object getScreenShot(android.os.Handler p0, Object p1) { return null; }
    public String getVersion() { return null; }
    public float getZoomToSpanLevel(com.didi.map.outer.model.LatLng p0, com.didi.map.outer.model.LatLng p1) { return 0; }
    public Object moveCamera(com.didi.map.outer.map.CameraUpdate2 p0) { return null; }
    public Object onDestroy() { return null; }
    public Object onPause() { return null; }
    public Object onRestart() { return null; }
    public Object onResume() { return null; }
    public Object onStart() { return null; }
    public Object onStop() { return null; }
    public Object release() { return null; }
    public Object removeMapAllGestureListener(com.didi.map.outer.model.MapAllGestureListener p0) { return null; }
    public Object removeMapGestureListener(com.didi.map.outer.model.MapGestureListener p0) { return null; }
    public Object setCompassExtraPadding(int p0) { return null; }
    public Object setCompassExtraPaddingXY(int p0, int p1) { return null; }
    public Object setInfoWindowStillVisible(boolean p0) { return null; }
    public Object setMapScreenCenterProportion(float p0, float p1, boolean p2) { return null; }
    public Object setNaviFixingProportion(float p0, float p1) { return null; }
    public Object setNaviFixingProportion2D(float p0, float p1) { return null; }
    public Object setNaviOnMapClickListener(com.didi.map.outer.map.MapClickListener p0) { return null; }
    public Object setNaviOnPolylineClickListener(com.didi.map.outer.map.MapListeners.PolylineClickListener p0) { return null; }
    public Object setOnCameraChangeListener(com.didi.map.outer.map.MapListeners.CameraChangeListener p0) { return null; }
    public Object setOnCompassClickedListener(com.didi.map.outer.map.MapListeners.CompassClickListener p0) { return null; }
    public Object setOnLabelMarkerCallback(com.didi.map.outer.map.MapListeners.LabelMarkerCallback p0) { return null; }
    public Object setOnMapClickListener(com.didi.map.outer.map.MapClickListener p0) { return null; }
    public Object setOnMapLoadedCallback(com.didi.map.outer.map.MapListeners.MapLoadedCallback p0) { return null; }
    public Object setOnMapLongClickListener(com.didi.map.outer.map.MapListeners.MapLongClickListener p0) { return null; }
    public Object setSatelliteEnabled(boolean p0) { return null; }
    public Object setTrafficEnabled(boolean p0) { return null; }
    public Object stopAnimation() { return null; }
}
