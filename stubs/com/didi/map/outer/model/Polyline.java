// Stand-in for the DiDi map/navigation SDK class Polyline (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class Polyline {
    public com.didi.map.outer.model.PolylineOptions getOptions() { return null; }
    public Object remove() { return null; }
    public Object setPoints(java.util.List p0) { return null; }
    public Object setPointsWithColors(java.util.List p0, int[] p1, int[] p2) { return null; }
}
