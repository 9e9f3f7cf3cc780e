// Stand-in for the DiDi map/navigation SDK class Line (maker SDK, not in the tree).
package com.didi.common.map.model;

public class Line {
    public Object setPoints(java.util.ArrayList p0) { return null; }
    public Object setWidth(int p0) { return null; }
}
