// Stand-in for the DiDi map/navigation SDK class Polyline (maker SDK, not in the tree).
package com.didi.common.map.model;

public class Polyline {
    public Object setPoints(java.util.ArrayList p0) { return null; }
    public Object setWidth(Object p0) { return null; }
}
