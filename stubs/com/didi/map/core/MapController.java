// Stand-in for the maker's map/navigation SDK class MapController (maker SDK, not in the tree).
package com.didi.map.core;

public class MapController {
    public Object addOnMapScaleChangedListener(com.didi.map.core.base.OnMapScaleChangedListener p0) { return null; }
    public Object destroy() { return null; }
    public com.didi.map.core.point.GeoPoint getCenter() { return null; }
    public com.didi.map.core.base.impl.MarkerManager getMarkerManager() { return null; }
    public Object getMaxLevel() { return null; }
    public int getMinZoomLevel() { return 0; }
    public float getRotateAngle() { return 0; }
    public double getScale() { return 0; }
    public float getSkewAngle() { return 0; }
    public com.didi.map.core.base.OnMapTransformer getTransformer() { return null; }
    public int getZoomLevel() { return 0; }
    public Object onPeriodicRefresh() { return null; }
    public Object removeOnMapScaleChangedListener(com.didi.map.core.base.OnMapScaleChangedListener p0) { return null; }
    public Object requestRedraw() { return null; }
    public Object requestRefresh() { return null; }
    public Object setCameraChangedListener(Object p0) { return null; }
    public Object setCameraChangedListener(com.didi.map.core.base.impl.OnMapReadyListener p0) { return null; }
    public Object setCompassEnabled(boolean p0) { return null; }
    public Object setCompassPadding(int p0, int p1) { return null; }
    public Object setEngineCompassEnabled(boolean p0) { return null; }
    public Object setGestureControl(com.didi.map.core.MapGestureControl p0) { return null; }
    public Object setLogoEnabled(boolean p0) { return null; }
    public Object setOnMapModeListener(com.didi.map.core.base.impl.OnMapModeListener p0) { return null; }
    public Object setOnMapStabledListener(com.didi.map.core.base.OnMapStabledListener p0) { return null; }
    public Object setScaleBarEnabled(boolean p0) { return null; }
    public Object stopAnimation() { return null; }
}
