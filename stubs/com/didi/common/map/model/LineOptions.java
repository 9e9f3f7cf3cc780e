// Stand-in for the DiDi map/navigation SDK class LineOptions (maker SDK, not in the tree).
package com.didi.common.map.model;

public class LineOptions {
    public Object color(int p0) { return null; }
    public Object points(java.util.ArrayList p0) { return null; }
    public Object width(double p0) { return null; }
    public Object zIndex(int p0) { return null; }
}
