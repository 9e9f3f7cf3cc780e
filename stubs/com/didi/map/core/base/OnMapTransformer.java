// Stand-in for the maker's map/navigation SDK class OnMapTransformer (maker SDK, not in the tree).
package com.didi.map.core.base;

public class OnMapTransformer {
    public com.didi.map.core.point.GeoPoint fromScreenLocation(com.didi.map.core.point.DoublePoint p0) { return null; }
    public Object metersPerPixel(double p0) { return null; }
    public com.didi.map.core.point.DoublePoint toScreentLocation(com.didi.map.core.point.GeoPoint p0) { return null; }
}
