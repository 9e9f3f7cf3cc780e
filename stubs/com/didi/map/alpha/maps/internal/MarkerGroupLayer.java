// Stand-in for the maker's map/navigation SDK class MarkerGroupLayer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MarkerGroupLayer {
    public Object destroy() { return null; }
}
