// Stand-in for the maker's map/navigation SDK class MarkerGroupControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MarkerGroupControl {
    public com.didi.map.outer.model.MarkerGroup addMarkerGroup(com.didi.map.alpha.maps.internal.MarkerGroupControl p0) { return null; }
    public Object destroy() { return null; }
}
