// Stand-in for the DiDi map/navigation SDK class Marker (maker SDK, not in the tree).
package com.didi.common.map.model;

public class Marker {
    public com.didi.common.map.model.MarkerOptions getOptions() { return null; }
    public com.didi.common.map.model.LatLng getPosition() { return null; }
    public android.graphics.Rect getScreenRect() { return null; }
    public Object isVisible() { return null; }
    public Object remove() { return null; }
    public Object setAnchor(float p0, float p1) { return null; }
    public Object setIcon(android.content.Context p0, Object p1) { return null; }
    public Object setOnMarkerSelectedListener(com.didi.map.destinationselector.pin.RecommendMarker p0) { return null; }
    public Object setOptions(com.didi.common.map.model.MarkerOptions p0) { return null; }
    public Object setPosition(com.didi.common.map.model.LatLng p0) { return null; }
    public Object setVisible(boolean p0) { return null; }
    public Object show() { return null; }
}
