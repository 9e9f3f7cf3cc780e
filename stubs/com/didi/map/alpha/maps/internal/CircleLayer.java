// Stand-in for the maker's map/navigation SDK class CircleLayer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class CircleLayer {
    public Object destroy() { return null; }
}
