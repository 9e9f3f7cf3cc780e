// Stand-in for the maker's map/navigation SDK class MapTransformer (maker SDK, not in the tree).
package com.didi.map.core.base;

public class MapTransformer {
    public double metersPerPixel(double p0) { return 0; }
}
