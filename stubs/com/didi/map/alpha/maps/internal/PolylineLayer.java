// Stand-in for the maker's map/navigation SDK class PolylineLayer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class PolylineLayer {
    public Object destroy() { return null; }
}
