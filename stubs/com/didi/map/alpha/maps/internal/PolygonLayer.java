// Stand-in for the maker's map/navigation SDK class PolygonLayer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class PolygonLayer {
    public Object destroy() { return null; }
}
