// Stand-in for the DiDi map/navigation SDK class MarkerOptions (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class MarkerOptions {
    public Object anchor(float p0, int p1) { return null; }
    public Object avoidAnnotation(boolean p0) { return null; }
    public Object clockwise(boolean p0) { return null; }
    public Object draggable(boolean p0) { return null; }
    public Object flat(boolean p0) { return null; }
    public Object infoWindowEnable(boolean p0) { return null; }
    public Object position(com.didi.map.outer.model.LatLng p0) { return null; }
    public Object title(String p0) { return null; }
    public Object visible(boolean p0) { return null; }
    public Object zIndex(int p0) { return null; }
}
