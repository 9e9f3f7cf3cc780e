// Stand-in for the DiDi map/navigation SDK class DoublePoint (maker SDK, not in the tree).
package com.didi.map.core.point;

public class DoublePoint {
    public Object x;
    public Object y;
}
