// Stand-in for the DiDi map/navigation SDK class MarkerOptions (maker SDK, not in the tree).
package com.didi.common.map.model;

public class MarkerOptions {
    public Object anchor(float p0, float p1) { return null; }
    public float getAnchorU() { return 0; }
    public float getAnchorV() { return 0; }
    public com.didi.common.map.model.BitmapDescriptor getIcon() { return null; }
    public Object position(com.didi.common.map.model.LatLng p0) { return null; }
    public Object visible(boolean p0) { return null; }
    public Object zIndex(Object p0) { return null; }
}
