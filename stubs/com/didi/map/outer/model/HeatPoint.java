// Stand-in for the DiDi map/navigation SDK class HeatPoint (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class HeatPoint {
    public double getIntensity() { return 0; }
    public Object getX() { return null; }
    public Object getY() { return null; }
}
