// Stand-in for the DiDi map/navigation SDK class PolylineOptions (maker SDK, not in the tree).
package com.didi.common.map.model;

public class PolylineOptions {
    public Object color(int p0) { return null; }
    public Object points(java.util.ArrayList p0) { return null; }
    public Object width(Object p0) { return null; }
    public Object zIndex(int p0) { return null; }
}
