// Stand-in for the maker's map/navigation SDK class OnMapTransformer (maker SDK, not in the tree).
// The engine's own MapTransformer extends it with the projection math.
package com.didi.map.core.base;

public class OnMapTransformer {
    public com.didi.map.core.point.GeoPoint fromScreenLocation(com.didi.map.core.point.DoublePoint p0) { return null; }
    public double metersPerPixel(double p0) { return 0; }
    public com.didi.map.core.point.DoublePoint toScreentLocation(com.didi.map.core.point.GeoPoint p0) { return null; }
}
