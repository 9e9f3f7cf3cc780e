// Stand-in for the maker's map/navigation SDK class MarkerLayer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MarkerLayer {
    public Object destroy() { return null; }
    public java.util.List getBounderPoints(Object p0) { return null; }
}
