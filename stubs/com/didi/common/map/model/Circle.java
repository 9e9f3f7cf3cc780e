// Stand-in for the DiDi map/navigation SDK class Circle (maker SDK, not in the tree).
package com.didi.common.map.model;

public class Circle {
    public Object setFillColor(int p0) { return null; }
    public Object setStrokeColor(int p0) { return null; }
}
