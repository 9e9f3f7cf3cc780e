// Stand-in for the DiDi map/navigation SDK class GeoPoint (maker SDK, not in the tree).
package com.didi.map.core.point;

public class GeoPoint {
    public int getLatitudeE6() { return 0; }
    public int getLongitudeE6() { return 0; }
    public Object setLatitudeE6(int p0) { return null; }
    public Object setLongitudeE6(int p0) { return null; }
}
